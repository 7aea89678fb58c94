/*
 * A full-screen dialog with a transparent, undimmed window that shows a title, a ProgressBar and a
 * tinted close icon. The download tasks push percentages through UpdateProgress and learn of a
 * close tap through DialogCancelListener.responce(true).
 */
package com.android.downloadimage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.utils.Debug;
import com.android.utils.Utils;
import com.pelvavex.photosuit.R;

public class DownloadingProgressDialog extends Dialog
{
	private Activity mActivity;
	private ProgressBar roundProgress;
	private ImageView imgClose;
	private DialogCancelListener dialogCancelListener;
	private String TAG="DownloadingProgressDialog";
	private String title; 

	public DownloadingProgressDialog(Activity context,String title,DialogCancelListener dialogCancelListener)
	{
		super(context);
		this.mActivity = context;
		this.title = title;
		this.dialogCancelListener=dialogCancelListener;
	}

	/**
	 * Calls made before onCreate are ignored, since roundProgress is only assigned there.
	 */
	public void UpdateProgress(int percent) {
		try{
			if(roundProgress!=null)
				roundProgress.setProgress(percent);
		}catch(Exception e){
			Debug.PrintException(e);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Window features must be requested before setContentView, which is why this step
			// comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		catch(Exception e)
		{
			Debug.printStackTrace(mActivity,TAG,e);
		}

		setContentView(R.layout.dialog_download_image_pg_bar);
		try
		{
			// Applied after setContentView so the window fills the screen with no dim or
			// background behind the layout.
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		catch(Exception e)
		{
			Debug.printStackTrace(mActivity,TAG,e);
		}

		TextView txt_title = (TextView)findViewById(R.id.txt_roung_pg_title);
		txt_title.setTypeface(Utils.getBold(mActivity));
		if(title!=null)
			txt_title.setText(title);

		imgClose=(ImageView) findViewById(R.id.imgClose);
		int color = Color.parseColor("#455A64");
		// MULTIPLY tints the icon's pixels with the fixed colour above.
		imgClose.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
		
		roundProgress = (ProgressBar) findViewById(R.id.roung_pg_bar);

		imgClose.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// With no listener the tap does nothing and the dialog stays open. Otherwise the
				// task is told first, then the dialog closes.
				if(dialogCancelListener!=null){
					dialogCancelListener.responce(true);
					dismiss();
				}
			}
		});

	}	
}
