/*
 * Exercises the address book. AddressCreateActivity saves an address, AddressSettingActivity lists
 * addresses in a BillingFragment, and the cart in CheckOutActivity shows the chosen shipping
 * address. One stub server serves the whole class. Before each test the view-model factory is
 * reset, a seeded account logs in, and a dashboard is built and left until the place lists are
 * loaded. Screens opened for a result are built from the recorded intent and their results are
 * passed back by hand. Lists are measured and laid out by hand so their rows get view holders, and
 * some tests call the server's HTTP API directly, as a second device would.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.screens.BillingFragment;
import app.ui.screens.CartFragment;
import app.util.AddressLookup;
import app.util.IntentKeys;

import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubs.shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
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
    public void logInWithThePlaceLists() throws Exception {
        // Reset before any activity is built, so view models bind this test's Application.
        ShopTestSupport.freshViewModelFactory();
        ShopTestSupport.logIn("fb-token-ram");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waits until the area lookup can resolve area-jwl, which means the dashboard has loaded
        // the place lists the forms use.
        assertTrue(ShopTestSupport.runUntil(() -> new AddressLookup(dashboard).areaByInternalId("area-jwl") != null));
    }

    /** Fills the form, saves it and hands its result to the screen that opened it. */
    private static void save(IntentForResult opened, android.app.Activity opener, String name, String street, int district) throws Exception {
        // Builds the form from the intent its opener started for a result, so the extras decide
        // between adding and editing.
        AddressCreateActivity form = Robolectric.buildActivity(AddressCreateActivity.class, opened.intent).setup().get();
        form.fullNameInput.setText(name);
        form.mobileInput.setText("9800000002");
        form.streetInput.setText(street);
        // district is a position in the state spinner. In the first test below, 0 gives the
        // Kathmandu address and 1 gives the Lalitpur one.
        form.stateSpinner.setSelection(district);
        // Runs the work queued by the selection before the form is saved.
        shadowOf(Looper.getMainLooper()).idle();
        form.btnCreate.performClick();
        assertTrue(ShopTestSupport.runUntil(form::isFinishing));
        // Robolectric does not deliver results, so the form's result code and data go to the
        // opener by hand.
        shadowOf(opener).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Keeps the last request that opened the book, so its result can be handed to the checkout
     * with the matching intent.
     */
    private IntentForResult bookOpened;

    private BillingFragment openBook(CheckOutActivity checkout, CartFragment cart) throws Exception {
        // The shipping change button starts the book for a result, and that request is kept in
        // bookOpened.
        cart.getAddressPanel().shippingChangeButton.performClick();
        bookOpened = shadowOf(checkout).getNextStartedActivityForResult();
        BillingFragment list = openBook(bookOpened.intent);
        // Row 0 needs a view holder before the row helper can use it.
        assertTrue(ShopTestSupport.runUntil(() -> list.rvBillingDetails.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    private static View row(BillingFragment list, int id) {
        // Always reads from the first row.
        return list.rvBillingDetails.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void anAddressIsAddedEditedPickedForCheckoutAndDeleted() throws Exception {
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        CartFragment cart = (CartFragment) checkout.fragments.get(0);
        TextView shipping = cart.getAddressPanel().shippingDetail;

        // With no saved address, tapping the cart's empty panel opens the add form.
        cart.getAddressPanel().noAddressLayout.performClick();
        save(shadowOf(checkout).getNextStartedActivityForResult(), checkout, "Ram Thapa", "Ward 4", 0);
        // The shipping text joins street, area, city and district, separated by commas.
        assertTrue(shipping.getText().toString(), shipping.getText().toString().contains("Ward 4, Baneshwor, Kathmandu Metropolitan City, Kathmandu"));

        BillingFragment list = openBook(checkout, cart);
        assertEquals(1, list.billingModel.getData().size());
        row(list, R.id.iv_billingitem_edit).performClick();
        // The edit form is started by the book's activity, so its result goes back there and not
        // to the checkout.
        save(shadowOf(list.requireActivity()).getNextStartedActivityForResult(), list.requireActivity(), "Ram Thapa", "Pulchowk", 1);
        // The list reloads after the edit. It must still hold one address, now with the new
        // street.
        assertTrue(ShopTestSupport.runUntil(() -> list.billingModel != null && list.billingModel.getData().size() == 1
                && "Pulchowk".equals(list.billingModel.getData().get(0).getAddress())));
        // Lets the refreshed adapter bind row 0 before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row picks it for shipping and finishes the book with a result, which is then
        // passed to the checkout.
        row(list, R.id.container_billing_shipping).performClick();
        assertTrue(list.requireActivity().isFinishing());
        shadowOf(checkout).receiveResult(bookOpened.intent, shadowOf(list.requireActivity()).getResultCode(), shadowOf(list.requireActivity()).getResultIntent());
        assertTrue(shipping.getText().toString(), shipping.getText().toString().contains("Pulchowk, Jawalakhel, Lalitpur Metropolitan City, Lalitpur"));

        BillingFragment again = openBook(checkout, cart);
        // Delete asks for confirmation first, and the dialog's positive button confirms it.
        row(again, R.id.iv_billingitem_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_positive).performClick();
        // Removing the last address replaces the list with the no-address text.
        assertTrue(ShopTestSupport.runUntil(() -> again.tvNoAddress.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.rvBillingDetails.getVisibility());
    }

    @Test
    public void theServerRefusesAnAddressWithoutAName() throws Exception {
        // Opens the form in add mode directly, with no opener to receive a result.
        Intent add = new Intent().putExtra(IntentKeys.ADDRESS_ADD, true);
        AddressCreateActivity form = Robolectric.buildActivity(AddressCreateActivity.class, add).setup().get();
        form.mobileInput.setText("9800000002");
        form.streetInput.setText("Ward 4");
        // The full name is left empty, and the refusal text must come back in a dialog.
        form.btnCreate.performClick();
        // Waits for a dialog other than the form's loading dialog, because that one appears first
        // while the request runs.
        assertTrue(ShopTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != form.loadingDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_text);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Fill in full name"));
        assertFalse(form.isFinishing());
    }

    /** The address book opened with the given intent (null: as the profile settings open it), once its list is laid out. */
    private static BillingFragment openBook(Intent intent) throws Exception {
        AddressSettingActivity book = Robolectric.buildActivity(AddressSettingActivity.class, intent).setup().get();
        BillingFragment list = (BillingFragment) book.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        assertTrue(ShopTestSupport.runUntil(() -> list.billingModel != null));
        // Measures the list at 480 by 4000 pixels and lays it out. Without a layout the
        // RecyclerView binds no rows, and findViewHolderForAdapterPosition returns null.
        list.rvBillingDetails.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.rvBillingDetails.layout(0, 0, 480, 4000);
        return list;
    }

    private static String shown(Spinner spinner) {
        // valueOf turns a missing selection into the text null and does not throw.
        return String.valueOf(spinner.getSelectedItem());
    }

    @Test
    public void anAddressOutsideTheFirstDistrictIsEditedWithItsPlacesAndType() throws Exception {
        // This seeded account already holds two addresses, and the second one lies outside the
        // first district.
        ShopTestSupport.logIn("fb-token-sita");
        BillingFragment list = openBook(null);
        // Position 1 is the address outside the first district.
        list.rvBillingDetails.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_billingitem_edit).performClick();
        IntentForResult opened = shadowOf(list.requireActivity()).getNextStartedActivityForResult();
        AddressCreateActivity form = Robolectric.buildActivity(AddressCreateActivity.class, opened.intent).setup().get();
        // Lets the spinners load their dependent choices before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The form must preselect the stored district, city and area, not the first entry of each
        // list.
        assertEquals("Lalitpur/Lalitpur Metropolitan City/Jawalakhel",
                shown(form.stateSpinner) + "/" + shown(form.citySpinner) + "/" + shown(form.addressSpinner));
        form.streetInput.setText("Pulchowk Road 5");
        form.btnCreate.performClick();
        assertTrue(ShopTestSupport.runUntil(form::isFinishing));
        shadowOf(list.requireActivity()).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Only the street was changed. The stored type and area must come back as they were.
        assertTrue(ShopTestSupport.runUntil(() -> list.billingModel != null && "Pulchowk Road 5".equals(list.billingModel.getData().get(1).getAddress())));
        assertEquals("office", list.billingModel.getData().get(1).getType());
        assertEquals("Jawalakhel", list.billingModel.getData().get(1).getArea().getName());
    }

    /** Logs in and adds the addresses numbered from to to through the server, as another device would; returns the token. */
    private static String withAddresses(String facebookToken, int from, int to) throws Exception {
        String token = ShopTestSupport.logIn(facebookToken);
        // Both bounds are included. For example, 1 to 11 adds eleven addresses, Flat 1 to Flat 11.
        for (int i = from; i <= to; i++) {
            String address = "{\"full_name\":\"Sita Sharma\",\"mobile_no\":\"9841000001\",\"address\":\"Flat " + i
                    + "\",\"district\":\"dist-ktm\",\"city\":\"vdc-ktm\",\"area\":\"area-thm\",\"type\":\"home\"}";
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("shop.server.url") + "api/billingshipping"))
                    .header("authorization", token).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(address)).build(), HttpResponse.BodyHandlers.ofString());
        }
        return token;
    }

    @Test
    public void theFirstPageStaysListedWhenTheNextComesBackEmpty() throws Exception {
        // Eleven addresses with pages of ten leave one address for page 2.
        String token = withAddresses("fb-token-new-buyer", 1, 11);
        AddressSettingActivity book = Robolectric.buildActivity(AddressSettingActivity.class).setup().get();
        BillingFragment list = (BillingFragment) book.getSupportFragmentManager().findFragmentById(R.id.framelayout_default);
        // The first page holds exactly ten.
        assertTrue(ShopTestSupport.runUntil(() -> list.billingModel != null && list.billingModel.getData().size() == 10));
        // another device deletes one of the eleven before this list shows its end and asks for page 2
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("shop.server.url") + "api/billingshipping/"
                + list.billingModel.getData().get(9).getId())).header("authorization", token).DELETE().build(), HttpResponse.BodyHandlers.ofString());
        // Laying out brings the end of the list into view before page 2 is asked for, and page 2
        // is now empty after the delete.
        list.rvBillingDetails.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.rvBillingDetails.layout(0, 0, 480, 4000);
        // Runs the looper for the full five seconds because there is no state to wait for.
        ShopTestSupport.runUntil(() -> false);
        // An empty later page must not switch the list to the no-address view.
        assertEquals(View.VISIBLE, list.rvBillingDetails.getVisibility());
        assertEquals(View.GONE, list.tvNoAddress.getVisibility());
    }

    @Test
    public void tenSavedAddressesStayListedAfterScrollingToTheEnd() throws Exception {
        withAddresses("fb-token-sita", 3, 10); // she has two
        BillingFragment list = openBook(null);
        // Position 10 is one past the last of the ten addresses, and the test waits until a holder
        // exists there.
        list.rvBillingDetails.scrollToPosition(10);
        assertTrue(ShopTestSupport.runUntil(() -> list.rvBillingDetails.findViewHolderForAdapterPosition(10) != null));
        // Gives any further page request time to finish before the checks.
        ShopTestSupport.runUntil(() -> false);
        // All ten addresses must still be listed, and the no-address text must stay hidden.
        assertEquals(10, list.billingModel.getData().size());
        assertEquals(View.VISIBLE, list.rvBillingDetails.getVisibility());
        assertEquals(View.GONE, list.tvNoAddress.getVisibility());
    }
}
