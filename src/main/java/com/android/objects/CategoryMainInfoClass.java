package com.android.objects;

import j7.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data payload with a thumb and the flat list of categories.
 */
public class CategoryMainInfoClass implements Serializable {

    @c_2("thumb")
    public String thumb;

    @c_2("categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;
}
