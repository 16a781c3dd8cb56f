/*
 * Runs CategoryViewModel's category request and checks what lands in categoryResult, with a
 * CategoryObserver subscribed on the main thread. The first test fills the cache from a live
 * server answer and then reads it back with the server unreachable. The second clears preferences
 * first, so a failure has no copy to fall back on. Both tests clear the server URL property and
 * RetrofitClient.instance at the end, so later tests build a new client.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import app.util.RetrofitClient;

import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.DashboardActivity;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryViewModelTest {
    /**
     * Subscribes the way the screen does. Results are observed on the main thread, so callers must
     * run the main looper before they can see them.
     */
    private static void fetch(CategoryViewModel viewModel) {
        viewModel.categoryWebService.fetchCategories("menu/detailforuser/categories?mobile=true")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryObserver(viewModel));
    }

    /**
     * Returns the title of the first child menu of the first top-level entry. It throws if either
     * list is empty.
     */
    private static String firstTitle(Object result) {
        return ((CategorizedModel) result).getData().getChild().get(0).getChildMenu().get(0).getTitle();
    }

    @Test
    public void categoriesComeFromTheServerAndAreKeptForAFailedRequest() throws Exception {
        ShopServer server = ShopTestSupport.startServer();
        CategoryViewModel viewModel = new CategoryViewModel(RuntimeEnvironment.getApplication());
        fetch(viewModel);
        // A successful answer must also be stored in DashboardActivity.categorizedModel, which is
        // checked two lines below.
        assertTrue(ShopTestSupport.runUntil(() -> viewModel.categoryResult.getValue() instanceof CategorizedModel));
        assertEquals("Electronics", firstTitle(viewModel.categoryResult.getValue()));
        assertEquals("Electronics", firstTitle(DashboardActivity.categorizedModel));
        ShopTestSupport.stopServer(server);

        // With the server gone, the copy cached by the first answer is shown instead of the error.
        System.setProperty("shop.server.url", "http://127.0.0.1:1/");
        // stopServer already cleared RetrofitClient.instance, so this view model's client is built
        // from the port-1 loopback address, which refuses connections.
        CategoryViewModel offline = new CategoryViewModel(RuntimeEnvironment.getApplication());
        fetch(offline);
        assertTrue(ShopTestSupport.runUntil(() -> offline.categoryResult.getValue() instanceof CategorizedModel));
        assertEquals("Electronics", firstTitle(offline.categoryResult.getValue()));
        System.clearProperty("shop.server.url");
        // Drops the client that points at the dead address, so later tests don't inherit it.
        RetrofitClient.instance = null;
    }

    @Test
    public void aFailedRequestWithNothingCachedPostsTheError() throws Exception {
        System.setProperty("shop.server.url", "http://127.0.0.1:1/");
        // No startServer call runs in this test, so the cached client is dropped here instead.
        RetrofitClient.instance = null;
        // Removes any categories cached by an earlier test, so the Throwable itself must reach
        // categoryResult.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().apply();
        CategoryViewModel viewModel = new CategoryViewModel(RuntimeEnvironment.getApplication());
        fetch(viewModel);
        assertTrue(ShopTestSupport.runUntil(() -> viewModel.categoryResult.getValue() instanceof Throwable));
        System.clearProperty("shop.server.url");
        RetrofitClient.instance = null;
    }
}
