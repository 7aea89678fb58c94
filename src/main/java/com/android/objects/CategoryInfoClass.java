package com.android.objects;

import j7.c_2;

import java.io.Serializable;

/**
 * Leaf category; its "sub_dir" key fills the steps field, not a nested category.
 */
public class CategoryInfoClass implements Serializable {

    @c_2("type")
    public String type;

    @c_2("name")
    public String name;

    @c_2("category")
    public String category;

    @c_2("sub_dir")
    public StepsInfoClass steps;
}
