/*
 * Holds the thumb string and category list from one category response's data object; either stays
 * null when its key is missing.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryMainInfoClass implements Serializable {

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;
}
