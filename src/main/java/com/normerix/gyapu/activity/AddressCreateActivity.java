/*
 * An address form whose three place spinners form a cascade. Districts come from the stored lists,
 * municipalities are filtered by district_id, and areas by vdcmunicipality_id. onCreate binds the
 * views, picks create or edit mode from the intent and registers the observers. The place lists
 * are first pushed in onResume, and only once. Spinner contents reach the views only through the
 * view model's LiveData, which each receive a List of names and then an Integer position. save
 * builds the address and passes it, with the cart detail and the key to store it under, to
 * AddressViewModel.saveAddress. AddressCreateResultObserver handles the reply.
 */
package com.normerix.gyapu.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.R;

import app.listener.AddressCreateCloseClickListener;
import app.listener.AddressCreateResultObserver;
import app.listener.AddressSpinnerObserver;
import app.listener.AddressTypeCheckChangeListener;
import app.listener.CitySpinnerObserver;
import app.listener.StateSpinnerObserver;
import app.ui.dialog.LoadingDialog;
import app.util.AddressLookup;
import app.util.AddressType;
import app.util.IntentKeys;
import app.viewmodel.AddressViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits a shipping or billing address. The district, municipality and area spinners
 * (state, city, address) list the places StaticItemsObserver stored, each narrowed to the place
 * chosen above it. Returns RESULT_OK with RESULT_DATA, the cart's address detail
 * {shipping, billing?, same_address?} with the saved address under its type.
 */
public final class AddressCreateActivity extends AppCompatActivity {
    public AddressViewModel viewModel;
    public LoadingDialog loadingDialog;
    public ArrayAdapter<String> spinnerAdapter;
    public ArrayAdapter<String> cityAdapter;
    public ArrayAdapter<String> stateAdapter;
    public Spinner stateSpinner;
    public Spinner citySpinner;
    public Spinner addressSpinner;
    public EditText fullNameInput;
    public EditText mobileInput;
    public EditText streetInput;
    public CheckBox sameAddressCheck;
    public CheckBox defaultCheck;
    public Button btnCreate;
    public AddressType addressType;
    /** The saved address being edited (ADDRESS_EDIT), else null. */
    public JsonObject editing;
    /**
     * These lists run parallel to the spinners' name lists: position i in a spinner is the place
     * at index i here. selected() relies on this to map a position back to an _id.
     */
    public final List<JsonObject> districts = new ArrayList<>();
    public final List<JsonObject> cities = new ArrayList<>();
    public final List<JsonObject> areas = new ArrayList<>();
    /**
     * The district whose municipalities are currently listed. PlaceSelectedListener compares
     * against it to skip reloading when the selection has not really changed.
     */
    public String citiesOf;
    /**
     * The municipality whose areas are currently listed, used the same way as citiesOf.
     */
    public String areasOf;

    /**
     * Static accessors through which the listener and observer classes reach this activity's
     * context and views.
     */
    public static Context getHostContext(AddressCreateActivity activity) {
        return activity;
    }

    public static Spinner getAddressSpinner(AddressCreateActivity activity) {
        return activity.addressSpinner;
    }

    public static Spinner getCitySpinner(AddressCreateActivity activity) {
        return activity.citySpinner;
    }

    public static Spinner getStateSpinner(AddressCreateActivity activity) {
        return activity.stateSpinner;
    }

