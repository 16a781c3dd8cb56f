package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;

import com.google.gson.Gson;

import com.normerix.gyapu.model.categorymodel.CategorizedModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

/**
 * CategoryViewModel
 * <p>
 * View model class for handling the result of Category API call
 * Prepares the Retrofit and the Retrofit Interface
 * Used for getting Category data
 * Keeps the application as its Context
 * Falls back to locally cached data when the API fails
 * </p>
 */
public final class CategoryViewModel extends AndroidViewModel {
    public Context context;
    public RepositoryInterface.CategoryWebService categoryWebService;
    public MutableLiveData<Object> categoryResult = new MutableLiveData<>();
    public Retrofit retrofit;


    /**
     * CategoryViewModel
     *
     * @param application instance of the application context
     */
    public CategoryViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.context = application;
        // If the factory returns no client, categoryWebService stays null and must be checked
        // before use.
        Retrofit client = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.store.example/api/", null, 2);
        this.retrofit = client;
        this.categoryWebService = client != null ? client.create(RepositoryInterface.CategoryWebService.class) : null;
    }


    /**
     * Loads the cached category details if api fails
     *
     * @return boolean value on whether the cached data has been loaded
     */
    public final boolean loadCachedCategory() {
        try {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter("PREF_CATEGORY_DETAILS", "key");
            Intrinsics.checkNotNullParameter("", "defValue");
            // Reads the category JSON stored under PREF_CATEGORY_DETAILS. A missing or empty value
            // counts as no cache and gives false.
            String string = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CATEGORY_DETAILS", "");
            if (string != null && string.length() > 0) {
                CategorizedModel categorizedModel = new Gson().fromJson(string, CategorizedModel.class);
                MutableLiveData<Object> result = this.categoryResult;
                if (result != null) {
                    result.setValue(categorizedModel);
                }
                // True is returned once the cache parses, even when categoryResult is null and
                // nothing was posted.
                return true;
            }
        } catch (Exception e) {
            // A cache that fails to parse is logged and reported as false, so the caller posts the
            // request error instead.
            e.printStackTrace();
        }
        return false;
    }


}
