/*
 * Adapts the HTTP library's callbacks to two abstract methods: subclasses implement
 * onSuccessResponce and onFailureResponce, and the overrides below forward every argument
 * unchanged.
 */
package com.android.healper;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler of the screens' requests: success and failure go to onSuccessResponce and
 * onFailureResponce.
 */
public abstract class AsyncResponseHandler extends AsyncHttpResponseHandler {

    /**
     * The screen the request belongs to, kept for subclasses; it is stored as given, not checked
     * for null.
     */
    protected Activity activity;

    public AsyncResponseHandler(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccessResponce(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailureResponce(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccessResponce(statusCode, headers, responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailureResponce(statusCode, headers, responseBody, error);
    }
}
