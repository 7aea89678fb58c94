package com.android.objects;

import j7.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list starts empty, so code reading frameData does not need a null check even when "data" is
 * absent.
 */
public class FrameCategory implements Serializable {


    @c_2("statuscode")
    public int statuscode;

    @c_2("total_count")
    public String total_count;

    @c_2("msg")
    public String message;

    @c_2("data")
    public ArrayList<FrameData> frameData=new ArrayList<>();
}
