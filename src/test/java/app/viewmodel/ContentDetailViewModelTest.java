/*
 * Loads one product's reviews through ContentDetailViewModel from a stub shop server that is
 * started once for the whole class. Class setup and teardown set and clear the server URL property
 * and reset RetrofitClient.instance. This makes the test's client point at this server and gives
 * the next class a new client.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.RetrofitClient;

import com.normerix.gyapu.model.productreview.ProductReviewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailViewModelTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the URL is read back from the server.
        server = ShopServer.start(0);
        System.setProperty("shop.server.url", server.url());
        RetrofitClient.instance = null;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("shop.server.url");
        RetrofitClient.instance = null;
        server.stop();
    }

    @Test
    public void reviewsComeFromTheShopServerThroughTheSetting() throws InterruptedException {
        ContentDetailViewModel viewModel = new ContentDetailViewModel(RuntimeEnvironment.getApplication());
        // Asks for page 1 of the reviews of one seeded product.
        viewModel.loadReviews("everest-x2-smartphone", 1, true);
        // Polls up to 200 times with a 25 ms pause, about five seconds in all. The main looper is
        // idled each round so the posted result reaches the LiveData.
        for (int i = 0; i < 200 && !(viewModel.reviewDetailsLiveData.getValue() instanceof ProductReviewModel); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the wait ran out, the value is null here and the next line fails.
        ProductReviewModel reviews = (ProductReviewModel) viewModel.reviewDetailsLiveData.getValue();
        // The seed holds two reviews. The checks pin the reviewer name of the first and the rating
        // of the second.
        assertEquals(Integer.valueOf(2), reviews.getTotaldata());
        assertEquals("Ram Thapa", reviews.getData().get(0).getUserId().getName());
        assertEquals(Integer.valueOf(5), reviews.getData().get(1).getRating());
    }
}
