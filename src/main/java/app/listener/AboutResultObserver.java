/*
 * Reacts to each result posted for the about screen. It first hides the progress bar and error
 * view. Then a Long shows the progress bar again, a JsonObject whose success flag is true loads
 * its data.description as HTML into the web view, and a Throwable shows the error view. Any other
 * value leaves both hidden. The activity's progress bar and error helper must be set before the
 * first result arrives, or an uninitialized-property exception is thrown.
 */
package app.listener;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normerix.gyapu.activity.AboutActivity;

import app.ui.common.ErrorViewHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class AboutResultObserver implements Observer<Object> {
    /**
     * The activity whose views are updated; each result reads its progress bar, error helper and
     * web view directly.
     */
    public final AboutActivity activity;

    @Override
    public void onChanged(Object result) {
        String text;
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            // Every result first clears the loading and error states, so each branch below starts
            // from a blank screen.
            progressBar.setVisibility(View.GONE);
            ErrorViewHelper errorViewHelper = this.activity.errorViewHelper;
            if (errorViewHelper != null) {
                errorViewHelper.hide();
                // A Long marks a request in progress; its value is not read.
                if (result instanceof Long) {
                    ProgressBar progressBarView = this.activity.progressBar;
                    if (progressBarView != null) {
                        progressBarView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pb");
                        throw null;
                    }
                } else if (result instanceof JsonObject) {
                    AboutActivity aboutActivity = this.activity;
                    JsonObject response = (JsonObject) result;
                    boolean success = true;
                    if (aboutActivity != null) {
                        // A null response or a missing success field counts as false, and a false
                        // flag falls through with nothing loaded and no error shown.
                        success = response != null ? response.getAsJsonPrimitive("success") != null ? response.getAsJsonPrimitive("success").getAsBoolean() : false : false;
                    } else {
                        throw null;
                    }
                    if (success) {
                        JsonObject dataObject = response != null ? response.getAsJsonObject("data") : null;
                        JsonPrimitive description = dataObject != null ? dataObject.getAsJsonPrimitive("description") : null;
                        WebView webView = aboutActivity.webView;
                        if (webView != null) {
                            if (description == null) {
                                text = null;
                            } else {
                                text = description.getAsString();
                            }
                            // Loads the HTML with an empty base URL and history URL;
                            // String.valueOf turns a missing description into the text null.
                            webView.loadDataWithBaseURL("", String.valueOf(text), "text/html", "UTF-8", "");
                            return;
                        }
                        // Reached only when the activity's web view is null.
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                } else if (result instanceof Throwable) {
                    ErrorViewHelper errorHelper = this.activity.errorViewHelper;
                    if (errorHelper != null) {
                        ErrorViewHelper.showError(errorHelper, (Throwable) result, 0, 2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pb");
            throw null;
        }
    }

    public AboutResultObserver(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }
}
