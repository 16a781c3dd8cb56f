package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

import com.normerix.gyapu.activity.DashboardActivity;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;

/**
 * CategoryObserver
 * <p>
 * Observer class for handling the result of Category API call
 * Receives the data from the API and broadcast it
 * Handles the errors using an alternative cached data
 * if error occurs
 * </p>
 */
public final class CategoryObserver extends x.a.d0.d {
    public final CategoryViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        try {
            z.s.c.s modelRef = new z.s.c.s<>();
            CategorizedModel categorizedModel = new h.l.c.j().b(response, CategorizedModel.class);
            modelRef.e = categorizedModel;
            // The parsed model is stored in the static DashboardActivity field before the
            // coroutine starts, so it is there even if later work fails.
            DashboardActivity.categorizedModel = categorizedModel;
            // hand the parsed model to a background coroutine
            z.o.b.B(t.a.q0.e, null, null, new CategoryFetchCoroutine(this, modelRef, null), 3, null);
        } catch (Exception e) {
            // A parse failure posts a message string to categoryResult. The cached fallback is
            // tried only on a request error, not here.
            CategoryViewModel categoryViewModel = this.viewModel;
            w.p.p<Object> categoryResult = categoryViewModel.categoryResult;
            if (categoryResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = categoryViewModel.context;
                z.s.c.j.c(context);
                categoryResult.i(clientFactory.getErrorMessage(e, context));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        // On a request error the cached copy is tried first. The message is posted only when no
        // cache was loaded, so observers get either a model or a string.
        if (!this.viewModel.loadCachedCategory()) {
            CategoryViewModel categoryViewModel = this.viewModel;
            w.p.p<Object> categoryResult = categoryViewModel.categoryResult;
            if (categoryResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = categoryViewModel.context;
                z.s.c.j.c(context);
                categoryResult.i(clientFactory.getErrorMessage(throwable, context));
            }
        }
    }

    public CategoryObserver(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
