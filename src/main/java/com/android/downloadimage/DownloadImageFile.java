/*
 * Downloads one queued photo over HTTP into the app's save directory while a
 * DownloadingProgressDialog shows its progress. onPreExecute shows the dialog, and the dialog's
 * close icon calls cancel(true). doInBackground builds the URL from the photo and the wallpaper's
 * desired minimum size, then streams the body in 1024-byte chunks and publishes running byte
 * totals, which onProgressUpdate turns into percentages of the Content-Length. onPostExecute or
 * onCancelled then runs updatePostData. That method dismisses the dialog, deletes the partly
 * written file on failure and hands the outcome and queue item to the AsyncListener.
 */
package com.android.downloadimage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.android.healper.DataUrls;
import com.android.objects.ImageData;
import com.android.objects.MyQueue;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadImageFile extends AsyncTask<String, Long, Boolean>{

	private InputStream input;
	private OutputStream output;
	/**
	 * Content-Length of the response. It is -1 when the header is absent, and then nothing is
	 * copied and the task returns false.
	 */
	private long fileLength;
	private int percent;
	private DownloadingProgressDialog dialog;
	private Activity activity;
	private String TAG="DownloadImageFile";
	private MyQueue queueItem;
	/**
	 * Assigned in doInBackground. updatePostData needs it to find the file to delete, and skips
	 * deletion while it is still null.
	 */
	private String photoname;
	private int screenOrientation;
	/**
	 * Cleared by onCancelled and onPostExecute. While it is false, onPostExecute reports failure
	 * whatever doInBackground returned.
	 */
	private volatile boolean running = true;
	/**
	 * Highest percent already sent to the dialog, so the UI is touched once per whole percent
	 * rather than once per chunk.
	 */
	private int lastPercent=0;
	private AsyncListener asyncListener;


	public DownloadImageFile(Activity activity,MyQueue queueItem,int screenOrientation,AsyncListener asyncListener) { 
		this.activity=activity;
		this.queueItem=queueItem;
		this.screenOrientation=screenOrientation;
		this.asyncListener=asyncListener;
	}

	/**
	 * Runs on the UI thread from onCancelled or onPostExecute. Each call dismisses the dialog if
	 * it is showing and, on failure, removes the saved file. It then notifies the listener once
	 * when both the listener and the queue item are set.
	 */
	private void updatePostData(boolean isDownload) 
	{ 
		try
		{
			if(dialog!=null && dialog.isShowing())
				dialog.dismiss();
		}catch(Exception e)
		{
			Debug.PrintException(e);
		}


		if(isDownload){
			Debug.e(TAG, "Wallpaper has been download successfully.");
		}else{
			try{
				if(activity!=null && photoname!=null){
					// Uses the same directory and name as doInBackground, so this reaches the
					// partly written file.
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
		if(asyncListener!=null && queueItem!=null)
			asyncListener.responcedata(isDownload, queueItem);
	}

	@Override 
	protected Boolean doInBackground(String... Url) 
	{
		int count=-1;
		boolean isDownload=false;
		URLConnection connection = null;

		try
		{
			ImageData photo=queueItem.photo;
			photoname="Mehndi Design App Offline_"+photo.id+"_"+photo.file+".jpg";
			Debug.e(TAG, "starting downloading..."+photoname);

			try
			{
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

				// The wallpaper's desired minimum size goes through DataUrls so the requested
				// image is sized for it.
				int width= wallpaperManager.getDesiredMinimumWidth();
				int height= wallpaperManager.getDesiredMinimumHeight();

				URL url = new URL(DataUrls.getDownloadImageUrl(activity,queueItem.photo, height, width));
				Debug.e(TAG, "url:"+url);
				connection = url.openConnection(); 

				try
				{
					connection.setRequestProperty("accept", "*/*");
					connection.setRequestProperty("connection", "close");
					// setRequestProperty replaces an earlier value for the same key, so Keep-Alive
					// is the header actually sent.
					connection.setRequestProperty("connection", "Keep-Alive");

					connection.setRequestProperty("User-Agent", Utils.getPref(activity, "User_Agent", ""));
					connection.setDoOutput(true); 
					connection.setDoInput(true);
					connection.setConnectTimeout(60*1000);
					connection.setReadTimeout(60*1000);
				}catch(Exception e){
					Debug.PrintException(e);
				}

				// we just connect to the url and not download the file content.
				connection.connect(); 

				// getting file length from HTTP content-length header.
				fileLength = connection.getContentLength(); 
				Debug.e(TAG, "Length of file: " + fileLength);

				try
				{
					if ( connection instanceof HttpURLConnection) {
						HttpURLConnection httpConnection = (HttpURLConnection)connection;

						// The status is only logged. On an error status
						// HttpURLConnection.getInputStream throws, and the outer catch turns that
						// into a false result.
						int responseCode = httpConnection.getResponseCode();
						Debug.e(TAG, "Length of code: " + responseCode);
					}else{
						Debug.e(TAG, "error - not a http request!");
					}
				}catch(Exception e){
					Debug.PrintException(e);
				}

				// If HTTP content-length header is properly defined
				if(fileLength!=-1)
				{

					// download file 
					byte data[] = new byte[1024]; // buffer
					long total = 0;
					input = connection.getInputStream(); 
					File temp=new File(Utils.CreateDir(activity,false),photoname);
					Debug.e(TAG, "Saving Path:"+temp.getPath());
					temp.createNewFile();
					output = new FileOutputStream(temp);

					// Ends at end of stream (read returns -1) or on cancellation. Each running
					// total is published before its chunk is written.
					while (!isCancelled()) { 

						count = input.read(data,0,1024);
						if(count<0)
							break;

						total = total + count;
						publishProgress(total); 
						output.write(data, 0, count);
					}
					// Also reached when the loop stopped through cancellation. AsyncTask then
					// calls onCancelled instead of onPostExecute, so this true is not reported.
					isDownload=true;
				}

				if(output!=null){
					output.flush(); 
					output.close(); 
				}
				if(input!=null)
					input.close();

			}catch(Exception e){
				Debug.PrintException(e);
				isDownload=false;
			}finally{
				try
				{
					// Closed here too when an exception cut the download short.
					if(output!=null)
						output.close();
					if(input!=null)
						input.close();
					if(connection!=null){
						if (connection instanceof HttpURLConnection)
							((HttpURLConnection)connection).disconnect();
					}
				}catch(Exception e)
				{
					Debug.PrintException(e);
				}
			}
			if(isDownload){
				Debug.e(TAG, "successfully to download");
			}else{
				Debug.e(TAG, "failed to download");
				isDownload=false;
			}

		}catch(Exception e)
		{
			Debug.PrintException(e);
		}
		return isDownload;
	} 

	/**
	 * Reached after the dialog's close icon calls cancel(true). It always reports failure, which
	 * deletes the partial file and tells the listener false.
	 */
	@Override 
	protected void onCancelled() { 
		super.onCancelled();
		running = false;
		Debug.e(TAG, "onCancelled running::"+running);
		updatePostData(false);
	} 

	/**
	 * When running has been cleared, the result is forced to false. The isCancelled branch calls
	 * updatePostData a second time with false, so the listener can be notified twice from here.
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

		}catch(Exception e)
		{
			Debug.PrintException(e);
		}

	} 

	@Override 
	protected void onPreExecute() { 
		super.onPreExecute(); 

		try
		{
			activity.runOnUiThread(new Runnable() 
			{  
				@Override  
				public void run() { 

					String message="";

					// Both orientation branches choose the same text, so only isShare changes the
					// message.
					if(screenOrientation==Configuration.ORIENTATION_LANDSCAPE){
						if(queueItem.isShare)
							message=activity.getString(R.string.Preparing_to_share);
						else
							message=activity.getString(R.string.Download_image);
					}else{
						if(queueItem.isShare)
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
					// Back presses and outside taps are disabled, leaving the close icon as the
					// only way to dismiss the dialog and cancel.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();

				} 
			});
		}catch(Exception e)
		{
			Debug.PrintException(e);
		}
	} 


	@Override 
	protected void onProgressUpdate(Long... progress) { 
		super.onProgressUpdate(progress);

		try
		{
			// Guards the division. For example, 51200 bytes received of 204800 gives
			// 51200*100/204800 = 25. The multiply is done in long, so large files do not overflow
			// int.
			if(fileLength!=0){
				percent =(int)((progress[0]*100)/fileLength);

				if(percent>lastPercent){
					Debug.e(TAG, "percent:"+percent);
					lastPercent=percent;
					activity.runOnUiThread(new Runnable() 
					{  
						@Override  
						public void run() { 

							try
							{
								if(dialog!=null && dialog.isShowing()){
									dialog.UpdateProgress(percent);
								}
							}catch(Exception e)
							{
								Debug.PrintException(e);
							}
						} 
					});
				}
			}
		}catch(Exception e)
		{
			Debug.PrintException(e);
		}
	} 
}
