package com.android.objects;

import j7.c_2;

/**
 * Only file and id are parsed; the other fields are local state.
 */
public class FrameData {


    @c_2("name")
    public String file;

    @c_2("id")
    public String id;

    public boolean isSeleted=false;

    public String sdcardPath;

    public long lastModified;
}
