/*
 * Carries the list of top-level categories found under the JSON key categories; it stays null if
 * that key is absent.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryAllInfoClass implements Serializable {


    @SerializedName("categories")
    public ArrayList<CategoryAllDatInfoClass> categoryAllDatInfoClasses;
}
