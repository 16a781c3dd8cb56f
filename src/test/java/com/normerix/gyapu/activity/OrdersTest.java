/*
 * Drives the orders screens end to end against a local shop server. Each test starts the server,
 * resets the view model factory and logs in before it runs, and stops the server afterwards.
 * Orders are created directly over HTTP through post and placeOrder. The UI is then reached the
 * way a user reaches it, from the Profile tab into MyOrderActivity, whose pager holds one
 * OrdersFragment per status. Lookups go through tab, row and shownWith, which return null rather
 * than throw until a view exists. That lets ShopTestSupport.runUntil poll them while loads finish
 * asynchronously.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.CancelDialog;
import app.ui.screens.OrdersFragment;
import app.ui.screens.ProfileFragment;
import app.util.IntentKeys;
import app.util.OrderStatus;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * A new server for every test, started in logIn and stopped in stopServer; post sends its
     * requests to this server's url().
     */
    private ShopServer server;
    /**
     * The token from ShopTestSupport.logIn, sent by post as the authorization header on every
     * direct API call.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        // The server must be running before logIn is called below.
        server = ShopTestSupport.startServer();
        ShopTestSupport.freshViewModelFactory();
        token = ShopTestSupport.logIn("fb-token-sita");
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer(server);
    }

    /**
     * Sends a JSON POST to server.url() + "api/" + path and parses the reply body as a JSON
     * object. A reply that is not a JSON object makes getAsJsonObject throw, which fails the test.
     * The body is sent exactly as given, so callers must build valid JSON themselves.
     */
    private JsonObject post(String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "api/" + path)).header("Content-Type", "application/json")
                .header("authorization", token).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Puts the product in the user's cart and checks it out by cash on delivery; returns the order id. */
    private String placeOrder(String productId) throws Exception {
        // The add-to-cart reply carries the cart under data.cart. Its _id and guest_token identify
        // the cart in every later checkout step.
        JsonObject cart = post("cart/item", "{\"product_id\":\"" + productId + "\",\"quantity\":1}").getAsJsonObject("data").getAsJsonObject("cart");
        // A JSON fragment holding both cart fields, pasted inside each following body so every
        // step names the same cart.
        String ids = "\"cart_id\":\"" + cart.get("_id").getAsString() + "\",\"guest_token\":\"" + cart.get("guest_token").getAsString() + "\"";
        // The steps run in order: shipping address first, then payment method (cash on delivery),
        // then checkout.
        post("cart/billingshipping", "{" + ids + ",\"shipping\":{\"full_name\":\"Sita Sharma\",\"mobile_no\":\"9841000001\","
                + "\"address\":\"House 12\",\"district\":\"dist-ktm\",\"city\":\"vdc-ktm\",\"area\":\"area-bnw\"}}");
        post("cart/paymentmethod", "{" + ids + ",\"payment_method\":\"pay-cod\"}");
        // The checkout reply holds the new order id at data.order_id; the tests look for it as
        // "Order #" followed by this id.
        return post("cart/checkout", "{" + ids + "}").getAsJsonObject("data").get("order_id").getAsString();
    }

    /** Profile tab → the orders row (or the reviews row) → MyOrderActivity as the row starts it. */
    private MyOrderActivity openOrders(boolean fromReviewsRow) {
        // setup() takes the activity through create, start and resume, so its tabs exist.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Index 3 selects the Profile tab.
        dashboard.showFragment(3, true);
        // Runs pending main-thread work so the fragment transaction has committed before the
        // fragment list is searched. findFirst().get() throws if no ProfileFragment is present.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        (fromReviewsRow ? profile.getReviewContainer() : profile.getOrdersContainer()).performClick();
        // The click only records the intent. The target activity is built by hand from that
        // intent, so any extras the row set, such as which tab to open, reach MyOrderActivity.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
    }

    /**
     * Finds the pager's fragment for one status. It returns null while the pager has not yet
     * created that fragment, which lets callers poll.
     */
    private static OrdersFragment tab(MyOrderActivity orders, OrderStatus status) {
        return (OrdersFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrdersFragment && ((OrdersFragment) f).getStatus() == status).findFirst().orElse(null);
    }

    /** The shown row (or view) whose text holds the given text, else null. */
    private static View shownWith(View view, String text) {
        // Hidden subtrees are skipped, so rows of a tab that is not shown, and views set to GONE,
        // never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matching is by containment, not equality: "Order #1001" matches any text that includes
        // it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWith(((ViewGroup) view).getChildAt(i), text);
                // When the match lies inside an order row (id container_orderitem), the whole row
                // is returned instead of the inner TextView. Callers can then search that row
                // again or find its buttons. Otherwise the innermost match is passed up unchanged.
                if (found != null) return view.getId() == R.id.container_orderitem ? view : found;
            }
        }
        return null;
    }

    /**
     * Returns null while the tab, its list or a matching shown row is still missing, so it can be
     * polled before the fragment's view is built.
     */
    private static View row(MyOrderActivity orders, OrderStatus status, String text) {
        OrdersFragment tab = tab(orders, status);
        return tab == null || tab.getRecyclerView() == null ? null : shownWith(tab.getRecyclerView(), text);
    }

    /**
     * Returns the latest dialog's message only while that dialog is showing, and an empty string
     * otherwise. That keeps contains checks false until the expected dialog appears.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_message_text) : null;
        return message != null ? message.getText().toString() : "";
    }

    @Test
    public void aPlacedOrderShowsUnderActiveAndADeliveredOneUnderCompleted() throws Exception {
        // This order is placed here. Order 1001 is a delivered order the server already holds, and
        // it must appear only under Completed.
        String orderId = placeOrder("prd-earbuds");
        MyOrderActivity orders = openOrders(false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
        assertTrue(shownWith(row(orders, OrderStatus.Order_Active, "Order #" + orderId), "Rhododendron Wireless Earbuds") != null);
        assertEquals(null, row(orders, OrderStatus.Order_Active, "Order #1001"));
        // Tab 2 is Completed; selecting it makes the pager create that fragment and load its list.
        orders.tabLayout.getTabAt(2).select();
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Completed, "Order #1001") != null));
        assertTrue(shownWith(row(orders, OrderStatus.Order_Completed, "Order #1001"), "Ilam Orthodox Tea 250 g") != null);
    }

    @Test
    public void theActiveTabListsItsOrdersAgainAfterTheCompletedTabWasShown() throws Exception {
        String orderId = placeOrder("prd-earbuds");
        MyOrderActivity orders = openOrders(false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
        // Without a smooth scroll, as when a swipe has settled, the pager drops the Active tab's view.
        orders.viewPager.setCurrentItem(2, false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Completed, "Order #1001") != null));
        // Returning to tab 0 must list the orders again in the view the pager rebuilt.
        orders.viewPager.setCurrentItem(0, false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
    }

    @Test
    public void aCancelAfterTheActiveTabsViewWasRebuiltIsAnsweredOnce() throws Exception {
        String orderId = placeOrder("prd-kurta");
        MyOrderActivity orders = openOrders(false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
        // Leaving for tab 2 and coming back rebuilds the Active tab's view before the cancel is
        // made.
        orders.viewPager.setCurrentItem(2, false);
        orders.viewPager.setCurrentItem(0, false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
        // The row comes back from shownWith as the whole order row, so its cancel button can be
        // found inside it.
        row(orders, OrderStatus.Order_Active, "Order #" + orderId).findViewById(R.id.container_itemorder_cancel).performClick();
        CancelDialog cancel = tab(orders, OrderStatus.Order_Active).getCancelDialog();
        cancel.messageInput.setText("Ordered it twice");
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> latestDialogText().contains("Your order item has been cancelled")));
        // Counts the showing dialogs that carry the success text. Exactly one means the reply is
        // handled once, not once for each view the tab has had.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_message_text) != null
                && ((TextView) d.findViewById(R.id.tv_message_text)).getText().toString().contains("has been cancelled")).count());
    }

    @Test
    public void cancellingNeedsAMessageAndMovesTheItemToCancelled() throws Exception {
        String orderId = placeOrder("prd-kurta");
        MyOrderActivity orders = openOrders(false);
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null));
        // The dialog is fetched once, and the same instance serves both attempts below.
        CancelDialog cancel = tab(orders, OrderStatus.Order_Active).getCancelDialog();

        row(orders, OrderStatus.Order_Active, "Order #" + orderId).findViewById(R.id.container_itemorder_cancel).performClick();
        assertTrue(cancel.isShowing());
        // Submitting with no message is refused: the error dialog asks for a reason, and the row
        // stays under Active.
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> latestDialogText().contains("Tell us why you cancel")));
        assertTrue(row(orders, OrderStatus.Order_Active, "Order #" + orderId) != null);

        row(orders, OrderStatus.Order_Active, "Order #" + orderId).findViewById(R.id.container_itemorder_cancel).performClick();
        cancel.messageInput.setText("Ordered it twice");
        cancel.findViewById(R.id.btn_cancel_submit).performClick();
        // This passes only when the success dialog shows and the row has also left Active.
        assertTrue(ShopTestSupport.runUntil(() -> latestDialogText().contains("Your order item has been cancelled")
                && row(orders, OrderStatus.Order_Active, "Order #" + orderId) == null));
        // Tab 1 is Cancelled.
        orders.tabLayout.getTabAt(1).select();
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Cancelled, "Order #" + orderId) != null));
    }

    @Test
    public void aReviewWithARatingIsStoredAndShowsOnTheProductsReviews() throws Exception {
        // Entering from the reviews row opens the pager at tab 2, Completed, where the reviewable
        // orders are.
        MyOrderActivity orders = openOrders(true);
        assertEquals(2, orders.viewPager.getCurrentItem());
        assertTrue(ShopTestSupport.runUntil(() -> row(orders, OrderStatus.Order_Completed, "Order #1001") != null));
        row(orders, OrderStatus.Order_Completed, "Order #1001").findViewById(R.id.container_itemorder_review).performClick();
        Dialog review = tab(orders, OrderStatus.Order_Completed).getReviewDialog();
        assertTrue(review.isShowing());
        ((RatingBar) review.findViewById(R.id.rb_review_rating)).setRating(4);
        ((EditText) review.findViewById(R.id.et_review_text)).setText("Strong and fresh, brews well.");
        // Submits a rating of 4 with text. Order 1001 holds the prd-tea product, so that product's
        // reviews page is opened next to find the new text.
        review.findViewById(R.id.btn_review_submit).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> latestDialogText().contains("Thank you for your review")));

        ProductReviewsActivity reviews = Robolectric.buildActivity(ProductReviewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductReviewsActivity.class).putExtra(IntentKeys.PRODUCT_URL_KEY, "prd-tea")).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> shownWith(reviews.rvReviews, "Strong and fresh, brews well.") != null));
    }

    @Test
    public void aFailedLoadStopsTheShimmerAndShowsTheError() throws Exception {
        // Overwrites the stored "auth" value after logIn, so the first load is answered with the
        // session-expired message.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("auth", "stale-token").apply();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        String expired = orders.getString(R.string.session_expired_msg);
        // Waits for the Active tab's state view to show that message, then checks that the loading
        // shimmer was hidden as well, not left running behind the error.
        assertTrue(ShopTestSupport.runUntil(() -> tab(orders, OrderStatus.Order_Active).stateView.messageView.getText().toString().equals(expired)));
        assertEquals(View.GONE, tab(orders, OrderStatus.Order_Active).getShimmerLayout().getVisibility());
    }

    @Test
    public void theOrderDetailListsTheOrdersItems() throws Exception {
        String orderId = placeOrder("prd-earbuds");
        // The confirmation page reads the order id from CHECKOUT_KEY. Its details button starts
        // OrderDetailsActivity, which is built here from the recorded intent.
        Intent placed = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmationActivity.class).putExtra(IntentKeys.CHECKOUT_KEY, orderId);
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, placed).setup().get();
        confirmation.findViewById(R.id.btn_order_details).performClick();
        Intent intent = shadowOf(confirmation).getNextStartedActivity();
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> shownWith(detail.rvOrderDetails, "Rhododendron Wireless Earbuds") != null));
        // The tea item belongs to order 1001, so its absence shows that the detail lists only this
        // order's items.
        assertFalse(shownWith(detail.rvOrderDetails, "Ilam Orthodox Tea") != null);
    }

    @Test
    public void anUnknownOrdersDetailStopsTheShimmerAndShowsTheError() throws Exception {
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailsActivity.class).putExtra(IntentKeys.KEY_ORDER_ID, "9999")).setup().get();
        // Order 9999 is not on the server, so the error text must show and the shimmer must be
        // hidden.
        assertTrue(ShopTestSupport.runUntil(() -> detail.errorViewHelper.messageView.getText().toString().equals("Order not found")));
        assertEquals(View.GONE, detail.loadingIndicator.shimmerLayout.getVisibility());
    }

    @Test
    public void theOrderDetailShowsThePaidPriceAsThePrice() throws Exception {
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailsActivity.class).putExtra(IntentKeys.KEY_ORDER_ID, "1001")).setup().get();
        assertTrue(ShopTestSupport.runUntil(() -> shownWith(detail.rvOrderDetails, "Ilam Orthodox Tea") != null));
        // For order 1001, the paid price (Rs. 600.00) fills the discounted-price field and the
        // list price (Rs. 650.00) fills the actual-price field. findViewById returns the first
        // matching view, which is the row of the order's single item.
        assertEquals("Rs. 600.00", ((TextView) detail.rvOrderDetails.findViewById(R.id.layout_item_tv_product_price_discounted)).getText().toString());
        assertEquals("Rs. 650.00", ((TextView) detail.rvOrderDetails.findViewById(R.id.layout_item_product_price_actual)).getText().toString());
    }
}