    public static Button getCreateButton(AddressCreateActivity activity) {
        return activity.btnCreate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_create);
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new AddressCreateCloseClickListener(this));
        fullNameInput = findViewById(R.id.et_address_fullname);
        mobileInput = findViewById(R.id.et_address_mobile);
        streetInput = findViewById(R.id.et_address_street);
        stateSpinner = findViewById(R.id.spinner_address_state);
        citySpinner = findViewById(R.id.spinner_address_city);
        addressSpinner = findViewById(R.id.spinner_address_area);
        sameAddressCheck = findViewById(R.id.cb_address_same);
        defaultCheck = findViewById(R.id.cb_address_default);
        btnCreate = findViewById(R.id.btn_address_create);
        loadingDialog = new LoadingDialog(this, "");

        AddressType type = (AddressType) getIntent().getSerializableExtra(IntentKeys.ADDRESS_TYPE);
        // With no ADDRESS_TYPE extra, the form treats the address as shipping.
        addressType = type != null ? type : AddressType.shipping;
        String given = getIntent().getStringExtra(IntentKeys.ADDRESS_DETAIL);
        // Edit mode needs both the flag and the detail JSON. With the flag but no detail, the form
        // opens in create mode.
        if (getIntent().getBooleanExtra(IntentKeys.ADDRESS_EDIT, false) && given != null) {
            editing = JsonParser.parseString(given).getAsJsonObject();
            fullNameInput.setText(text(editing, "full_name"));
            mobileInput.setText(text(editing, "mobile_no"));
            streetInput.setText(text(editing, "address"));
            // has() is checked first because an absent is_default would make get return null.
            defaultCheck.setChecked(editing.has("is_default") && editing.get("is_default").getAsBoolean());
            // The same-address box is hidden when editing, and save() ignores it in that case
            // because editing is non-null.
            sameAddressCheck.setVisibility(View.GONE);
            toolbar.setTitle("Edit Address");
            btnCreate.setText("Save Address");
        } else {
            toolbar.setTitle("Add Address");
            sameAddressCheck.setOnCheckedChangeListener(new AddressTypeCheckChangeListener(this));
            sameAddressCheck.setChecked(addressType == AddressType.shipping);
            // setChecked calls the listener only when the state actually changes. The manual call
            // makes sure the initial state is applied even when it does not change, as for
            // billing, where the box stays unchecked.
            new AddressTypeCheckChangeListener(this).onCheckedChanged(sameAddressCheck, sameAddressCheck.isChecked());
        }
        String auth = PreferenceManager.getDefaultSharedPreferences(this).getString("auth", "");
        // The default box is shown only when the "auth" preference is non-empty. save() sends true
        // for default only while the box is visible and ticked.
        defaultCheck.setVisibility(auth == null || auth.isEmpty() ? View.GONE : View.VISIBLE);

        viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        viewModel.createResult.observe(this, new AddressCreateResultObserver(this));
        viewModel.stateItems.observe(this, new StateSpinnerObserver(this));
        viewModel.cityItems.observe(this, new CitySpinnerObserver(this));
        viewModel.areaItems.observe(this, new AddressSpinnerObserver(this));
        // Only the district and municipality spinners narrow other lists, so the area spinner
        // needs no selection listener.
        stateSpinner.setOnItemSelectedListener(new PlaceSelectedListener(0));
        citySpinner.setOnItemSelectedListener(new PlaceSelectedListener(1));
        btnCreate.setOnClickListener(v -> save());

        JsonObject lists = AddressLookup.storedLists(this);
        for (String name : new String[]{"all_district", "all_vdc", "all_area"}) {
            // Missing lists are replaced with empty arrays. Without this, getAsJsonArray would
            // return null and the loops in onResume, showCities and showAreas would fail.
            if (!lists.has(name)) lists.add(name, new JsonArray());
        }
        placeLists = lists;
    }

    /** The stored place lists, shown once the observers are active, so that each value reaches them. */
    public JsonObject placeLists;
    public boolean placesShown;

    @Override
    public void onResume() {
        super.onResume();
        // placesShown limits this to the first resume, so coming back to the activity keeps the
        // user's choices.
        if (!placesShown) {
            placesShown = true;
            for (JsonElement e : placeLists.getAsJsonArray("all_district")) districts.add(e.getAsJsonObject());
            showPlaces(viewModel.stateItems, districts, placeId("district"));
            // Each level reads its spinner's position right after showPlaces has set the values,
            // since setValue on the main thread delivers to active observers at once. In create
            // mode every id is "", so nothing is preselected and each level follows the first
            // entry above it. In edit mode the saved district, municipality and area are selected
            // in turn.
            showCities(selected(stateSpinner, districts), placeId("city"), placeId("area"));
        }
    }

    /** Fills one spinner through its observer (a List of names), then selects the given place. */
    private void showPlaces(MutableLiveData<Object> items, List<JsonObject> places, String selectId) {
        List<String> names = new ArrayList<>();
        int select = -1;
        for (JsonObject place : places) {
            // A place without an _id reads as "" here and would match an empty selectId.
            if (text(place, "_id").equals(selectId)) select = names.size();
            names.add(text(place, "name"));
        }
        items.setValue(names);
        // Only a positive position is posted. -1 means no match, and a match at index 0 posts just
        // the list. The observer receives a List first and then an Integer, and tells them apart
        // by type.
        if (select > 0) items.setValue(select);
    }

    private void showCities(String districtId, String cityId, String areaId) {
        // Recorded before filtering, so the selection callback that follows the new list can be
        // recognised as no real change.
        citiesOf = districtId;
        cities.clear();
        // For example, a municipality with district_id "7" is listed only while the district whose
        // _id is "7" is selected.
        for (JsonElement e : placeLists.getAsJsonArray("all_vdc")) if (text(e.getAsJsonObject(), "district_id").equals(districtId)) cities.add(e.getAsJsonObject());
        showPlaces(viewModel.cityItems, cities, cityId);
        // showCities always goes on to showAreas, so any change of district also rebuilds the area
        // list from the municipality now selected.
        showAreas(selected(citySpinner, cities), areaId);
    }

    private void showAreas(String cityId, String areaId) {
        areasOf = cityId;
        areas.clear();
        for (JsonElement e : placeLists.getAsJsonArray("all_area")) if (text(e.getAsJsonObject(), "vdcmunicipality_id").equals(cityId)) areas.add(e.getAsJsonObject());
        showPlaces(viewModel.areaItems, areas, areaId);
    }

    /** The id of the place chosen in the spinner, or "" when it lists none. */
    private static String selected(Spinner spinner, List<JsonObject> places) {
        // An empty spinner reports -1. The upper bound also guards against a position beyond the
        // stored places.
        int position = spinner.getSelectedItemPosition();
        return position >= 0 && position < places.size() ? text(places.get(position), "_id") : "";
    }

    /** The id of a place of the address being edited (an object or an id), else "". */
    private String placeId(String key) {
        if (editing == null || !editing.has(key) || editing.get(key).isJsonNull()) return "";
        JsonElement place = editing.get(key);
        // Both forms resolve to the same id string, so callers compare ids without knowing how the
        // saved address stores its places.
        return place.isJsonObject() ? text(place.getAsJsonObject(), "_id") : place.getAsString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key and a JSON null both read as "", so callers compare strings instead of
        // checking for null.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A district or municipality chosen by the user narrows the lists below it. */
    private final class PlaceSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Level 0 is the district spinner and level 1 the municipality spinner.
         */
        private final int level;

        PlaceSelectedListener(int level) {
            this.level = level;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Comparing with the last filtered parent stops the callback sent after a list is set
            // from reloading and wiping the edit-mode preselection. Only a real change of district
            // gets through.
            if (level == 0 && !selected(stateSpinner, districts).equals(citiesOf)) {
                // A district the user picks clears the lower choices. The empty ids select
                // nothing, so the first municipality and its areas follow.
                showCities(selected(stateSpinner, districts), "", "");
            } else if (level == 1 && !selected(citySpinner, cities).equals(areasOf)) {
                showAreas(selected(citySpinner, cities), "");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Sends the address with its places by id. From the cart the detail it gave comes back with the
     * address under its type, or, with "same address" ticked, as shipping and billing both.
     */
    public void save() {
        JsonObject address = new JsonObject();
        address.addProperty("full_name", fullNameInput.getText().toString().trim());
        // mobile_prefix is carried over only from the address being edited; a new address is sent
        // without it.
        if (editing != null && editing.has("mobile_prefix")) address.add("mobile_prefix", editing.get("mobile_prefix"));
        address.addProperty("mobile_no", mobileInput.getText().toString().trim());
        address.addProperty("address", streetInput.getText().toString().trim());
        // Places are sent by _id, and as "" when a spinner lists nothing.
        address.addProperty("district", selected(stateSpinner, districts));
        address.addProperty("city", selected(citySpinner, cities));
        address.addProperty("area", selected(addressSpinner, areas));
        // An edited address keeps its saved type whatever ADDRESS_TYPE says; a new one takes
        // addressType's name.
        address.addProperty("type", editing != null ? text(editing, "type") : addressType.name());
        JsonObject detail = new JsonObject();
        String given = getIntent().getStringExtra(IntentKeys.ADDRESS_DETAIL);
        // Only a new address is merged into the given cart detail; an edit sends an empty detail
        // object.
        if (editing == null && given != null && !given.isEmpty()) {
            detail = JsonParser.parseString(given).getAsJsonObject();
        }
        String key = addressType.name();
        if (editing == null && sameAddressCheck.isChecked()) {
            key = AddressType.shipping.name();
            // For example, a billing address saved with the box ticked is keyed "shipping", any
            // earlier billing entry is dropped and same_address becomes true.
            detail.remove("billing");
            detail.addProperty("same_address", true);
        }
        // The edited address's _id, or null for a new address, goes to saveAddress along with the
        // detail and the key chosen above.
        viewModel.saveAddress(editing != null ? text(editing, "_id") : null, address,
                defaultCheck.getVisibility() == View.VISIBLE && defaultCheck.isChecked(), detail, key);
    }
}
