package com.android.objects;

import j7.c_2;

import java.io.Serializable;

/**
 * Response wrapper whose "data" object becomes categoryMainInfoClass.
 */
public class CategoryDataResponceClass implements Serializable {

    @c_2("statuscode")
    public int statuscode;

    @c_2("message")
    public String message;

    @c_2("data")
    public CategoryMainInfoClass categoryMainInfoClass;
}
