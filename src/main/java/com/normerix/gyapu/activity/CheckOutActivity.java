/*
 * Runs a checkout wizard as a pager of fragments: an optional login page, then cart, payment
 * options and review, with the login page present only when no "auth" token is stored. onCreate
 * builds the fragment list, wires it into a CheckoutPagerAdapter, the stepper indicator and the
 * pager, and attaches observers to CheckoutViewModel LiveData; onResume adds two more observers
 * once. goToNextStep and goToPreviousStep map the current page's fragment type to a step number,
 * store it under "pref_checkout_position", and ask ImageUrls.builder.getPosition for the page to
 * show. Payment outcomes from CheckoutCallback and from onActivityResult all go to
 * CheckoutViewModel.submitPayment, so onCreate must have run first.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.badoualy.stepperindicator.StepperIndicator;
import com.google.gson.JsonObject;
import com.normerix.gyapu.R;
import com.normerix.gyapu.custom.CustomViewPager;

import app.adapter.CheckoutPagerAdapter;
import app.ui.dialog.LoadingDialog;
import app.listener.CheckOutBackClickListener;
import app.listener.CheckOutResultObserver;
import app.listener.CheckOutStateObserver;
import app.listener.CheckoutLoadingObserver;
import app.listener.PaymentStateObserver;
import app.ui.screens.AuthFragment;
import app.ui.screens.CartFragment;
import app.ui.screens.PaymentOptionsFragment;
import app.ui.screens.ReviewFragment;
import app.util.CheckoutCallback;
import app.util.CheckoutSession;
import app.util.ImageUrls;
import app.util.IntentKeys;
import app.viewmodel.CartViewModel;
import app.viewmodel.CheckoutViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements CheckoutCallback, so onResult and onFailure below receive results from whatever holds
 * this activity as its callback.
 */
public final class CheckOutActivity extends AppCompatActivity implements CheckoutCallback {
    public CustomViewPager viewPager;
    public StepperIndicator stepperIndicator;
    public LoadingDialog loadingDialog;

    public CartViewModel userViewModel;
    public CheckoutViewModel checkoutViewModel;
    public CheckoutSession paymentHelper;
    public Activity hostActivity;
    public Toolbar toolbar;

    /**
     * The order of this list is the page order; the adapter and both step methods index into this
     * same list.
     */
    public List<Fragment> fragments = new ArrayList();
    public CheckoutPagerAdapter pagerAdapter;
    public int lastPosition = -1;
    /**
     * Set once in onCreate and used as the first page the pager shows.
     */
    public int targetPosition;
    public JsonObject requestPayload;

    public CheckOutActivity() {
        requestPayload = new JsonObject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // This activity is passed in both argument positions.
        this.paymentHelper = new CheckoutSession(this, this);
        this.hostActivity = this;
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, available from API 28, keeps the window's content
        // out of any display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams window_attributes = window.getAttributes();
            window_attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        // Reset here so each onCreate rebuilds the list from scratch rather than appending to
        // fragments from an earlier pass.
        this.fragments = new ArrayList();
        String token = " ";
        try {
            // A missing key, a null result or any exception all leave the token as "", and that
            // empty token puts the login page in the list. Example: no stored token gives 4 pages
            // (auth, cart, payment, review); a stored token gives 3.
            token = PreferenceManager.getDefaultSharedPreferences(this).getString("auth", "");
            if (token == null) {
                token = "";
            }
        } catch (Exception e) {
            token = "";
        }
        // Without a stored auth token the login step comes first
        boolean tokenEmpty = token.length() == 0;
        if (tokenEmpty) {
            AuthFragment authFragment = new AuthFragment();
            Bundle mBundle = new Bundle();
            // The login fragment gets CHECKOUT_KEY set to true in its arguments.
            mBundle.putBoolean(IntentKeys.CHECKOUT_KEY, true);
            authFragment.setArguments(mBundle);
            if (this.fragments != null) {
                this.fragments.add(authFragment);
            }
        }

        // newInstance is called on a fresh CartFragment with FALSE then TRUE, and its return value
        // is the page that gets added.
        CartFragment cartFragment = new CartFragment().newInstance(Boolean.FALSE, Boolean.TRUE);
        List<Fragment> fragmentItems = this.fragments;
        if (fragmentItems != null) {
            fragmentItems.add(cartFragment);
        }

        PaymentOptionsFragment paymentOptionFragment = new PaymentOptionsFragment();
        fragmentItems = this.fragments;
        if (fragmentItems != null) {
            fragmentItems.add(paymentOptionFragment);
        }

        ReviewFragment reviewFragment = new ReviewFragment();
        fragmentItems = this.fragments;
        if (fragmentItems != null) {
            fragmentItems.add(reviewFragment);
        }

        // Both view models are scoped to this activity through ViewModelProvider(this), so they
        // outlive configuration changes while the activity is alive.
        this.checkoutViewModel = (new ViewModelProvider(this)).get(CheckoutViewModel.class);
        this.userViewModel = (new ViewModelProvider(this)).get(CartViewModel.class);
        this.loadingDialog = new LoadingDialog(this, "");
        this.stepperIndicator = this.findViewById(R.id.stepperindicator_checkout);
        this.viewPager = this.findViewById(R.id.viewpager_checkout);
        this.toolbar = this.findViewById(R.id.toolbar_default);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle("Checkout");
        }

        toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new CheckOutBackClickListener(this));
        }

        // Passes the page count (3 or 4) and step -1; the returned index becomes the opening page.
        this.targetPosition = ImageUrls.builder.getPosition(this.getApplicationContext(), fragments != null ? fragments.size() : 0, -1);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragmentList = this.fragments;
        // Throws NullPointerException before the adapter is built if the list were null.
        Objects.requireNonNull(fragmentList);
        CheckoutPagerAdapter checkoutPagerAdapter = new CheckoutPagerAdapter(fragmentManager, fragmentList);
        this.pagerAdapter = checkoutPagerAdapter;
        ViewPager viewPager;
        if (checkoutPagerAdapter != null) {
            viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.setAdapter(checkoutPagerAdapter);
            }
        }

        StepperIndicator stepIndicator = this.stepperIndicator;
        if (stepIndicator != null) {
            stepIndicator.setViewPager(this.viewPager);
        }

        ViewPager viewPage = this.viewPager;
        if (viewPage != null) {
            // Keeps one page on each side of the current one alive besides the visible page.
            viewPage.setOffscreenPageLimit(1);
        }

        CustomViewPager pager = this.viewPager;
        if (pager != null) {
            // Sets the custom pager's locked flag; the step methods below move between pages with
            // setCurrentItem.
            pager.locked = true;
        }

        viewPage = this.viewPager;
        if (viewPage != null) {
            viewPage.setCurrentItem(this.targetPosition, true);
        }

        CartViewModel viewModel = userViewModel;
        if (viewModel != null) {
            // Puts the shared CartViewModel into checkout mode before any page reacts to it.
            viewModel.setCheckoutMode(true);
        }

        CheckoutViewModel checkoutViewModel = this.checkoutViewModel;
        LiveData checkoutViewModelItem;
        if (checkoutViewModel != null) {
            // verifyResult is null-checked before observing, and both observers are tied to this
            // activity's lifecycle.
            checkoutViewModelItem = checkoutViewModel.verifyResult;
            if (checkoutViewModelItem != null) {
                checkoutViewModelItem.observe(this, new PaymentStateObserver(this));
            }
        }

        CheckoutViewModel checkoutViewData = this.checkoutViewModel;
        if (checkoutViewData != null) {
            LiveData checkItem = checkoutViewData.paymentResult;
            // Unlike verifyResult, a null paymentResult throws here instead of being skipped.
            Objects.requireNonNull(checkItem);
            checkItem.observe(this, new CheckoutLoadingObserver(this));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog still showing is dismissed on every resume, including a return from
        // another activity.
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        CheckoutViewModel viewModel = this.checkoutViewModel;
        LiveData liveData;
        if (viewModel != null) {
            liveData = viewModel.loadingState;
            Objects.requireNonNull(liveData);
            // Observers added with this owner stay registered until the activity is destroyed, so
            // the hasObservers check stops a second CheckOutResultObserver being added on each
            // resume.
            if (!liveData.hasObservers()) liveData.observe(this, new CheckOutResultObserver(this));
        }

        CheckoutViewModel model = this.checkoutViewModel;
        Boolean hasErrorObserver;
        if (model != null) {
            liveData = model.errorState;
            Objects.requireNonNull(liveData);
            // hasActiveObservers counts only observers whose owner is at least STARTED, unlike the
            // hasObservers check used above.
            hasErrorObserver = liveData.hasActiveObservers();
        } else {
            hasErrorObserver = null;
        }

        // Throws when there is no CheckoutViewModel, since hasErrorObserver is then null.
        Objects.requireNonNull(hasErrorObserver);
        // Only attach the error observer when none is active yet
        if (!hasErrorObserver) {
            CheckoutViewModel checkoutViewModel = this.checkoutViewModel;
            if (checkoutViewModel != null) {
                liveData = checkoutViewModel.errorState;
                Objects.requireNonNull(liveData);
                liveData.observe(this, new CheckOutStateObserver(this));
            }

        }
    }

    /**
     * The step is derived from the current fragment's type: login gives 1, cart 2, payment options
     * 3, and anything else, including review, 0. Example with a stored token: pages are cart,
     * payment, review; on page 0 the fragment is a CartFragment, so step is 2 and the target is
     * getPosition(context, 3, 2).
     */
    public final void goToNextStep() {
        ViewPager pager = this.viewPager;
        int currentPage = pager != null ? pager.getCurrentItem() : 0;
        List<Fragment> fragmentList = this.fragments;
        // get throws IndexOutOfBoundsException if the pager's current item is outside the list,
        // and a null list makes requireNonNull throw.
        Fragment fragmentItem = fragmentList != null ? fragmentList.get(currentPage) : null;
        Objects.requireNonNull(fragmentItem);
        int step;
        if (fragmentItem instanceof AuthFragment) {
            IntentKeys.getCartStep();
            step = 1;
        } else if (fragmentItem instanceof CartFragment) {
            IntentKeys.getPaymentStep();
            step = 2;
        } else if (fragmentItem instanceof PaymentOptionsFragment) {
            IntentKeys.getReviewStep();
            step = 3;
        } else {
            step = 0;
        }
        ImageUrls.ImageUrlBuilder imageUrlBuilder = ImageUrls.builder;
        int position = imageUrlBuilder.getPosition(this.getApplicationContext(), fragmentList != null ? fragmentList.size() : 0, step);

        String key = "pref_checkout_position";
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // apply writes the step asynchronously, and it is stored before the page changes.
        sharedPrefs.edit().putInt(key, step).apply();

        ViewPager viewPages = this.viewPager;
        if (viewPages != null) {
            viewPages.setCurrentItem(position, true);
        }

    }

    /**
     * Steps back from the fragmentList on the current page: payment options go to step 1, review to 2,
     * cart to 0, and login to 1.
     */
    public final void goToPreviousStep() {
        // Starts at 0 so a cart page, or any type not matched below, maps to step 0.
        int step = 0;
        ViewPager pager = this.viewPager;
        int currentPage = pager != null ? pager.getCurrentItem() : 0;
        List<Fragment> fragmentList = this.fragments;
        Fragment fragmentItem = fragmentList != null ? fragmentList.get(currentPage) : null;
        Objects.requireNonNull(fragmentItem);
        if (fragmentItem instanceof AuthFragment) {
            IntentKeys.getCartStep();
            step = 1;
        } else if (fragmentItem instanceof CartFragment) {
            IntentKeys.getLoginStep();
        } else if (fragmentItem instanceof PaymentOptionsFragment) {
            IntentKeys.getCartStep();
            step = 1;
        } else if (fragmentItem instanceof ReviewFragment) {
            IntentKeys.getPaymentStep();
            step = 2;
        }

        ImageUrls.ImageUrlBuilder imageUrlBuilder = ImageUrls.builder;
        int position = imageUrlBuilder.getPosition(this.getApplicationContext(), fragmentList != null ? fragmentList.size() : 0, step);
        // The position is computed first, but on page 0 nothing is stored and the pager does not
        // move.
        if (currentPage == 0) {
            // Already on the first page
            return;
        }

        String key = "pref_checkout_position";
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stores the step, not the page index, under the same key goToNextStep uses.
        sharedPrefs.edit().putInt(key, step).apply();

        ViewPager viewPages = this.viewPager;
        if (viewPages != null) {
            viewPages.setCurrentItem(position, true);
        }

    }

    @Override
    public void onResult(String logicType, JsonObject requestData) {
        CheckoutViewModel viewModel = this.checkoutViewModel;
        if (viewModel != null) {
            viewModel.submitPayment(logicType, requestData, false);
        }
    }

    @Override
    public void onFailure(String logicType, String message, JsonObject requestData, String cartId) {
        CheckoutViewModel viewModel;
        if (requestData == null) {
            JsonObject failurePayload = new JsonObject();
            requestData = failurePayload;
            failurePayload.addProperty("success", Boolean.valueOf(false));
            viewModel = this.checkoutViewModel;
            if (viewModel == null) {
                return;
            }
        } else {
            viewModel = this.checkoutViewModel;
            if (viewModel == null) {
                return;
            }
        }

        viewModel.submitPayment(logicType, requestData, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3333 is handled; it branches on RESULT_OK, RESULT_CANCELED and result
        // code 2, and other result codes do nothing.
        if (requestCode == 3333) {
            String message;
            JsonObject esewaPaymentJson = new JsonObject();
            // The eSewa SDK's confirmation extra is sent as "success",
            // with the view model's authToken as "cart_id".
            if (resultCode == RESULT_OK) {
                // A successful result with no Intent returns without submitting or showing a
                // toast.
                if (data == null) {
                    return;
                }
                message = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                esewaPaymentJson.addProperty("success", message);
                CheckoutViewModel viewModel = this.checkoutViewModel;
                // With no view model, Gson stores "cart_id" as JSON null rather than omitting it.
                esewaPaymentJson.addProperty("cart_id", viewModel != null ? viewModel.authToken : null);
                viewModel = this.checkoutViewModel;
                if (viewModel != null) {
                    viewModel.submitPayment(IntentKeys.LOGIC_ESEWA_PAYMENT, esewaPaymentJson, false);
                }

                // The toast is shown even when no view model was there to receive the payment.
                Toast.makeText(this, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show();

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Canceled By User", Toast.LENGTH_SHORT).show();
                // The cancel branch needs no Intent; it builds its own error_confirmation with the
                // same text for action and message.
                JsonObject errorConfirmation = new JsonObject();
                errorConfirmation.addProperty("action", "Canceled By User");
                errorConfirmation.addProperty("message", "Canceled By User");
                esewaPaymentJson.add("error_confirmation", errorConfirmation);
                CheckoutViewModel viewModel = this.checkoutViewModel;
                esewaPaymentJson.addProperty("cart_id", viewModel != null ? viewModel.authToken : null);
                if (viewModel != null) {
                    viewModel.submitPayment(IntentKeys.LOGIC_ESEWA_PAYMENT, esewaPaymentJson, false);
                }
            } else if (resultCode == 2) {
                if (data == null) {
                    return;
                }
                // The confirmation extra goes into the error message; it may be null if the extra
                // is absent.
                String confirmationMessage = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                JsonObject errorConfirmation = new JsonObject();
                errorConfirmation.addProperty("action", "ESEWA_PAYMENT_INVALID");
                errorConfirmation.addProperty("message", confirmationMessage);
                esewaPaymentJson.add("error_confirmation", errorConfirmation);
                CheckoutViewModel viewModel = this.checkoutViewModel;
                // cart_id is read before authToken is cleared below, so the payload still carries
                // the old token.
                esewaPaymentJson.addProperty("cart_id", viewModel != null ? viewModel.authToken : null);
                viewModel = this.checkoutViewModel;
                if (viewModel != null) {
                    // Clearing authToken affects any later read of it, since the view model is
                    // shared for this activity's lifetime.
                    viewModel.authToken = "";
                }
                viewModel = this.checkoutViewModel;
                if (viewModel != null) {
                    viewModel.submitPayment(IntentKeys.LOGIC_ESEWA_PAYMENT, esewaPaymentJson, false);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling, so the activity closes even when
        // super.onBackPressed only popped a fragment.
        super.onBackPressed();
        this.finish();
    }

    /**
     * Passes orderId under CHECKOUT_KEY, then finishes the checkout activity so going back from
     * the confirmation screen does not return to it.
     */
    public static final void openOrderConfirmation(CheckOutActivity activity, String orderId) {
        Intent intent = new Intent(activity.getApplicationContext(), OrderConfirmationActivity.class);
        intent.putExtra(IntentKeys.CHECKOUT_KEY, orderId);
        activity.startActivity(intent);
        activity.finish();
    }


}
