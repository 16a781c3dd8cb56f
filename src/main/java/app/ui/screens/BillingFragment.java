/*
 * Drives the address list through AddressViewModel. onCreateView wires up the shimmer, the error
 * view and the observers and starts the first fetch. loadPage asks for later pages, and
 * showBillingList hands each result to the adapter. billingModel holds the list so far and is
 * cleared whenever a fresh first page is wanted, after a delete or a saved form. Row taps read
 * from billingModel by position and open the delete dialog, the edit form or the pick.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BillingAdapter;
import app.listener.ItemListener;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.util.IntentKeys;
import app.viewmodel.AddressViewModel;

import com.google.gson.Gson;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.AddressCreateActivity;
import com.normerix.gyapu.activity.AddressSettingActivity;
import com.normerix.gyapu.model.billing.Datum;
import com.normerix.gyapu.model.billing.UserBillingModel;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Objects;

/**
 * The user's saved addresses, a page at a time: delete (after a confirmation), edit, add, and a
 * tap on a row picks it for the host AddressSettingActivity.
 */
public final class BillingFragment extends Fragment implements ItemListener {
    /**
     * Shared by the add and edit forms, because both end the same way, with a reload.
     */
    public static final int ADDRESS_FORM_REQUEST = 4545;

    public AddressViewModel addressViewModel;
    public UserBillingModel billingModel;
    public BillingAdapter billingAdapter;
    public RecyclerView rvBillingDetails;
    public TextView tvNoAddress;
    public Toolbar toolbar;
    public LoadingIndicator loadingIndicator;
    public LoadingDialog loadingDialog;
    public ErrorViewHelper errorViewHelper;

    public static LoadingIndicator getLoadingIndicator(BillingFragment fragment) {
        return fragment.loadingIndicator;
    }

    public static LoadingDialog getLoadingDialog(BillingFragment fragment) {
        return fragment.loadingDialog;
    }

    /** Shows the model (the first page, or all pages so far) and keeps it for the next page. */
    public static void showBillingList(BillingFragment fragment, UserBillingModel model) {
        fragment.billingModel = model;
        // The adapter is built on the first result and reused after that, with its model swapped
        // and the whole list redrawn.
        if (fragment.billingAdapter == null) {
            // requireNonNull throws if the fragment is no longer attached.
            fragment.billingAdapter = new BillingAdapter(Objects.requireNonNull(fragment.getContext()), model, fragment);
            fragment.rvBillingDetails.setAdapter(fragment.billingAdapter);
        } else {
            fragment.billingAdapter.billingModel = model;
            fragment.billingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing, container, false);
        toolbar = view.findViewById(R.id.toolbar_billing);
        rvBillingDetails = view.findViewById(R.id.rv_billing_details);
        tvNoAddress = view.findViewById(R.id.tv_no_address);
        LinearLayout content = view.findViewById(R.id.container_billing_list);
        ShimmerLayout shimmerLayout = view.findViewById(R.id.shimmercontainer_search);
        RelativeLayout errorContainer = view.findViewById(R.id.container_error_layout);
        loadingIndicator = new LoadingIndicator(requireContext(), shimmerLayout, content);
        loadingDialog = new LoadingDialog(requireContext(), "");
        // showBack is true, so the error view offers a button that finishes the activity.
        errorViewHelper = new ErrorViewHelper(requireContext(), errorContainer, content, true);
        rvBillingDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        toolbar.setTitle("My Addresses");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());
        Button addButton = view.findViewById(R.id.btn_billing_add);
        // ADDRESS_ADD marks a new address, while ADDRESS_EDIT together with the JSON detail marks
        // an edit. Both use ADDRESS_FORM_REQUEST.
        addButton.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), AddressCreateActivity.class)
                .putExtra(IntentKeys.ADDRESS_ADD, true), ADDRESS_FORM_REQUEST));

        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        // The list reloaded after a delete is the first page again, not one more page to append.
        addressViewModel.deleteResult.observe(getViewLifecycleOwner(), result -> {
            if (result instanceof String) billingModel = null;
        });
        // Registered after the clearing observer above. LiveData notifies observers in the order
        // they were registered, so billingModel is cleared first.
        addressViewModel.deleteResult.observe(getViewLifecycleOwner(), new DeleteAddressObserver(this));
        addressViewModel.addressState.observe(getViewLifecycleOwner(), new BillingObserver(this));
        addressViewModel.fetchAddresses(null, true);
        return view;
    }

    @Override
    public void loadPage(int page) {
        // Later pages use a relative path; for example, page 2 requests "billingshipping?page=2".
        // The first load passes null instead.
        addressViewModel.fetchAddresses("billingshipping?page=" + page, false);
    }

    /** The row actions, told apart by the view: delete, edit, or the row itself (pick). */
    @Override
    public void onItemClick(Object model, int position, View view) {
        // The row is read by position from billingModel, not from the model argument, so
        // billingModel must hold the list the adapter shows.
        Datum datum = billingModel.getData().get(position);
        int id = view.getId();
        if (id == R.id.iv_billingitem_delete) {
            // Constructor mask 6 sets bits 2 and 4, so the null type becomes 0 and the 0f width
            // becomes 0.9f. The deleter gets the button callbacks along with this address's id.
            MessageDialog.show(new MessageDialog(requireContext(), null, 0f, 6), "Delete address",
                    "Do you want to delete this address?", "Delete", "Cancel", null, null, null, null, 0,
                    new BillingAddressDeleter(this, datum.getId()), true, 0L, false, 7664);
        } else if (id == R.id.iv_billingitem_edit) {
            startActivityForResult(new Intent(getContext(), AddressCreateActivity.class)
                    .putExtra(IntentKeys.ADDRESS_EDIT, true)
                    .putExtra(IntentKeys.ADDRESS_DETAIL, new Gson().toJson(datum)), ADDRESS_FORM_REQUEST);
        } else if (id == R.id.container_billing_shipping) {
            ((AddressSettingActivity) requireActivity()).onAddressPicked(datum);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves the list as it is, because only RESULT_OK reloads it.
        if (requestCode == ADDRESS_FORM_REQUEST && resultCode == Activity.RESULT_OK) {
            billingModel = null;
            addressViewModel.fetchAddresses(null, true);
        }
    }
}
