/*
 * Copies one image from the app's assets into the save directory used for downloads. It shows the
 * same DownloadingProgressDialog and follows the same cancellation and cleanup flow as the online
 * task. The constructor drops the first 9 characters of the given name to get the asset path, and
 * doInBackground names the saved file from that path past its first 13 characters. Instead of a
 * per-item listener, it calls OnTaskStateListner.onTaskCompleted at the end of onPostExecute.
 */
package com.android.downloadimage;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadImageFileOffline extends AsyncTask<String, Long, Boolean>{

	private InputStream input;
	private OutputStream output;
	private long fileLength;
	private int percent;
	private DownloadingProgressDialog dialog;
	Activity activity;
	private String TAG="DownloadImageFileOffline";
	private String assetPath;
	private String photoname;
	/**
	 * No constructor argument sets this, so it stays portrait; both branches in onPreExecute pick
	 * the same text anyway.
	 */
	private int screenOrientation=Configuration.ORIENTATION_PORTRAIT;
	private int lastPercent=0;
	private volatile boolean running = true;


	private boolean isShare;
	private OnTaskStateListner onTaskStateListner;


	public DownloadImageFileOffline(Activity activity,boolean isShare,String photoName,OnTaskStateListner onTaskStateListner)
	{
		this.activity = activity;
		this.isShare = isShare;
		// A photoName shorter than 9 characters makes substring throw here, before the task
		// exists.
		this.assetPath = photoName.substring(9);
		this.onTaskStateListner = onTaskStateListner;
	}

	/**
	 * Performs the same dismissal and cleanup as the online task but notifies no listener;
	 * completion is reported from onPostExecute.
	 */
	private void updatePostData(boolean isDownload) { 

		try{

			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
		}catch(Exception e){
			Debug.PrintException(e);
		}


		if(isDownload){
			Debug.e(TAG, "Wallpaper has been download successfully.");
		}else{
			try{
				if(activity!=null && photoname!=null){
					File tempfile=new File(Utils.CreateDir(activity,false),photoname);
					if(tempfile.exists()){
						Utils.deletefromSDCard(activity, tempfile);
						Debug.e(TAG, "Wallpaper failed to download.");
					}
				}
			}catch (Exception e) {
				Debug.PrintException(e);
			}
		}
	}

	String savePath;
	// copies an asset file into savePath
	void Copy(String oldPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getAssets().open(oldPath); 
			String newPath=savePath+"/"+oldPath; 

			out = new FileOutputStream(newPath);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
		}
	}

	@Override 
	protected Boolean doInBackground(String... Url) { 
		boolean isDownload=false;

		try{
			// An asset path shorter than 13 characters throws here; the outer catch logs it and
			// the task returns false.
			photoname="Mehndi Design App Offline"+"_"+assetPath.substring(13);
			Debug.e(TAG, "starting downloading..."+photoname);
			try{

				input = activity.getAssets().open(assetPath); 
				fileLength = input.available();

				File temp=new File(Utils.CreateDir(activity,false),photoname);
				Debug.e(TAG, "Saving Path:"+temp.getPath());
				temp.createNewFile();
				output = new FileOutputStream(temp);

				byte data[] = new byte[1024]; // buffer
				long total = 0;
				int count;

				// Stops at the end of the asset (read returns -1) or on cancellation. The running
				// byte totals feed onProgressUpdate.
				while (!isCancelled() && ((count = input.read(data,0,1024)) >= 0)) { 

					total = total + count;
					publishProgress(total); 
					output.write(data,0,count);
				} 

				if(output!=null){
					output.flush(); 
					output.close(); 
				}
				if(input!=null)
					input.close();
				Debug.e(TAG, "successfully to download");
				// Only reached when opening, copying and closing all succeeded; any exception
				// leaves the result false.
				isDownload=true;

			}catch(Exception e){
				Debug.PrintException(e);
			}finally{
				try{
					if(output!=null)
						output.close();
					if(input!=null)
						input.close();
				}catch(Exception e){
					Debug.PrintException(e);
				}
			}
		}catch(Exception e){
			Debug.PrintException(e);
		}
		return isDownload;
	} 

	/**
	 * Does not call onTaskCompleted, so a cancelled copy gives the listener no completion
	 * callback.
	 */
	@Override 
	protected void onCancelled() { 
		super.onCancelled();
		running = false;
		Debug.e(TAG, "onCancelled running::"+running);
		updatePostData(false);
	} 

	/**
	 * onTaskCompleted fires whatever the result. A null listener makes it throw, and the catch
	 * only logs that.
	 */
	@Override 
	protected void onPostExecute(Boolean result) { 
		super.onPostExecute(result);
		try
		{
			Debug.e(TAG, "onPostExecute running::"+running);

			if(running){
				updatePostData(result);
			}else{
				updatePostData(false);
			}


			if (isCancelled()){
				Debug.e(TAG, "onPostExecute cancel task::"+running);
				running = false;
				Debug.e(TAG, "onCancelled running::"+running);
				updatePostData(false);
			}

			onTaskStateListner.onTaskCompleted();
		}catch(Exception e){
			Debug.PrintException(e);
		}
	} 

	@Override 
	protected void onPreExecute() { 
		super.onPreExecute(); 

		try{
			activity.runOnUiThread(new Runnable() {  
				@Override  
				public void run() {
					String message="";
					if(screenOrientation==Configuration.ORIENTATION_LANDSCAPE){
						if(isShare)
							message=activity.getString(R.string.Preparing_to_share);
						else
							message=activity.getString(R.string.Download_image);
					}
					else{
						if(isShare)
							message=activity.getString(R.string.Preparing_to_share);
						else
							message=activity.getString(R.string.Download_image);
					}

					dialog = new DownloadingProgressDialog(activity,message,new DialogCancelListener() {

						@Override
						public void responce(Boolean responce) {
							Debug.e(TAG, "dialogCancelListener::"+responce);
							if(responce.booleanValue()){
								cancel(true);
							}
						}
					});
					// Only the close icon can dismiss the dialog, and tapping it cancels the task.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} 
			});
		}catch(Exception e){
			Debug.PrintException(e);
		}
	} 

	@Override 
	protected void onProgressUpdate(Long... progress) { 
		super.onProgressUpdate(progress);

		try{
			// fileLength is the asset's length, read when the copy starts.
			if(fileLength!=0){
				// Example: 3072 of 10240 bytes gives 3072*100/10240 = 30. The dialog is updated
				// only once the value exceeds lastPercent.
				percent =(int)((progress[0]*100)/fileLength);
				if(percent>lastPercent){
					Debug.e(TAG, "percent:"+percent);
					lastPercent=percent;
					activity.runOnUiThread(new Runnable() {  
						@Override  
						public void run() {

							try{
								if(dialog!=null && dialog.isShowing()){
									dialog.UpdateProgress(percent);
								}
							}catch(Exception e){
								Debug.PrintException(e);
							}
						} 
					});

				}
			}
		}catch(Exception e){
			Debug.PrintException(e);
		}
	} 
	public interface OnTaskStateListner{
		public void onTaskCompleted();
	}
}
