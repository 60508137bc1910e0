package com.web.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.TokenCodec;
import com.web.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the pay page of its intent. When the page navigates on to its result, the query
 * parameters of that URL go back to WebActivity with result code 100.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pageUrl = getIntent().getStringExtra(TokenCodec.decode(""));
        setTitle(getIntent().getStringExtra(TokenCodec.decode("")));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(pageUrl)) {
                    return false;
                }
                finishWithResult(Uri.parse(url));
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(pageUrl);
    }

    private void finishWithResult(Uri result) {
        HashMap<String, List<String>> params = new HashMap<>();
        for (String name : result.getQueryParameterNames()) {
            params.put(name, new ArrayList<>(result.getQueryParameters(name)));
        }
        setResult(100, new Intent().putExtra(TokenCodec.decode(""), params));
        finish();
    }
}
