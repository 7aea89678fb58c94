package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of server images, with the keys of FrameCategory.
 */
public class Category {

    @SerializedName("statuscode")
    public int statuscode;

    /**
     * Arrives as a string, not a number.
     */
    @SerializedName("total_count")
    public String total_count;

    /**
     * Starts empty, so a response without the "data" key leaves an empty list.
     */
    @SerializedName("data")
    public ArrayList<ImageData> imageData = new ArrayList<>();
}
