package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import app.ui.screens.WishListFragment;
import app.util.IntentKeys;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductCartTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer(server);
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        ShopTestSupport.freshViewModelFactory();
    }

    /** The product page as ItemClickHelper opens it, once its product and seller list are shown. */
    static ContentDetailActivity openProduct(String id) throws Exception {
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent().putExtra(IntentKeys.PRODUCT_URL_KEY, id)).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> page.productDetail != null && page.relatedProductAdapter != null));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void productWithOneVariantOpensAndAddsToTheCart() throws Exception {
        ContentDetailActivity page = openProduct("prd-phone-lite");
        assertEquals("Everest Lite Phone", page.getTvTitle().getText().toString());
        assertEquals("Rs. 9,999.00", page.getTvActualAmt().getText().toString());
        for (int i = 0; i < page.relatedProductAdapter.getItemCount(); i++) {
            assertTrue(!"prd-phone-lite".equals(page.relatedProductAdapter.relatedProducts.getData().get(i).getProductId()));
        }
        page.tvAddToCart.performClick();
        assertTrue(page.cartHelper.isShowing());
        page.cartHelper.addButton.performClick();
        assertTrue(ShopTestSupport.runUntil(() -> "1".equals(page.getTvCartCount().getText().toString())));
    }

    @Test
    public void anotherVariantChangesPriceAndStock() throws Exception {
        ContentDetailActivity page = openProduct("prd-phone-x");
        assertEquals("Rs. 23,500.00", page.getTvActualAmt().getText().toString());
        assertEquals(page.getString(R.string.stock_available), page.getTvStockStatus().getText().toString());
        page.getContainerVariant().getChildAt(1).performClick();
        ShopTestSupport.runUntil(() -> true);
        assertEquals("Rs. 24,000.00", page.getTvActualAmt().getText().toString());
        assertEquals(page.getString(R.string.stock_empty_note), page.getTvStockStatus().getText().toString());
    }

    @Test
    public void seeAllReviewsListsTheProductsReviews() throws Exception {
        ContentDetailActivity page = openProduct("prd-phone-x");
        page.getTvSeeAllReviews().performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        ProductReviewsActivity reviews = Robolectric.buildActivity(ProductReviewsActivity.class, next).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> reviews.adapter != null));
        assertEquals(2, reviews.reviewModel.getData().size());
    }

    @Test
    public void aFavouriteShowsInTheWishlistAndRemovingItEmptiesIt() throws Exception {
        ShopTestSupport.logIn("fb-token-ram");
        ContentDetailActivity page = openProduct("prd-tea");
        shadowOf(page).clickMenuItem(R.id.menu_product_detail_fav);
        assertTrue(ShopTestSupport.runUntil(() -> Boolean.TRUE.equals(page.isFavourite())));
        WishListActivity wishlist = Robolectric.buildActivity(WishListActivity.class).setup().get();
        WishListFragment fragment = (WishListFragment) wishlist.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        assertTrue(ShopTestSupport.runUntil(() -> fragment.wishListAdapter != null && fragment.wishListAdapter.getItemCount() == 1));
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.iv_productitem_remove).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> "No Wishlists available".equals(fragment.errorViewHelper.messageView.getText().toString())
                && fragment.containerWishList.getVisibility() == View.GONE));
    }
}
