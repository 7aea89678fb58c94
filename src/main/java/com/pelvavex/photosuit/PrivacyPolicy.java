/*
 * Opens a full-screen WebView on the policy.html page under the server_url string resource.
 */
package com.pelvavex.photosuit;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page of the app's server.
 */
public class PrivacyPolicy extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // server_url has to end with a slash, because policy.html is appended to it directly.
        webView.loadUrl(getString(R.string.server_url) + "policy.html");
    }
}
