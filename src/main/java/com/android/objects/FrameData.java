/*
 * One frame entry: JSON name fills file and id fills id; the selection flag, local path and
 * modification time start as false, null and 0.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class FrameData {


    @SerializedName("name")
    public String file;

    @SerializedName("id")
    public String id;

    public boolean isSeleted=false;

    public String sdcardPath;

    public long lastModified;
}
