package com.android.objects;

import j7.c_2;

/**
 * Top-level response; meta_values carries the remote settings.
 */
public class ResponceData {


    @c_2("statuscode")
    public int statuscode;

    @c_2("message")
    public String message;

    @c_2("disabled_ad")
    public int disabled_ad;

    @c_2("meta_values")
    public MetaValuesData meta_values;


}
