/*
 * Copies each page title the WebView reports into the browser activity's toolbar; progress updates
 * are received but ignored.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.normerix.gyapu.activity.BrowserActivity;

public final class BrowserChromeClient extends WebChromeClient {

    public final BrowserActivity activity;

    public BrowserChromeClient(BrowserActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The toolbar is read at each call, so the activity must assign it before the first title
        // arrives.
        Toolbar toolbar = activity.toolbar;
        toolbar.setTitle(title);
    }
}
