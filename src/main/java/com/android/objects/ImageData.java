package com.android.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One server image: its id and file name, keyed like FrameData.
 */
public class ImageData {

    @SerializedName("id")
    public String id;

    /**
     * Read from the JSON key "name". It is the file name used in the ideas/ address.
     */
    @SerializedName("name")
    public String file;
}
