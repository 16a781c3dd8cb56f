/*
 * Shows one server-provided page. onCreate wires the toolbar, progress bar, web view and error
 * helper, starts observing pageState, and then requests the page named by the intent extra. All
 * display goes through AboutResultObserver, which tells the states apart by type. The current time
 * is posted first as the loading marker, and the request later replaces it with the JsonObject or
 * a Throwable. As LiveData, pageState hands the observer only its latest value once the activity
 * is started.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.normerix.gyapu.R;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.listener.AboutCloseListener;
import app.listener.AboutResultObserver;
import app.ui.common.ErrorViewHelper;
import app.util.IntentKeys;
import app.util.RetrofitClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Static page: terms, about us, or the policy named by EXTRA_ABOUT_TYPE. The page's HTML comes
 * from the server; pageState carries a Long while it loads, then the answer or the Throwable.
 */
public final class AboutActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public ErrorViewHelper errorViewHelper;
    public WebView webView;
    public final MutableLiveData<Object> pageState = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationOnClickListener(new AboutCloseListener(this));
        progressBar = findViewById(R.id.pb_about);
        webView = findViewById(R.id.webview_about);
        errorViewHelper = new ErrorViewHelper(this, findViewById(R.id.container_about), webView);
        // The observer is registered before any value is set, so the loading marker is already in
        // place by the time it can first be delivered.
        pageState.observe(this, new AboutResultObserver(this));

        String type = getIntent().getStringExtra(IntentKeys.EXTRA_ABOUT_TYPE);
        pageState.setValue(System.currentTimeMillis());
        // The type extra goes to fetchPage as read, including when the intent carries none.
        RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.StaticItemWebService.class)
                .fetchPage(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The raw JsonObject is posted without parsing; reading the page from it
                        // is left to the observer.
                        pageState.setValue(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // AboutActivity.this is needed because a plain this here is the anonymous
                        // observer, not a Context.
                        pageState.setValue(new Throwable(RetrofitClient.factory.getErrorMessage(throwable, AboutActivity.this)));
                    }
                });
    }
}
