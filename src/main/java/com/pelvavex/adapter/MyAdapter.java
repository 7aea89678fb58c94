/*
 * Pages through the images of one category in a ViewPager. Each page is an ImageView loaded from a
 * URL built from the base path, the main category, the category and the image file name. The
 * constructor copies the given names into its own list, so later changes to the caller's list do
 * not alter the page count. Each page's root view is also its key object, which is why
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.pelvavex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.collageviews.MultiTouchListener;
import com.android.collageviews.MyTouchListener;
import com.android.healper.DataUrls;
import com.android.utils.Debug;
import com.pelvavex.photosuit.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MyAdapter extends PagerAdapter {

    private String TAG = "MyAdapter";
    private Activity mContext;
    private ImageLoader imageLoader;
    private ArrayList<String> data = new ArrayList<>();
    private String main_category_name, category_name;
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent me) {

            if (me.getAction() == MotionEvent.ACTION_DOWN) {

            } else if (me.getAction() == MotionEvent.ACTION_UP) {

            } else if (me.getAction() == MotionEvent.ACTION_MOVE) {

            }
        }
    };

    public MyAdapter(Activity context, String main_category_name, String category_name, ImageLoader imageLoader, ArrayList<String> data) {
        this.mContext = context;
        this.main_category_name = main_category_name;
        this.category_name = category_name;
        this.imageLoader = imageLoader;
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        final ViewGroup itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_category_images, container, false);

        ImageView img_category = itemView.findViewById(R.id.img_category);

        // Each page gets a new MultiTouchListener, and all of them wrap the one myTouchListener
        // held by the adapter.
        img_category.setOnTouchListener(new MultiTouchListener(myTouchListener));

        img_category.setImageResource(0);
        // A null or empty entry leaves the image cleared and skips loading. Otherwise, for
        // example, main "animals", category "cat" and file "1.png" load base +
        // "animals/cat/1.png".
        if (data.get(position) != null && data.get(position).length() != 0) {
            Debug.e(TAG, "url:" + DataUrls.getAllCategoryImageUrl(mContext) + main_category_name + "/" + category_name + "/" + data.get(position));
            imageLoader.displayImage(DataUrls.getAllCategoryImageUrl(mContext) + main_category_name + "/" + category_name + "/" + data.get(position), img_category);
        }

        // The page is added to the container before it is returned, as PagerAdapter expects
        // instantiateItem to attach its own view. The returned view later comes back to
        // destroyItem as the object to remove.
        container.addView(itemView);

        return itemView;
    }

}
