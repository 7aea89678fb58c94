package com.android.objects;

import j7.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "thumb" key maps to thumb_image, so the JSON and Java names differ.
 */
public class CategoryChildInfoClass implements Serializable {

    @c_2("thumb")
    public String thumb_image;

    @c_2("categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;
}
