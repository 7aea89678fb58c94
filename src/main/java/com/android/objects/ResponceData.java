/*
 * Top-level settings response: a status code, a message, an ad-disabled flag held as an int, and
 * the nested meta_values object.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class ResponceData {


    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("disabled_ad")
    public int disabled_ad;

    @SerializedName("meta_values")
    public MetaValuesData meta_values;


}
