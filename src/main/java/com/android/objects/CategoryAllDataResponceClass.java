/*
 * Wraps an all-categories response: a status code and a message sit beside the data object, which
 * carries the category list.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryAllDataResponceClass implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public CategoryAllInfoClass categoryAllInfoClass;
}
