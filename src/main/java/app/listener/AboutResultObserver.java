package app.listener;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normerix.gyapu.activity.AboutActivity;

import app.ui.common.ErrorViewHelper;
import h.l.c.r;
import h.l.c.u;
import w.p.q;
import z.s.c.j;

/**
 * Loads the About page HTML into the activity's WebView.
 */
public final class AboutResultObserver implements q<Object> {
    public final AboutActivity activity;

    @Override
    public void a(Object obj) {
        String str;
        // Every state first hides the progress bar and the error view. A Long then shows the bar
        // again, so only that state leaves it visible.
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(8);
            ErrorViewHelper errorViewHelper = this.activity.errorViewHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
                if (obj instanceof Long) {
                    ProgressBar progressBar2 = this.activity.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(0);
                    } else {
                        // A missing progressBar, errorViewHelper or webView always ends in an
                        // exception.
                        j.k("pb");
                        throw null;
                    }
                } else if (obj instanceof r) {
                    AboutActivity aboutActivity = this.activity;
                    r response = (r) obj;
                    boolean success = true;
                    if (aboutActivity != null) {
                        // A missing "success" entry counts as false. An unsuccessful response
                        // leaves the page unchanged with both indicators hidden.
                        success = response != null ? response.p("success") != null ? response.p("success").c() : false : false;
                    } else {
                        throw null;
                    }
                    if (success) {
                        r dataObject = response != null ? response.o("data") : null;
                        u description = dataObject != null ? dataObject.p("description") : null;
                        WebView webView = aboutActivity.webView;
                        if (webView != null) {
                            if (description == null) {
                                str = null;
                            } else {
                                str = description.j();
                            }
                            // The description is loaded as UTF-8 HTML with empty base and history
                            // URLs.
                            webView.loadDataWithBaseURL("", String.valueOf(str), "text/html", "UTF-8", "");
                            return;
                        }
                        j.k("webView");
                        throw null;
                    }
                } else if (obj instanceof Throwable) {
                    ErrorViewHelper errorViewHelper2 = this.activity.errorViewHelper;
                    if (errorViewHelper2 != null) {
                        ErrorViewHelper.showError(errorViewHelper2, (Throwable) obj, 0, 2);
                    } else {
                        j.k("errorViewHelper");
                        throw null;
                    }
                }
            } else {
                j.k("errorViewHelper");
                throw null;
            }
        } else {
            j.k("pb");
            throw null;
        }
    }

    public AboutResultObserver(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }
}
