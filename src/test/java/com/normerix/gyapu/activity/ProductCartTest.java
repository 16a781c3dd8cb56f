/*
 * Tests the product page, wishlist and cart screens against one local shop server started for the
 * whole class, with the view model factory reset before each test. openProduct, addToCart and
 * openCart are static, package-visible helpers that chain together. openProduct opens a product
 * page and waits for its data. addToCart adds the product through the page's add-to-cart controls
 * and waits for the cart count. openCart then opens CartActivity from the cart icon and waits for
 * items. Cart rows are reached by forcing a RecyclerView layout in row, and each cart check
 * compares an item count with a formatted rupee subtotal.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.wishlist.Datum;
import com.normerix.gyapu.model.wishlist.ProductId;

import app.adapter.CartAdapter;
import app.adapter.ProductDetailAdapter;
import app.ui.adapter.CartViewHolder;
import app.ui.screens.CartFragment;
import app.ui.screens.ProfileFragment;
import app.ui.screens.WishListFragment;
import app.util.ContentType;
import app.util.IntentKeys;
import app.util.ItemClickHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductCartTest {
    /**
     * Shared by all tests in the class; started once in startServer and stopped once in
     * stopServer.
     */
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
        // Opens the page with only PRODUCT_URL_KEY set, which here holds the product id.
        return openProduct(new Intent().putExtra(IntentKeys.PRODUCT_URL_KEY, id));
    }

    static ContentDetailActivity openProduct(Intent intent) throws Exception {
        ContentDetailActivity page = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        // Waits until both the product detail and the related-products adapter are set; the tests
        // read both.
        assertTrue(ShopTestSupport.runUntil(() -> page.productDetail != null && page.relatedProductAdapter != null));
        return page;
    }

    private static String text(View root, int id) {
        // The cast throws if the id names a view that is not a TextView, and a missing id throws a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void productWithOneVariantOpensAndAddsToTheCart() throws Exception {
        ContentDetailActivity page = addToCart("prd-phone-lite", 1);
        assertEquals("Everest Lite Phone", page.getTvTitle().getText().toString());
        assertEquals("Rs. 9,999.00", page.getTvActualAmt().getText().toString());
        // The related products never include the product being shown.
        for (int i = 0; i < page.relatedProductAdapter.getItemCount(); i++) {
            assertTrue(!"prd-phone-lite".equals(page.relatedProductAdapter.relatedProducts.getData().get(i).getProductId()));
        }
    }

    @Test
    public void anotherVariantChangesPriceAndStock() throws Exception {
        ContentDetailActivity page = openProduct("prd-phone-x");
        assertEquals("Rs. 23,500.00", page.getTvActualAmt().getText().toString());
        assertEquals(page.getString(R.string.stock_available), page.getTvStockStatus().getText().toString());
        // Child 1 of the variant container is the second variant. Choosing it raises the price
        // from Rs. 23,500.00 to Rs. 24,000.00 and shows the out-of-stock note.
        page.getContainerVariant().getChildAt(1).performClick();
        ShopTestSupport.runUntil(() -> true);
        assertEquals("Rs. 24,000.00", page.getTvActualAmt().getText().toString());
        assertEquals(page.getString(R.string.stock_empty_note), page.getTvStockStatus().getText().toString());
    }

    @Test
    public void detailTagsWithoutAValueListCountNone() {
        // A null tag list counts as zero rows instead of throwing.
        assertEquals(0, new ProductDetailAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
    }

    @Test
    public void seeAllReviewsListsTheProductsReviews() throws Exception {
        ContentDetailActivity page = openProduct("prd-phone-x");
        page.getTvSeeAllReviews().performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        ProductReviewsActivity reviews = Robolectric.buildActivity(ProductReviewsActivity.class, next).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> reviews.adapter != null));
        // The server holds two reviews for this product.
        assertEquals(2, reviews.reviewModel.getData().size());
    }

    @Test
    public void aFavouriteShowsInTheWishlistAndRemovingItEmptiesIt() throws Exception {
        ShopTestSupport.logIn("fb-token-ram");
        ContentDetailActivity page = openProduct("prd-tea");
        // Taps the favourite item in the options menu; isFavourite turns true once the change has
        // gone through.
        shadowOf(page).clickMenuItem(R.id.menu_product_detail_fav);
        assertTrue(ShopTestSupport.runUntil(() -> Boolean.TRUE.equals(page.isFavourite())));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.showFragment(3, true);
        ShopTestSupport.runUntil(() -> true);
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        profile.getWishlistContainer().performClick();
        WishListActivity wishlist = Robolectric.buildActivity(WishListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The wishlist fragment sits in framelayout_default of WishListActivity.
        WishListFragment fragment = (WishListFragment) wishlist.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        assertTrue(ShopTestSupport.runUntil(() -> fragment.wishListAdapter != null && fragment.wishListAdapter.getItemCount() == 1));
        RecyclerView list = fragment.recyclerView;
        // The list is measured and laid out by hand so that row 0 exists as a child before its
        // remove button is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.iv_productitem_remove).performClick();
        // Removing the only item shows the empty-wishlist message and hides the list container.
        assertTrue(ShopTestSupport.runUntil(() -> "No Wishlists available".equals(fragment.errorViewHelper.messageView.getText().toString())
                && fragment.containerWishList.getVisibility() == View.GONE));
    }

    @Test
    public void aWishlistItemOpenedAsAProductOpensItsProductPage() {
        // Only the id and urlKey of productId are set, and openItem must carry both into the
        // intent.
        Datum wish = new Datum();
        wish.productId = new ProductId();
        wish.productId.id = "prd-tea";
        wish.productId.urlKey = "ilam-orthodox-tea-250g";
        new ItemClickHelper(RuntimeEnvironment.getApplication()).openItem(ContentType.product.toString(), wish);
        // openItem starts the activity from the application context, so the intent is recorded on
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ilam-orthodox-tea-250g", next.getStringExtra(IntentKeys.PRODUCT_URL_KEY));
        assertEquals("prd-tea", next.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void aWishlistThatFailsToLoadStopsTheShimmer() throws Exception {
        // A stale stored token makes the wishlist load fail with the session-expired message.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("auth", "stale-token").apply();
        WishListActivity wishlist = Robolectric.buildActivity(WishListActivity.class).setup().get();
        WishListFragment fragment = (WishListFragment) wishlist.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        assertTrue(ShopTestSupport.runUntil(() -> fragment.errorViewHelper.messageView.getText().toString().contains("session has expired")));
        assertEquals(View.GONE, fragment.shimmerLayout.getVisibility());
    }

    /** Adds the product (one variant) from its page; returns the page once its cart count shows the cart. */
    static ContentDetailActivity addToCart(String id, int itemsAfter) throws Exception {
        return addToCart(openProduct(id), itemsAfter);
    }

    static ContentDetailActivity addToCart(ContentDetailActivity page, int itemsAfter) throws Exception {
        // The add-to-cart button first opens cartHelper's controls; only their add button sends
        // the item.
        page.tvAddToCart.performClick();
        page.cartHelper.addButton.performClick();
        // itemsAfter is the cart's total count expected after the add, not the number added;
        // adding tea after earbuds waits for 2.
        assertTrue(ShopTestSupport.runUntil(() -> String.valueOf(itemsAfter).equals(page.getTvCartCount().getText().toString())));
        return page;
    }

    /** The cart icon's CartActivity, once its cart is listed and laid out. */
    static CartFragment openCart(ContentDetailActivity page) throws Exception {
        page.getContainerCart().performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window so the cart list gets real layout passes.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, next).setup().visible().get();
        CartFragment fragment = (CartFragment) cart.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        // Waits until the cart lists at least one item.
        assertTrue(ShopTestSupport.runUntil(() -> fragment.getCartItemCount() > 0));
        return fragment;
    }

    private static View row(CartFragment cart, int position) throws Exception {
        RecyclerView list = cart.getCartRecycler();
        // Exact specs of 480 by 4000 make a single layout pass bind every row, so the holder at
        // the position exists. A missing holder makes .itemView throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean cartShows(CartFragment cart, int items, String subTotal) {
        // True only when both the item count and the formatted subtotal match.
        return cart.getCartItemCount() == items && subTotal.equals(cart.getCartSubtotal().getText().toString());
    }

    @Test
    public void cartIconOpensTheCartAndItsBackArrowCloses() throws Exception {
        CartFragment cart = openCart(addToCart("prd-earbuds", 1));
        assertTrue(cartShows(cart, 1, "Rs. 2,999.00"));
        Toolbar toolbar = cart.getCartToolbar();
        // Clicking the ImageButton child, the toolbar's up button, must finish CartActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(cart.requireActivity().isFinishing());
    }

    @Test
    public void guestCartItemsChangeWithPlusAndMinusAndRemovingOneLeavesTheOther() throws Exception {
        addToCart("prd-earbuds", 1);
        CartFragment cart = openCart(addToCart("prd-tea", 2));
        // The subtotal of 3,599 is earbuds 2,999 plus tea 600. Adapter position 1 holds the
        // earbuds, the first item added, so rows are shifted by one. Plus gives 2 × 2,999 + 600 =
        // 6,598, minus returns to 3,599, and deleting that row leaves the tea at 600.
        assertTrue(cartShows(cart, 2, "Rs. 3,599.00"));
        row(cart, 1).findViewById(R.id.iv_cart_detail_increase_item).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> cartShows(cart, 2, "Rs. 6,598.00")));
        row(cart, 1).findViewById(R.id.iv_cart_detail_decrease_item).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> cartShows(cart, 2, "Rs. 3,599.00")));
        row(cart, 1).findViewById(R.id.iv_delete_cartitem).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> cartShows(cart, 1, "Rs. 600.00")));
    }

    @Test
    public void aCartListedWithoutHeaderRowsShowsItsFirstItemInTheFirstRow() throws Exception {
        CartFragment cart = openCart(addToCart("prd-earbuds", 1));
        // A second adapter over the same items, built with null, false and 0, lists them without
        // header rows, so position 0 is the first item.
        CartAdapter plain = new CartAdapter(cart.requireContext(), cart.getCartAdapter().cartItems, null, false, 0);
        CartViewHolder holder = (CartViewHolder) plain.createViewHolder(cart.getCartRecycler(), plain.getItemViewType(0));
        plain.onBindViewHolder(holder, 0);
        assertEquals("Rhododendron Wireless Earbuds", holder.titleText.getText().toString());
    }

    @Test
    public void aRecycledCartRowOfAnItemWithoutImageOrSalesPriceChangesThatItem() throws Exception {
        addToCart("prd-earbuds", 1);
        CartFragment cart = openCart(addToCart("prd-tea", 2));
        // Index 1 of cartItems is the tea, which the fragment's adapter shows at position 2.
        CartItem tea = cart.getCartAdapter().cartItems.get(1);
        tea.setProductImage(null);
        tea.setSalesPrice(null);
        // Rebinds the earbuds row holder to position 2, the tea, which now has no image and no
        // sales price. The row's plus button must then act on the tea: 2,999 + 2 × 600 = 4,199.
        RecyclerView.ViewHolder earbudsRow = cart.getCartRecycler().getChildViewHolder(row(cart, 1));
        cart.getCartAdapter().onBindViewHolder(earbudsRow, 2);
        earbudsRow.itemView.findViewById(R.id.iv_cart_detail_increase_item).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> cartShows(cart, 2, "Rs. 4,199.00")));
    }

    @Test
    public void aValidCouponLowersTheTotalAndAnUnknownOneShowsTheServersMessage() throws Exception {
        CartFragment cart = openCart(addToCart("prd-earbuds", 1));
        // An unknown code puts the server's message in a dialog; the poll reads it through the
        // dialog's decor view.
        cart.getCouponCode().setText("NOSUCHCODE");
        cart.getApplyCoupon().performClick();
        assertTrue(ShopTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message_text).contains("The coupon code NOSUCHCODE is not valid")));
        cart.getCouponCode().setText("DASHAIN10");
        cart.getApplyCoupon().performClick();
        // The valid code takes 299.00 off the earbuds' 2,999.00, giving 2,700.00.
        assertTrue(ShopTestSupport.runUntil(() -> "2,700.00".equals(cart.getDiscountedTotalcart().getText().toString())));
        assertEquals("299.00", cart.getDiscountAmt().getText().toString());
    }
}
