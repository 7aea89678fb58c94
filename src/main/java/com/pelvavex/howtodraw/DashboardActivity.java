package com.pelvavex.howtodraw;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.healper.DataUrls;
import com.android.objects.CategoryInfoClass;
import com.android.utils.Debug;
import com.android.utils.Utils;
import com.google.gson.Gson;
import com.pelvavex.adapter.MyAdapter;
import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;

/**
 * Steps viewer: pages through the step images of one drawing, received as JSON in the
 * "categoryInfoClass" extra, with its parent folder in "main_category_name". For the app's own
 * folder, the page shown and the drawing's name are saved ("category_page", "category_NAME") for
 * MainActivity's return shortcut, which reopens the drawing at that page.
 */
public class DashboardActivity extends LocalBaseActivity {

    private String TAG = "DashboardActivity";
    private ViewPager viewPager;
    private CategoryInfoClass categoryInfoClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        String main_category_name = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("categoryInfoClass")) {
                String result = extras.getString("categoryInfoClass");
                Debug.e(TAG, "categoryInfoClass result:" + result);
                categoryInfoClass = new Gson().fromJson(result, CategoryInfoClass.class);
            }
            // Defaults to "", so main_category_name is never null for the equals below.
            main_category_name = extras.getString("main_category_name", "");
        }
        // A missing extra, or a drawing without step images, closes the screen before anything is
        // built.
        if (categoryInfoClass == null || categoryInfoClass.steps == null || categoryInfoClass.steps.images == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryInfoClass.category);
            getSupportActionBar().setElevation(0);
        }

        // Only drawings of the app's own folder are saved, as the shortcut looks them up there. The
        // saved page belongs to the drawing saved with it; any other drawing starts at 0.
        final boolean isOwnFolder = main_category_name.equals(DataUrls.getCategoryName(getActivity()));
        int page = 0;
        if (isOwnFolder) {
            // A different drawing starts at page 0 and replaces the saved name, so the shortcut
            // points at the last own-folder drawing opened.
            if (Utils.getPref(getActivity(), "category_NAME", "").equals(categoryInfoClass.category)) {
                page = Utils.getPref(getActivity(), "category_page", 0);
            }
            Utils.setPref(getActivity(), "category_NAME", categoryInfoClass.category);
            // Written even when it is 0, so a page saved for the previous drawing does not carry
            // over.
            Utils.setPref(getActivity(), "category_page", page);
        }

        imageLoader = Utils.initImageLoaderWithCacheFolder(getActivity());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyAdapter(getActivity(), main_category_name, categoryInfoClass.name, imageLoader, categoryInfoClass.steps.images));
        // Checked against the step count; e.g. a saved page 7 of a drawing with 5 steps opens at
        // 0. The jump is not animated, so page 0 is not shown on the way.
        if (page > 0 && page < categoryInfoClass.steps.images.size()) {
            viewPager.setCurrentItem(page, false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isOwnFolder) {
                    // Saved on every page change, so the shortcut reopens the page last viewed.
                    Utils.setPref(getActivity(), "category_page", position);
                }
            }
        });

        if (Utils.isInternetConnected(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Errors are logged so that super.onDestroy still runs.
            clearAdView(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
