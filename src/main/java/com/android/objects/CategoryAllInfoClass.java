package com.android.objects;

import j7.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the list found under the "categories" key inside the response data.
 */
public class CategoryAllInfoClass implements Serializable {


    @c_2("categories")
    public ArrayList<CategoryAllDatInfoClass> categoryAllDatInfoClasses;
}
