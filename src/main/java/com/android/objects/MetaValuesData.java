package com.android.objects;

import j7.c_2;

import java.util.ArrayList;

/**
 * Settings block read from "meta_values"; flags such as is_update and show_progress arrive as
 * ints, not booleans.
 */
public class MetaValuesData {

    @c_2("current_app_version")
    public int current_version_code;

    @c_2("is_update")
    public int update_app;

    @c_2("update_app_url")
    public String update_url;

    @c_2("reload_ad_view")
    public int reload_ad_view;

    @c_2("fb_ad_id")
    public FbAdId fb_ad_id;

    @c_2("admob_ad_id")
    public AdmobAdId admob_ad_id;

    @c_2("show_progress")
    public int show_progress;

    @c_2("rotate_data")
    public int rotate_data;

    @c_2("rotate_position")
    public String rotate_position;

    @c_2("direct_position")
    public String direct_position;

    @c_2("interstitial_position")
    public String interstitial_position;

    @c_2("progress_delay")
    public int progress_delay;

    @c_2("show_ad_after_days")
    public String show_ad_after_days;

    @c_2("ad_ratio")
    public AdRatio ad_ratio;

    @c_2("rate_us_count")
    public int rate_us_count;

    @c_2("visible_more_apps")
    public int visible_more_apps;

    /**
     * Starts as an empty list, so it can be iterated when "ad_data" is missing.
     */
    @c_2("ad_data")
    public ArrayList<AddData> addDatas=new ArrayList<>();

    /**
     * These are inner, not static, classes, so each instance is bound to an enclosing
     * MetaValuesData.
     */
    public class AdRatio {
        @c_2("google")
        public int google_ad_ratio;
        @c_2("facebook")
        public int facebook_ad_ratio;
    }

    public class FbAdId {
        @c_2("banner")
        public String banner;

        @c_2("interstitial")
        public String interstitial;

        /**
         * Named nativefb because native is a reserved word in Java.
         */
        @c_2("native")
        public String nativefb;
    }

    public class AdmobAdId {
        @c_2("banner")
        public String banner;

        @c_2("interstitial")
        public String interstitial;

        @c_2("open_ad")
        public String appOpen;
    }


}
