package com.android.objects;

import j7.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Step images for a category, with a thumb under the "thumb" key.
 */
public class StepsInfoClass implements Serializable {

    @c_2("thumb")
    public String thumb_image;

    @c_2("images")
    public ArrayList<String> images;
}
