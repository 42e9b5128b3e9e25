/*
 * Shows a full-screen WebView that loads the bundled index.html with JavaScript enabled and gives
 * page scripts a PlerksWebAppInterface under the name Plerks.
 */
package com.fenrevex.zmul.postcardfunatic;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts and the tests both find the bridge by this name, so it must not change on
        // its own.
        webView.addJavascriptInterface(new PlerksWebAppInterface(this), "Plerks");
        webView.loadUrl("file:///android_asset/index.html");
        setContentView(webView);
    }
}
