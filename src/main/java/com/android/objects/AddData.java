package com.android.objects;

import j7.c_2;

public class AddData {


    @c_2("package_name")
    public String package_name;



    @c_2("name")
    public String name;


    @c_2("image")
    public String image;
}
