/*
 * Holds one ad entry read from JSON: a package name, a display name and an image string.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class AddData {


    @SerializedName("package_name")
    public String package_name;



    @SerializedName("name")
    public String name;


    @SerializedName("image")
    public String image;
}
