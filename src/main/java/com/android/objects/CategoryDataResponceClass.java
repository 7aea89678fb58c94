/*
 * Same envelope shape as the all-categories response, but its data object is a
 * CategoryMainInfoClass with one thumb and one category list.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryDataResponceClass implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public CategoryMainInfoClass categoryMainInfoClass;
}
