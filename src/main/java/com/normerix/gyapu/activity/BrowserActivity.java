/*
 * Shows a web page in a WebView inside the app and picks its URL from the starting intent's
 * extras. The back arrow and the close button share one listener class, told apart by its first
 * argument (0 or 1). The chrome client is handed this activity.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normerix.gyapu.R;

import app.listener.BrowserChromeClient;
import app.util.IntentKeys;
import unnamed.BrowserCloseListener;

/**
 * In-app browser for the FAQ, terms and links: loads page_url, or the FAQ page for page_type faq.
 * The toolbar shows each page's title; its back arrow and its close button finish the screen.
 */
public final class BrowserActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationOnClickListener(new BrowserCloseListener(0, this));
        findViewById(R.id.btn_close).setOnClickListener(new BrowserCloseListener(1, this));
        webView = findViewById(R.id.webview_browser);
        // A plain WebViewClient makes links that are tapped load in this WebView rather than open
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // When page_type equals faqPage, the faq_url string resource is loaded and page_url is
        // ignored. Otherwise page_url is loaded as given.
        String url = IntentKeys.faqPage.equals(getIntent().getStringExtra(IntentKeys.pageType))
                ? getString(R.string.faq_url) : getIntent().getStringExtra(IntentKeys.pageUrl);
        webView.loadUrl(url);
    }
}
