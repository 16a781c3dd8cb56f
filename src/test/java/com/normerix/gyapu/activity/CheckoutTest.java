/*
 * Drives checkout end to end under Robolectric against a local ShopServer. A logged-in user's item
 * goes into the cart, checkout is opened from the cart's button, and the cart step is continued to
 * payment options. A payment row is then chosen and confirmed on the review step. checkOut,
 * paymentStep and reviewStep must run in that order, each waiting for the view pager's current
 * page, and checkOutWith chains them. Results are read from the started activities, dialogs and
 * the server's order list fetched over HTTP. payWithEsewa runs ESewaPaymentActivity and hands its
 * result back to checkout.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.cart.CartItem;

import app.adapter.CartItemAdapter;
import app.ui.screens.CartFragment;
import app.ui.screens.HomeFragment;
import app.ui.screens.PaymentOptionsFragment;
import app.ui.screens.ReviewFragment;
import app.util.IntentKeys;

import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.khalti.utils.Store;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Started before and stopped after each test; orders finds it through shop.server.url.
     */
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void stopServer() {
        ShopTestSupport.stopServer(server);
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        ShopTestSupport.freshViewModelFactory();
    }

    /** The seeded user's order items on the server, newest first. */
    private static JsonArray orders(String token) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("shop.server.url") + "api/cart/buyer/order"))
                .header("authorization", token).GET().build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().getAsJsonArray("data");
    }

    /**
     * Exact 480x4000 measure specs and layout make holders exist for the visible rows; a row that
     * is not laid out gives null, and reading itemView then throws.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts whatever page the pager is on, so it throws ClassCastException if checkout is on a
     * different step.
     */
    private static <T extends Fragment> T page(CheckOutActivity checkout, Class<T> type) {
        return type.cast(checkout.fragments.get(checkout.viewPager.getCurrentItem()));
    }

    /** The cart's checkout button, and the checkout it opens at its cart step. */
    private static CheckOutActivity checkOut(CartFragment cart) {
        // The intent is taken from the cart's activity queue; visible() attaches a window so the
        // steps' clicks and dialogs work.
        cart.requireView().findViewById(R.id.btn_cartdetail_checkout).performClick();
        Intent next = shadowOf(cart.requireActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(CheckOutActivity.class, next).setup().visible().get();
    }

    /**
     * From the app's start (the dashboard), a logged-in user's earbuds in the cart, checked out from the cart's button to the review step
     * with the payment method at the given row; returns checkout once the confirm button is tapped.
     */
    private static CheckOutActivity checkOutWith(int paymentRow) throws Exception {
        // The dashboard is set up first, as at the app's start, before the cart helpers run.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        CheckOutActivity checkout = checkOut(ProductCartTest.openCart(ProductCartTest.addToCart("prd-earbuds", 1)));
        // The cart step, then the payment row, then the confirm tap; reordering these would find
        // the wrong page in the pager.
        reviewStep(checkout, paymentStep(checkout), paymentRow).getConfirmButton().performClick();
        return checkout;
    }

    /** The payment option at the given row chosen and continued, once the checkout shows its review step. */
    private static ReviewFragment reviewStep(CheckOutActivity checkout, PaymentOptionsFragment payment, int paymentRow) throws Exception {
        // The row's container is tapped to select the option, then continue moves the pager, which
        // is awaited below.
        laidOut(payment.paymentOptionsList, paymentRow).findViewById(R.id.container_payment_item).performClick();
        payment.getContinueButton().performClick();
        assertTrue(ShopTestSupport.runUntil(() -> checkout.fragments.get(checkout.viewPager.getCurrentItem()) instanceof ReviewFragment));
        return page(checkout, ReviewFragment.class);
    }

    /** The checkout's cart step, with the user's first address, continued to the payment step once its options are listed. */
    private static PaymentOptionsFragment paymentStep(CheckOutActivity checkout) throws Exception {
        CartFragment address = page(checkout, CartFragment.class);
        // The cart step loads the user's addresses; the first one, in Kathmandu, is the one shown.
        assertTrue(ShopTestSupport.runUntil(() -> address.getAddressDetail() != null && address.getAddressDetail().size() > 0));
        assertTrue(address.getAddressPanel().shippingDetail.getText().toString().contains("Kathmandu"));
        address.requireView().findViewById(R.id.btn_cartdetail_checkout).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> checkout.fragments.get(checkout.viewPager.getCurrentItem()) instanceof PaymentOptionsFragment));
        PaymentOptionsFragment payment = page(checkout, PaymentOptionsFragment.class);
        // The seed data lists three payment options.
        assertTrue(ShopTestSupport.runUntil(() -> payment.paymentAdapter != null && payment.paymentAdapter.getItemCount() == 3));
        return payment;
    }

    @Test
    public void aFestiveBookingIsPaidByTheOffersMethodAlone() throws Exception {
        ShopTestSupport.logIn("fb-token-sita");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // Waits until home has the offer's payment method, since that must be known before the
        // festive product is booked.
        assertTrue(ShopTestSupport.runUntil(() -> !home.paymentMethodName.isEmpty()));
        home.bannerGifView.performClick();
        ContentDetailActivity phone = ProductCartTest.openProduct(shadowOf(dashboard).getNextStartedActivity());
        CheckOutActivity checkout = checkOut(ProductCartTest.openCart(ProductCartTest.addToCart(phone, 1)));
        PaymentOptionsFragment payment = paymentStep(checkout);
        int[] shown = new int[3];
        // Records each row's item visibility; for the festive product only row 1 is shown.
        for (int row = 0; row < 3; row++) shown[row] = laidOut(payment.paymentOptionsList, row).findViewById(R.id.container_payment_item).getVisibility();
        assertArrayEquals(new int[]{View.GONE, View.VISIBLE, View.GONE}, shown);
        assertEquals("Khalti", payment.paymentAdapter.paymentOptionModel.getData().get(1).getMethodName());
        // Continuing with that single option must reach the review step.
        reviewStep(checkout, payment, 1);
    }

    @Test
    public void aCouponAppliedInTheCartShowsAtTheCheckoutsCartStep() throws Exception {
        ShopTestSupport.logIn("fb-token-sita");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        CartFragment cart = ProductCartTest.openCart(ProductCartTest.addToCart("prd-earbuds", 1));
        cart.getCouponCode().setText("WELCOME200");
        cart.getApplyCoupon().performClick();
        // WELCOME200 brings the earbuds' total down to 2,799.00.
        assertTrue(ShopTestSupport.runUntil(() -> "2,799.00".equals(cart.getDiscountedTotalcart().getText().toString())));
        // The coupon must be saved in PREF_CART_DETAILS before checkout opens, because the
        // checkout's cart step shows it from there.
        assertTrue(ShopTestSupport.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(cart.requireContext())
                .getString("PREF_CART_DETAILS", "").contains("WELCOME200")));
        CartFragment step = page(checkOut(cart), CartFragment.class);
        assertTrue(ShopTestSupport.runUntil(() -> "2,799.00".equals(step.getDiscountedTotalcart().getText().toString())));
        // At the checkout step the applied code appears as the coupon field's hint.
        assertEquals("WELCOME200", step.getCouponCode().getHint().toString());
    }

    @Test
    public void cashOnDeliveryPlacesAnOrderAndShowsItsConfirmation() throws Exception {
        String token = ShopTestSupport.logIn("fb-token-sita");
        // Row 0 is cash on delivery.
        CheckOutActivity checkout = checkOutWith(0);
        // peek waits without removing the intent, and get then takes it.
        assertTrue(ShopTestSupport.runUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // Orders come back newest first, so index 0 is the one just placed; cash on delivery
        // leaves it unpaid.
        JsonObject placed = orders(token).get(0).getAsJsonObject();
        assertEquals("prd-earbuds", placed.get("product_id").getAsString());
        assertEquals("unpaid", placed.get("payment_status").getAsString());
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, next).setup().get();
        assertEquals("Order ID: " + placed.get("order_id").getAsString(), confirmation.tvOrderId.getText().toString());
        assertEquals("View order", ((android.widget.TextView) confirmation.findViewById(R.id.btn_order_details)).getText().toString());
    }

    /** The eSewa payment checkout started for request 3333, closed after pay (or not), its result handed back. */
    private static void payWithEsewa(CheckOutActivity checkout, boolean pay) throws Exception {
        // A one-slot array, so that the polling lambda can store the match.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        assertTrue(ShopTestSupport.runUntil(() -> {
            // Drains started-for-result entries until one has request code 3333; the others are
            // discarded.
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(checkout).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == 3333) found[0] = next;
            }
            return found[0] != null;
        }));
        ShadowActivity.IntentForResult started = found[0];
        // The same intent also sits in the plain started queue; it is taken here so that later
        // null checks on that queue hold.
        assertEquals(started.intent, shadowOf(checkout).getNextStartedActivity());
        ActivityController<ESewaPaymentActivity> esewa = Robolectric.buildActivity(ESewaPaymentActivity.class, started.intent).setup();
        if (pay) {
            // Approves the pending payment for this id; the call must report success.
            assertTrue(ESewaPaymentActivity.payPending("9806800001"));
        } else {
            // Back closes eSewa without paying.
            esewa.get().onBackPressed();
        }
        // The eSewa activity's result code and intent are delivered to checkout as its activity
        // result.
        shadowOf(checkout).receiveResult(started.intent, shadowOf(esewa.get()).getResultCode(), shadowOf(esewa.get()).getResultIntent());
    }

    @Test
    public void aReviewedItemWithoutAnImageShowsItsQuantityAndPrice() {
        CartItem tea = new CartItem();
        tea.setProductName("Ilam Orthodox Tea 250 g");
        tea.setQuantity(2);
        tea.setPrice(650);
        tea.setSalesPrice(600);
        CartItemAdapter adapter = new CartItemAdapter(RuntimeEnvironment.getApplication(), List.of(tea));
        // A plain FrameLayout is enough as the parent for creating the holder.
        CartItemAdapter.CartItemViewHolder row = (CartItemAdapter.CartItemViewHolder) adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("2", row.countText.getText().toString());
        // The count shows the quantity, and the price shows the sales price of 600, not the list
        // price of 650.
        assertEquals("Rs 600.00", row.priceText.getText().toString());
    }

    @Test
    public void khaltiAndEsewaAnswerUnpaidAndNoOrderIsPlaced() throws Exception {
        String token = ShopTestSupport.logIn("fb-token-sita");
        // The order count before either attempt, compared at the end.
        int orders = orders(token).size();
        CheckOutActivity khalti = checkOutWith(1);
        // A set Khalti config shows that Khalti's payment flow was started.
        assertTrue(ShopTestSupport.runUntil(() -> Store.getConfig() != null));
        CheckOutActivity esewa = checkOutWith(2);
        payWithEsewa(esewa, false);
        // The condition is never true, so this waits out runUntil's whole period to let late
        // answers arrive; its result is ignored.
        ShopTestSupport.runUntil(() -> false);
        // Neither checkout went on to a confirmation, and the server's order count is unchanged.
        assertEquals(null, shadowOf(khalti).getNextStartedActivity());
        assertEquals(null, shadowOf(esewa).getNextStartedActivity());
        assertEquals(orders, orders(token).size());
    }

    @Test
    public void theWaitDialogDoesNotShowAfterAPaymentIsAnsweredWithinItsDelay() throws Exception {
        ShopTestSupport.logIn("fb-token-sita");
        CheckOutActivity checkout = checkOutWith(2);
        payWithEsewa(checkout, true);
        assertTrue(ShopTestSupport.runUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        // Half a second of looper time after the answer; the wait dialog must not have appeared
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(checkout.loadingDialog.isShowing());
    }

    @Test
    public void esewaClosedUnpaidShowsTheServersAnswer() throws Exception {
        ShopTestSupport.logIn("fb-token-sita");
        payWithEsewa(checkOutWith(2), false);
        // The dialog must show the server's message for a payment that was not received.
        assertTrue(ShopTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text)).getText().toString().contains("No payment has been received")));
    }

    @Test
    public void esewaPaidByTheTestPlacesAPaidOrder() throws Exception {
        String token = ShopTestSupport.logIn("fb-token-sita");
        CheckOutActivity checkout = checkOutWith(2);
        payWithEsewa(checkout, true);
        assertTrue(ShopTestSupport.runUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        JsonObject placed = orders(token).get(0).getAsJsonObject();
        // The confirmation intent carries the server's order id under CHECKOUT_KEY, and the order
        // is marked paid.
        assertEquals(placed.get("order_id").getAsString(), next.getStringExtra(IntentKeys.CHECKOUT_KEY));
        assertEquals("paid", placed.get("payment_status").getAsString());
    }
}
