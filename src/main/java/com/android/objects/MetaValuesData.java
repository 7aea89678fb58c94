/*
 * Holds the app settings read from the meta_values JSON object: version and update flags, ad unit
 * ids for two networks, ad ratios and positions, timing values, and a list of promoted apps. Some
 * settings, such as rotate_position and show_ad_after_days, arrive as strings and are left for
 * callers to parse. AdRatio, FbAdId and AdmobAdId group the values for each network.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetaValuesData {

    @SerializedName("current_app_version")
    public int current_version_code;

    @SerializedName("is_update")
    public int update_app;

    @SerializedName("update_app_url")
    public String update_url;

    @SerializedName("reload_ad_view")
    public int reload_ad_view;

    @SerializedName("fb_ad_id")
    public FbAdId fb_ad_id;

    @SerializedName("admob_ad_id")
    public AdmobAdId admob_ad_id;

    @SerializedName("show_progress")
    public int show_progress;

    @SerializedName("rotate_data")
    public int rotate_data;

    @SerializedName("rotate_position")
    public String rotate_position;

    @SerializedName("direct_position")
    public String direct_position;

    @SerializedName("interstitial_position")
    public String interstitial_position;

    @SerializedName("progress_delay")
    public int progress_delay;

    @SerializedName("show_ad_after_days")
    public String show_ad_after_days;

    @SerializedName("ad_ratio")
    public AdRatio ad_ratio;

    @SerializedName("rate_us_count")
    public int rate_us_count;

    @SerializedName("visible_more_apps")
    public int visible_more_apps;

    /**
     * Starts empty, so a missing ad_data key yields no entries instead of null.
     */
    @SerializedName("ad_data")
    public ArrayList<AddData> addDatas=new ArrayList<>();

    /**
     * Gson fills these nested objects from their JSON keys; any field missing from the JSON stays
     * 0 or null.
     */
    public class AdRatio {
        @SerializedName("google")
        public int google_ad_ratio;
        @SerializedName("facebook")
        public int facebook_ad_ratio;
    }

    public class FbAdId {
        @SerializedName("banner")
        public String banner;

        @SerializedName("interstitial")
        public String interstitial;

        /**
         * Renamed because native is a Java keyword.
         */
        @SerializedName("native")
        public String nativefb;
    }

    public class AdmobAdId {
        @SerializedName("banner")
        public String banner;

        @SerializedName("interstitial")
        public String interstitial;

        @SerializedName("open_ad")
        public String appOpen;
    }


}
