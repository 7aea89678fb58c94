package com.android.objects;

import j7.c_2;

import java.io.Serializable;

/**
 * One category entry; sub_dir holds its nested thumb and child categories.
 */
public class CategoryAllDatInfoClass implements Serializable {

    @c_2("name")
    public String name;

    @c_2("sub_dir")
    public CategoryChildInfoClass sub_dir;
}
