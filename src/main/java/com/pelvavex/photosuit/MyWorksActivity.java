/*
 * Shows the user's saved works as a paged grid of nine image slots, with next and previous arrows.
 * GetImagesFromSdcard reloads frameData on the main-thread handler and then calls getImages, which
 * clears every slot, moves the zero-based page according to its fetch code and calls
 * displayImages. displayImages fills slots page*9 through page*9+8 through imageLoader and tags
 * each view with its FrameData. Tapping a slot works out the item's overall index and opens
 * ImageViewsActivity with it. On return the list is reloaded with fetch code 2, which keeps the
 * current page or steps back one page if it now lies past the end.
 */
package com.pelvavex.photosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.dialog.AlertDialogManager;
import com.android.healper.DataUrls;
import com.android.objects.FrameData;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class MyWorksActivity extends LocalBaseActivity
{
	/**
	 * Log tag, taken from the runtime class name.
	 */
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Arrow icons, which are only tinted to look enabled or disabled; the tappable areas are the
	 * frames below them.
	 */
	private ImageView img_next, img_previous;
	private FrameLayout frm_next, frm_previous;
	/**
	 * Nine grid slots; the number in each name gives its offset within the page, so image01 is
	 * offset 0 and image09 is offset 8.
	 */
	private ImageView image01, image02, image03, image04, image05, image06, image07, image08, image09;
	/**
	 * Spinner for each slot, shown while that slot's image is loading.
	 */
	private ProgressBar progressBar01, progressBar02, progressBar03, progressBar04, progressBar05, progressBar06, progressBar07, progressBar08, progressBar09;
	private TextView txt_page, imgNoMedia;

	private AlertDialogManager alert = new AlertDialogManager();

	/**
	 * Created while the activity is constructed, so it posts to the main thread; list reloads run
	 * there.
	 */
	private Handler handler = new Handler();

	/**
	 * Slots per page, used in every page-to-index calculation.
	 */
	private int count = 9;
	/**
	 * Zero-based page index; the first item on a page is page * count.
	 */
	private int page = 0;
	/**
	 * Size of frameData at the last displayImages that had items; the arrow listener does nothing
	 * while this is 0.
	 */
	private int total = 0;
	/**
	 * List of works shared by every method; the same list is cleared and refilled on each reload.
	 */
	private ArrayList<FrameData> frameData = new ArrayList<FrameData>();

	@Override
	public void onDestroy()
	{
		// Ad clean-up and view clearing run before super.onDestroy, while the views and
		// imageLoader are still usable.
		this.clearAdView(true);
		// Clearing cancels pending imageLoader tasks first, so destroyAllViews then removes
		// drawables no load will replace.
		clearAllviews();
		destroyAllViews();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary);
		initImageLoader();
		initTab();
		// The ad banner is only requested when the device is online.
		if (Utils.isInternetConnected(this.getActivity()))
			this.startLoadAdd(R.id.adLayout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Binds and wires every view, then starts the first load.
	 */
	private void initTab()
	{
		imgNoMedia = (TextView) findViewById(R.id.imgNoMedia);
		imgNoMedia.setBackgroundResource(R.drawable.bg_white);
		imgNoMedia.setText(R.string.no_download);
		imgNoMedia.setTextColor(getResources().getColor(R.color.colorAccent));
		// Hidden at first; checkImageStatus shows it once a load finds no works.
		imgNoMedia.setVisibility(View.GONE);

		txt_page = (TextView) findViewById(R.id.txt_page);
		// Kept invisible, but displayImages still writes the one-based page number into it.
		txt_page.setVisibility(View.INVISIBLE);

		img_next = (ImageView) findViewById(R.id.img_next);
		frm_next = (FrameLayout) findViewById(R.id.frm_next);
		frm_next.setOnClickListener(nxtPrevClickListener);

		img_previous = (ImageView) findViewById(R.id.img_previous);
		frm_previous = (FrameLayout) findViewById(R.id.frm_previous);
		frm_previous.setOnClickListener(nxtPrevClickListener);

		image01 = (ImageView) findViewById(R.id.image01);
		image01.setOnClickListener(imageClickListener);

		image02 = (ImageView) findViewById(R.id.image02);
		image02.setOnClickListener(imageClickListener);

		image03 = (ImageView) findViewById(R.id.image03);
		image03.setOnClickListener(imageClickListener);

		image04 = (ImageView) findViewById(R.id.image04);
		image04.setOnClickListener(imageClickListener);

		image05 = (ImageView) findViewById(R.id.image05);
		image05.setOnClickListener(imageClickListener);

		image06 = (ImageView) findViewById(R.id.image06);
		image06.setOnClickListener(imageClickListener);

		image07 = (ImageView) findViewById(R.id.image07);
		image07.setOnClickListener(imageClickListener);

		image08 = (ImageView) findViewById(R.id.image08);
		image08.setOnClickListener(imageClickListener);

		image09 = (ImageView) findViewById(R.id.image09);
		image09.setOnClickListener(imageClickListener);

		progressBar01 = (ProgressBar) findViewById(R.id.progressBar01);
		// Spinners start hidden; the loading listeners in displayImages switch them on and off.
		progressBar01.setVisibility(View.GONE);

		progressBar02 = (ProgressBar) findViewById(R.id.progressBar02);
		progressBar02.setVisibility(View.GONE);

		progressBar03 = (ProgressBar) findViewById(R.id.progressBar03);
		progressBar03.setVisibility(View.GONE);

		progressBar04 = (ProgressBar) findViewById(R.id.progressBar04);
		progressBar04.setVisibility(View.GONE);

		progressBar05 = (ProgressBar) findViewById(R.id.progressBar05);
		progressBar05.setVisibility(View.GONE);

		progressBar06 = (ProgressBar) findViewById(R.id.progressBar06);
		progressBar06.setVisibility(View.GONE);

		progressBar07 = (ProgressBar) findViewById(R.id.progressBar07);
		progressBar07.setVisibility(View.GONE);

		progressBar08 = (ProgressBar) findViewById(R.id.progressBar08);
		progressBar08.setVisibility(View.GONE);

		progressBar09 = (ProgressBar) findViewById(R.id.progressBar09);
		progressBar09.setVisibility(View.GONE);

		// Theme tinting reads the views bound above, so it must run after them.
		this.updateColorTheme();
		// -2 matches none of the fetch codes in getImages, so the page stays at its initial 0.
		GetImagesFromSdcard(-2);
	}

	/**
	 * Shows the empty message and greys both arrows when no works were found, and hides the
	 * message otherwise.
	 */
	private void checkImageStatus()
	{
		if (this.frameData != null && this.frameData.isEmpty())
		{
			if (imgNoMedia.getVisibility() == View.GONE)
				imgNoMedia.setVisibility(View.VISIBLE);
			disablePrevious();
			disableNext();
		}
		else
		{
			if (imgNoMedia.getVisibility() == View.VISIBLE)
				imgNoMedia.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the tapped work; the slot's tag is null when it had no item on this page, and then
	 * only a log line is written.
	 */
	View.OnClickListener imageClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			FrameData photo = (FrameData) view.getTag();
			if (photo != null)
			{
				// Overall index is page * count plus the slot's offset; for example image04 on
				// page 2 gives 18 + 3 = 21.
				int index = (page * count);
				if (view == image01)
					;
				else if (view == image02)
					index = index + 1;
				else if (view == image03)
					index = index + 2;
				else if (view == image04)
					index = index + 3;
				else if (view == image05)
					index = index + 4;
				else if (view == image06)
					index = index + 5;
				else if (view == image07)
					index = index + 6;
				else if (view == image08)
					index = index + 7;
				else if (view == image09)
					index = index + 8;
				showImageDetails(photo, index);
			}
			else
				Debug.e(TAG, "No photo");
		}
	};

	/**
	 * Handles both arrows. Going forward needs a later page to exist, and going back needs page
	 * above 0. Otherwise the arrow is only tinted as disabled.
	 */
	View.OnClickListener nxtPrevClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if (total != 0)
			{
				if (view == frm_next)
				{
					// total / count is the highest page index only when total is not a multiple of
					// count; the size check below covers the multiple case.
					Debug.e(TAG, "page number:" + (total / count));
					if (page != (total / count))
					{
						///// check for remaining image
						if (frameData.size() != ((page + 1) * count))
						{
							enableNext();
							enablePrevious();
							// Both arrows are re-tinted as active before the move;
							// initNextPrevious inside displayImages greys whichever one now sits
							// at an edge.
							getImages(1);
						}
						else
						{
							disableNext();
						}
					}
					else
					{
						disableNext();
					}
				}
				else if (view == frm_previous)
				{
					if (page == 0)
					{
						disablePrevious();
					}
					else
					{
						enableNext();
						enablePrevious();
						getImages(-1);
					}
				}
				else
					return;
				// Ad calls run after each arrow tap on a view that passed the checks above,
				// whether or not the page changed.
				processAd();
				rotateAd();
			}
			else
				Debug.e(TAG, "total page is " + total);
		}
	};

	/**
	 * Tints both arrows with a fixed color and the spinners with the APP_COLOR_THEME preference,
	 * which defaults to that same color.
	 */
	public void updateColorTheme()
	{
		try
		{
			String activeColorHex = "#455A64";
			int activeColor = Color.parseColor(activeColorHex);
			img_next.setColorFilter(activeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			img_previous.setColorFilter(activeColor, android.graphics.PorterDuff.Mode.MULTIPLY);

			int themeColor = Color.parseColor(Utils.getPref(getActivity(), "APP_COLOR_THEME", "#455A64"));

			progressBar01.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar02.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar03.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar04.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar05.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar06.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar07.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar08.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
			progressBar09.getIndeterminateDrawable().setColorFilter(themeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
		}
		catch (Exception e)
		{
			// Color.parseColor throws for an unparseable preference value; the spinners after that
			// point then stay untinted.
			Debug.PrintException(e);
		}
	}

	/**
	 * These four helpers only change the arrow tint (MULTIPLY mode); they neither block nor enable
	 * clicks.
	 */
	private void disableNext()
	{
		int inactiveColor = Color.parseColor("#4D4D4D");
		img_next.setColorFilter(inactiveColor, android.graphics.PorterDuff.Mode.MULTIPLY);
	}

	private void enableNext()
	{
		int activeColor = Color.parseColor("#455A64");
		img_next.setColorFilter(activeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
	}

	private void disablePrevious()
	{
		int inactiveColor = Color.parseColor("#4D4D4D");
		img_previous.setColorFilter(inactiveColor, android.graphics.PorterDuff.Mode.MULTIPLY);
	}

	private void enablePrevious()
	{
		int activeColor = Color.parseColor("#455A64");
		img_previous.setColorFilter(activeColor, android.graphics.PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Fills the nine slots for the current page. Each slot is loaded only if the list reaches its
	 * index, so on a short last page the rest stay as clearAllviews left them. When the list is
	 * empty nothing changes, and total keeps its previous value.
	 */
	private void displayImages()
	{
		final int total_frame_data = frameData.size();
		if (total_frame_data > 0)
		{
			total = total_frame_data;
			Debug.e(TAG, "total images :" + total);
			txt_page.setText("" + (page + 1));
			int start = (page * count);
			// Must run after total is set above, since it derives the last page from total.
			initNextPrevious();

			if (frameData.size() > start)
			{
				// Copied into a final local so the anonymous listener can capture it for the retry
				// lookup.
				final int final_start = start;
				image01.setTag(frameData.get(start));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start)), image01, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						// Each listener callback drives only its own slot's spinner.
						progressStatus01(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus01(false);
						// On failure the same URL is handed to imageLoader.displayImage for this slot, with
						// the item looked up again by index from frameData.
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start)), image01);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus01(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus01(false);
					}
				});
			}

			// Slots two to nine repeat the first slot's pattern with offsets 1 to 8, including the
			// single retry on failure.
			if (frameData.size() > (start + 1))
			{
				final int final_start = start;
				image02.setTag(frameData.get(start + 1));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 1)), image02, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus02(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus02(false);
						// Retry for this slot, handed to displayImage without a listener, so the
						// spinner stays hidden during it.
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 1)), image02);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus02(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus02(false);
					}
				});
			}

			if (frameData.size() > (start + 2))
			{
				final int final_start = start;
				image03.setTag(frameData.get(start + 2));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 2)), image03, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus03(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus03(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 2)), image03);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus03(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus03(false);
					}
				});
			}

			if (frameData.size() > (start + 3))
			{
				final int final_start = start;
				image04.setTag(frameData.get(start + 3));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 3)), image04, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus04(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus04(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 3)), image04);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus04(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus04(false);
					}
				});
			}

			if (frameData.size() > (start + 4))
			{
				final int final_start = start;
				image05.setTag(frameData.get(start + 4));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 4)), image05, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus05(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus05(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 4)), image05);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus05(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus05(false);
					}
				});
			}

			if (frameData.size() > (start + 5))
			{
				final int final_start = start;
				image06.setTag(frameData.get(start + 5));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 5)), image06, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus06(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus06(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 5)), image06);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus06(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus06(false);
					}
				});
			}

			if (frameData.size() > (start + 6))
			{
				final int final_start = start;
				image07.setTag(frameData.get(start + 6));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 6)), image07, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus07(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus07(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 6)), image07);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus07(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus07(false);
					}
				});
			}

			if (frameData.size() > (start + 7))
			{
				final int final_start = start;
				image08.setTag(frameData.get(start + 7));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 7)), image08, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus08(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus08(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 7)), image08);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus08(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus08(false);
					}
				});
			}

			if (frameData.size() > (start + 8))
			{
				final int final_start = start;
				image09.setTag(frameData.get(start + 8));
				imageLoader.displayImage(DataUrls.getImageUrl(this.getActivity(), frameData.get(start + 8)), image09, new ImageLoadingListener()
				{
					@Override
					public void onLoadingStarted(String s, View view)
					{
						progressStatus09(true);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason imageLoadFailReason)
					{
						progressStatus09(false);
						imageLoader.displayImage(DataUrls.getImageUrl(getActivity(), frameData.get(final_start + 8)), image09);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap)
					{
						progressStatus09(false);
					}

					@Override
					public void onLoadingCancelled(String s, View view)
					{
						progressStatus09(false);
					}
				});
			}
		}
	}

	/**
	 * Resets every slot before a page change. Each slot gets the transparent drawable and a null
	 * tag, so taps on it log "No photo", and its pending imageLoader task is cancelled so an older
	 * page's image does not arrive. All spinners are then hidden.
	 */
	private void clearAllviews()
	{
		try
		{
			if (image01 != null)
			{
				image01.invalidate();
				image01.setImageBitmap(null);
				image01.setImageResource(R.drawable.transperent_full);
				image01.setTag(null);
				imageLoader.cancelDisplayTask(image01);
			}

			if (image02 != null)
			{
				image02.invalidate();
				image02.setImageBitmap(null);
				image02.setImageResource(R.drawable.transperent_full);
				image02.setTag(null);
				imageLoader.cancelDisplayTask(image02);
			}

			if (image03 != null)
			{
				image03.invalidate();
				image03.setImageBitmap(null);
				image03.setImageResource(R.drawable.transperent_full);
				image03.setTag(null);
				imageLoader.cancelDisplayTask(image03);
			}

			if (image04 != null)
			{
				image04.invalidate();
				image04.setImageBitmap(null);
				image04.setImageResource(R.drawable.transperent_full);
				image04.setTag(null);
				imageLoader.cancelDisplayTask(image04);
			}

			if (image05 != null)
			{
				image05.invalidate();
				image05.setImageBitmap(null);
				image05.setImageResource(R.drawable.transperent_full);
				image05.setTag(null);
				imageLoader.cancelDisplayTask(image05);
			}

			if (image06 != null)
			{
				image06.invalidate();
				image06.setImageBitmap(null);
				image06.setImageResource(R.drawable.transperent_full);
				image06.setTag(null);
				imageLoader.cancelDisplayTask(image06);
			}

			if (image07 != null)
			{
				image07.invalidate();
				image07.setImageBitmap(null);
				image07.setImageResource(R.drawable.transperent_full);
				image07.setTag(null);
				imageLoader.cancelDisplayTask(image07);
			}

			if (image08 != null)
			{
				image08.invalidate();
				image08.setImageBitmap(null);
				image08.setImageResource(R.drawable.transperent_full);
				image08.setTag(null);
				imageLoader.cancelDisplayTask(image08);
			}

			if (image09 != null)
			{
				image09.invalidate();
				image09.setImageBitmap(null);
				image09.setImageResource(R.drawable.transperent_full);
				image09.setTag(null);
				imageLoader.cancelDisplayTask(image09);
			}

			// The null checks let this run even if views were never bound; any exception is logged
			// rather than thrown.
			if (progressBar01 != null)
				progressStatus01(false);
			if (progressBar02 != null)
				progressStatus02(false);
			if (progressBar03 != null)
				progressStatus03(false);
			if (progressBar04 != null)
				progressStatus04(false);

			if (progressBar05 != null)
				progressStatus05(false);
			if (progressBar06 != null)
				progressStatus06(false);
			if (progressBar07 != null)
				progressStatus07(false);
			if (progressBar08 != null)
				progressStatus08(false);
			if (progressBar09 != null)
				progressStatus09(false);
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}
	}

	/**
	 * Greys the arrows at either edge but never re-enables them; the arrow listener does that
	 * before moving.
	 */
	private void initNextPrevious()
	{
		// The last page index is (total - 1) / count, so 10 items give (10 - 1) / 9 = 1 and 9
		// items give 0.
		if (page == ((total - 1) / count))
		{
			disableNext();
		}
		if (page == 0)
		{
			disablePrevious();
		}
	}

	/**
	 * Serializes the tapped work to JSON and sends it with its overall index and the list size,
	 * all as strings, to ImageViewsActivity.
	 */
	private void showImageDetails(final FrameData photo, int index)
	{
		try
		{
			this.processAd();
			this.rotateAd();
			String frame_object = new Gson().toJson(photo);
			Debug.e(TAG, "FrameCategory::" + frame_object);

			final Intent intent = new Intent(this, ImageViewsActivity.class);
			intent.putExtra("start", "" + index);
			intent.putExtra("total", "" + total);
			intent.putExtra("FrameCategory", frame_object);

			// When online, the detail screen opens only from the onAdsDismissed callback; offline
			// it opens at once.
			if (Utils.isInternetConnected(this.getActivity()))
			{
				this.processDirectAd(this.getActivity(), new OnAdsListner()
				{
					@Override
					public void onAdsDismissed()
					{
						// Request code 555 is the one onActivityResult checks before reloading the
						// list.
						startActivityForResult(intent, 555);
					}
				});
			}
			else
			{
				startActivityForResult(intent, 555);
			}
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}
	}

	/**
	 * Reloads the works list and redraws it. Because the work is posted to the handler, it runs on
	 * a later main-thread pass, after the current callback such as onCreate has returned.
	 */
	public void GetImagesFromSdcard(final int status)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Clearing before addAll keeps the list from gaining duplicates across reloads.
				frameData.clear();
				frameData.addAll(Utils.getMyWorksFromSdcard());
				getImages(status);
				// Runs after getImages so the empty-state arrow tint comes after displayImages has
				// finished.
				checkImageStatus();
			}
		});
	}

	/**
	 * Removes the slots' drawables in three separate try blocks, so a failure in one stage still
	 * lets the later stages run.
	 */
	public void destroyAllViews()
	{
		try
		{
			image01.setImageBitmap(null);
			image02.setImageBitmap(null);
			image03.setImageBitmap(null);
			image04.setImageBitmap(null);
			image05.setImageBitmap(null);
			image06.setImageBitmap(null);
			image07.setImageBitmap(null);
			image08.setImageBitmap(null);
			image09.setImageBitmap(null);
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}

		try
		{
			image01.setImageResource(0);
			image02.setImageResource(0);
			image03.setImageResource(0);
			image04.setImageResource(0);
			image05.setImageResource(0);
			image06.setImageResource(0);
			image07.setImageResource(0);
			image08.setImageResource(0);
			image09.setImageResource(0);
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}

		try
		{
			image01.setImageDrawable(null);
			image02.setImageDrawable(null);
			image03.setImageDrawable(null);
			image04.setImageDrawable(null);
			image05.setImageDrawable(null);
			image06.setImageDrawable(null);
			image07.setImageDrawable(null);
			image08.setImageDrawable(null);
			image09.setImageDrawable(null);
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}
	}

	// Get images to show
	public void getImages(int fetch)
	{
		try
		{
			clearAllviews();
			if (fetch == 1)
				page = page + 1;
			else if (fetch == -1)
				page = page - 1;
			else if (fetch == 0)
				page = 0;
			else if (fetch == 2)
			{
				// With code 2, if items were removed so that this page's first index is past the
				// end, the previous arrow is clicked programmatically. For example, 9 items on
				// page 1 gives start 9, which is not below 9.
				if (frameData.size() > 0)
				{
					int start = (page * count);
					Debug.e(TAG, "frameData.size():" + frameData.size());
					Debug.e(TAG, "start:" + start);
					if (frameData.size() > start)
					{
						Debug.e(TAG, "No Need previous click");
					}
					else
					{
						Debug.e(TAG, "Need previous click");
						// The click goes through the arrow listener, which calls getImages(-1)
						// itself; displayImages then runs again below for the new page.
						frm_previous.performClick();
					}
				}
			}
			displayImages();
		}
		catch (Exception e)
		{
			Debug.PrintException(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setProgress(false);
		if (requestCode == 555)
		{
			try
			{
				// The detail screen may have changed the works on disk, so the list is reread
				// while keeping the current page if it still exists.
				GetImagesFromSdcard(2);
			}
			catch (Exception e)
			{
				Debug.PrintException(e);
			}
		}
	}

	/**
	 * The nine progressStatus methods each show or hide one slot's spinner, using GONE so a hidden
	 * spinner takes no layout space.
	 */
	public void progressStatus01(boolean status)
	{
		progressBar01.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus02(boolean status)
	{
		progressBar02.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus03(boolean status)
	{
		progressBar03.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus04(boolean status)
	{
		progressBar04.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus05(boolean status)
	{
		progressBar05.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus06(boolean status)
	{
		progressBar06.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus07(boolean status)
	{
		progressBar07.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus08(boolean status)
	{
		progressBar08.setVisibility(status ? View.VISIBLE : View.GONE);
	}

	public void progressStatus09(boolean status)
	{
		progressBar09.setVisibility(status ? View.VISIBLE : View.GONE);
	}
}
