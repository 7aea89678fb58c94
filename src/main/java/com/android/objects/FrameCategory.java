/*
 * Envelope for a frame listing: a status code, a total count kept as a string, and a message read
 * from the key msg.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameCategory implements Serializable {


    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("total_count")
    public String total_count;

    @SerializedName("msg")
    public String message;

    /**
     * Starts as an empty list, so a missing data key leaves no frames rather than null.
     */
    @SerializedName("data")
    public ArrayList<FrameData> frameData=new ArrayList<>();
}
