/*
 * Loads the saved user detail JSON from default shared preferences into the form when the screen
 * is created, lets the user pick a birth date and a profile image, and sends the edits through the
 * ProfileViewModel's web service. Picking an image takes two steps: the gallery picker returns to
 * onActivityResult with request code 100, which passes the first image to UCrop, and the crop
 * result stores a file path in selectedImage. On save, the type of selectedImage decides the
 * request: an Image model or null sends a JSON body, while any other value is used as a file path
 * and sent as a multipart upload. Both requests post a loading value to the view model's cartItems
 * live data, which onCreate observes through ProfileEditResultObserver, and ProfileUpdateObserver
 * receives the response.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.normerix.gyapu.R;
import app.ui.dialog.LoadingDialog;
import app.listener.ProfileEditCloseClickListener;
import app.listener.ProfileEditResultObserver;
import com.normerix.gyapu.model.usermodel.Data;
import com.normerix.gyapu.model.usermodel.Image;
import com.normerix.gyapu.model.usermodel.UserModel;
import com.normerix.gyapu.repository.RepositoryInterface;
import app.util.AppConstants;
import app.util.ImageUrls;
import app.util.IntentKeys;
import app.viewmodel.ProfileUpdateObserver;
import app.viewmodel.ProfileViewModel;
import com.yalantis.ucrop.UCrop;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Single;

/**
 * Screen for editing the stored profile: name, date of birth, mobile number and image. It
 * implements DatePickerDialog.OnDateSetListener so that the date picker can call back into onDateSet.
 */
public final class ProfileEditActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public ImageView dobIcon;
    public EditText nameEditText;
    public EditText emailEditText;
    public TextView dobTextView;
    public ImageView profileImageView;
    public EditText mobileEditText;
    public LinearLayout changeImageContainer;
    public Toolbar toolbar;
    /**
     * Holds either the stored profile Image model or, after cropping, a local file path String;
     * its runtime type chooses between the JSON request and the multipart request in onClick.
     */
    public Object selectedImage;
    public AppCompatButton saveButton;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public ProfileViewModel viewModel;
    /**
     * Raw user detail JSON read from shared preferences in onCreate; when it is empty, userModel
     * stays null and the form is not filled.
     */
    public String userDetailJson = "";
    public RelativeLayout changePasswordContainer;
    /**
     * Parsed from userDetailJson; it fills the form fields and is the image fallback when saving
     * without a newly picked image.
     */
    public UserModel userModel;
    /**
     * Holds the picked date as year-month-day with a one-based month and no zero padding, the last
     * value assigned in onDateSet.
     */
    public String selectedDateText = "";

    /**
     * Shows the current selectedImage, either a cropped file path or the stored Image model, as a
     * bitmap in profileImageView, using the user icon as both placeholder and error image;
     * checkNotNull throws if the image view was not found in the layout.
     */
    public final void loadProfileImage() {
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        Object model = this.selectedImage;
        RequestBuilder imageRequest = requestManager.asBitmap();
        imageRequest.load(model);
        RequestBuilder placeholderRequest = (RequestBuilder) ((RequestBuilder) imageRequest.placeholder(R.drawable.ic_user_filled)).error(R.drawable.ic_user_filled);
        ImageView imageView = this.profileImageView;
        Intrinsics.checkNotNull(imageView);
        placeholderRequest.into(imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 must match imagePickConfig.requestCode set in onClick. checkNotNull
        // throws if the picker returned no image list extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList images = data != null ? data.getParcelableArrayListExtra("ImagePickerImages") : null;
            Intrinsics.checkNotNull(images);
            // Only the first picked image is used; onClick puts the picker in single-select mode,
            // so the list holds at most one entry.
            if (images.size() > 0) {
                com.nguyenhoanglam.imagepicker.model.Image image = (com.nguyenhoanglam.imagepicker.model.Image) images.get(0);
                // The crop writes to a new cache file named after the current time in
                // milliseconds, and UCrop reports back under UCrop.REQUEST_CROP, which the next
                // branch handles.
                UCrop.of(Uri.fromFile(new File(image.path)), Uri.fromFile(new File(this.getCacheDir(), String.valueOf(System.currentTimeMillis())))).start(this);
                // This reload runs before the crop finishes, so it still shows whatever
                // selectedImage held before.
                this.loadProfileImage();
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri output = UCrop.getOutput(data);
            String path;
            // If the crop gives no output URI or path, selectedImage becomes an empty string; on
            // save that counts as a non-Image value, and the empty path then ends the save without
            // a request.
            if (output == null || (path = output.getPath()) == null) {
                path = "";
            }

            this.selectedImage = path;
            this.loadProfileImage();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Every branch runs inside this try, so any Throwable, checked or not, is passed unchanged
        // to rethrow.
        try {
            if (Intrinsics.areEqual(view, this.dobIcon)) {
                // The date picker is seeded with today's date. MONTH is zero-based.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog();
                datePickerDialog.initialize(this, year, month, day);
                // Both colours become opaque white, 0xFFFFFFFF.
                datePickerDialog.setCancelColor(Color.argb(255, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));
                datePickerDialog.setOkColor(Color.argb(255, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));

                datePickerDialog.show(this.getSupportFragmentManager(), "Date Picker Dialog");
            } else if (Intrinsics.areEqual(view, this.changeImageContainer)) {
                Config imagePickConfig = new Config();
                Resources resources = this.getResources();
                imagePickConfig.isCameraOnly = false;
                imagePickConfig.isMultipleMode = true;
                imagePickConfig.isFolderMode = true;
                imagePickConfig.isShowCamera = true;
                imagePickConfig.maxSize = Integer.MAX_VALUE;
                imagePickConfig.doneTitle = resources.getString(R.string.imagepicker_action_done);
                imagePickConfig.folderTitle = resources.getString(R.string.imagepicker_title_folder);
                imagePickConfig.imageTitle = resources.getString(R.string.imagepicker_title_image);
                imagePickConfig.limitMessage = resources.getString(R.string.imagepicker_msg_limit_images);
                imagePickConfig.savePath = com.nguyenhoanglam.imagepicker.model.SavePath.DEFAULT;
                imagePickConfig.isAlwaysShowDoneButton = false;
                imagePickConfig.isKeepScreenOn = false;
                imagePickConfig.selectedImages = new ArrayList<>();
                imagePickConfig.toolbarColor = "#212121";
                imagePickConfig.statusBarColor = "#000000";
                imagePickConfig.toolbarTextColor = "#FFFFFF";
                imagePickConfig.toolbarIconColor = "#FFFFFF";
                imagePickConfig.progressBarColor = "#4CAF50";
                imagePickConfig.backgroundColor = "#212121";
                // The assignments from here on override the earlier ones: the picker opens in
                // single-select folder mode with a limit of one image, fixed titles and the done
                // button always shown.
                imagePickConfig.isCameraOnly = false;
                imagePickConfig.isMultipleMode = false;
                imagePickConfig.isFolderMode = true;
                imagePickConfig.isShowCamera = true;
                imagePickConfig.folderTitle = "Albums";
                imagePickConfig.imageTitle = "Galleries";
                imagePickConfig.doneTitle = "Done";
                imagePickConfig.limitMessage = "You have reached selection limit";
                imagePickConfig.maxSize = 1;
                imagePickConfig.savePath = new com.nguyenhoanglam.imagepicker.model.SavePath("ImagePicker", false);
                imagePickConfig.isAlwaysShowDoneButton = true;
                // This is the default request code; onActivityResult handles the picker result
                // only under 100.
                int requestCode = 100;
                imagePickConfig.requestCode = 100;
                imagePickConfig.isKeepScreenOn = true;

                Intent pickerIntent;
                // isCameraOnly is false here, so the gallery ImagePickerActivity is started rather than
                // CameraActivty.
                if (imagePickConfig.isCameraOnly) {
                    pickerIntent = new Intent(this, CameraActivty.class);
                    pickerIntent.putExtra("ImagePickerConfig", imagePickConfig);
                    // No animation, matching the overridePendingTransition(0, 0) below.
                    pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    pickerIntent = new Intent(this, ImagePickerActivity.class);
                    pickerIntent.putExtra("ImagePickerConfig", imagePickConfig);
                }

                int configRequestCode = imagePickConfig.requestCode;
                // A zero requestCode falls back to the default request code 100.
                if (configRequestCode != 0) {
                    requestCode = configRequestCode;
                }
                if (imagePickConfig.isCameraOnly) {
                    this.overridePendingTransition(0, 0);
                }

                this.startActivityForResult(pickerIntent, requestCode);

            } else if (Intrinsics.areEqual(view, this.saveButton)) {
                if (this.emailEditText != null) {
                    Editable emailText = this.emailEditText.getText();
                    if (emailText != null) {
                        emailText.toString();
                    }
                }

                // Empty strings stand for fields the user left blank or views missing from the
                // layout; each empty field is left out of both request kinds below.
                String mobNo = "";
                if (this.mobileEditText != null) {
                    Editable mobileText = this.mobileEditText.getText();
                    if (mobileText != null) {
                        mobNo = mobileText.toString();
                    }
                }
                String name = "";
                if (this.nameEditText != null){
                    Editable nameText = this.nameEditText.getText();
                    if (nameText != null) {
                        name = nameText.toString();
                    }
                }
                String dob = "";
                if (this.dobTextView != null){
                    CharSequence dobText = this.dobTextView.getText();
                    if (dobText != null) {
                        dob = dobText.toString();
                    }
                }
                // A date shown as "-" is treated as no date, so it is not sent.
                if (Intrinsics.areEqual(dob, "-")) {
                    dob = "";
                }

                // With no newly picked image, this falls back to the stored profile Image. If
                // there is none, selectedImage stays null and the JSON is sent without an image.
                this.selectedImage = this.selectedImage != null ? this.selectedImage : (this.userModel != null ? (this.userModel.getData() != null ? this.userModel.getData().getImage() : null) : null);
                ProfileViewModel viewModel;
                // If there is no view model, the save does nothing.
                if ((viewModel = this.viewModel) != null) {
                    // value posted to the view model's live data while the update request runs
                    Long loadingState = IntentKeys.LOADING;
                    // An Image model or null means no new file was chosen, so the text fields go
                    // out as a JSON body, with any stored image included as-is.
                    if(this.selectedImage instanceof Image || this.selectedImage == null) {
                        JsonObject requestJson = new JsonObject();
                        if (name.length() > 0) {
                            requestJson.addProperty("name", name);
                        }

                        if (dob.length() > 0 && !Intrinsics.areEqual(dob, "-")) {
                            requestJson.addProperty("date_of_birth", dob);
                        }

                        if (mobNo.length() > 0) {
                            requestJson.addProperty("mobile_no", mobNo);
                        }

                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        if (this.selectedImage != null) {
                        // The Image is serialised with Gson and parsed back into a Gson tree, so
                        // it nests as an object under "image" rather than as a string.
                        JSONObject jsonObject = new JSONObject(gson.toJson(this.selectedImage));
                        requestJson.add("image", (new JsonParser()).parse(jsonObject.toString()));
                        }
                        // cartItems carries the loading value that ProfileEditResultObserver
                        // reacts to; the same value is set once before the request is built and
                        // again before it is subscribed.
                        MutableLiveData<Object> loadingLiveData = viewModel.cartItems;
                        if (loadingLiveData != null) {
                            AppConstants.LoadingCartItems();
                            loadingLiveData.setValue(loadingState);
                        }
                        RepositoryInterface.ProfileWebService profileService = viewModel.profileService;

                        Single<JsonObject> request;
                        if (profileService != null) {
                            Context context = viewModel.context;
                            Intrinsics.checkNotNull(context);

                            String token;
                            try {
                                // The auth token comes from default shared preferences; a missing
                                // value or a read failure leaves an empty token.
                                token = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                                if (token == null) {
                                    token = "";
                                }
                            } catch (Exception exception) {
                                token = "";
                            }
                            request = profileService.updateUserDetail(token, requestJson);
                        } else {
                            request = null;
                        }
                        // Throws NullPointerException when the view model has no profileService,
                        // after the loading value has already been set.
                        Intrinsics.checkNotNull(request);
                        loadingLiveData = viewModel.cartItems;
                        if (loadingLiveData != null) {
                            AppConstants.LoadingCartItems();
                            loadingLiveData.setValue(loadingState);
                        }
                        // The call runs on the IO scheduler and its result is delivered on the
                        // main thread, so ProfileUpdateObserver can update views and set live data
                        // values directly.
                        Single scheduledRequest = request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        // The response is handled by ProfileUpdateObserver, which receives the
                        // view model.
                        io.reactivex.observers.DisposableSingleObserver<JsonObject> subscriber = new ProfileUpdateObserver(viewModel);
                        scheduledRequest.subscribe(subscriber);
                    } else {
                        // In this branch selectedImage is a non-Image value whose string form is
                        // used as a local file path, normally the cropped file.
                        if(this.selectedImage != null && this.selectedImage.toString() != null) {
                            String imagePath = this.selectedImage.toString();
                            // An empty path, as left by a crop with no output, ends the save
                            // before any request is built.
                            if (this.selectedImage == null || imagePath == null || imagePath.length() <= 0) {
                                return;
                            }
                            // Each non-empty text field becomes a form part keyed by the same name
                            // the JSON request uses.
                            HashMap<String, RequestBody> map = new HashMap<>();
                            if (name.length() > 0){
                                RequestBody paramBody = RequestBody.Companion.create(MediaType.Companion.parse("multipart/form-data"), name);
                                map.put("name", paramBody);
                            }

                            if (dob.length() > 0 && !Intrinsics.areEqual(dob, "-")) {
                                RequestBody paramBody = RequestBody.Companion.create(MediaType.Companion.parse("multipart/form-data"), dob);
                                map.put("date_of_birth", paramBody);
                            }

                            if (mobNo.length() > 0) {
                                RequestBody paramBody = RequestBody.Companion.create(MediaType.Companion.parse("multipart/form-data"), mobNo);
                                map.put("mobile_no", paramBody);
                            }

                            // The picked file is sent with type image/jpeg under the part name
                            // "file", using its own file name.
                            File file = new File(this.selectedImage.toString());
                            RequestBody fileBody = RequestBody.Companion.create(MediaType.Companion.parse("image/jpeg"), file);
                            MultipartBody.Part documentPart = MultipartBody.Part.Companion.createFormData("file", file.getName(), fileBody);

                            MutableLiveData<Object> loadingLiveData = viewModel.cartItems;
                            if (loadingLiveData != null) {
                                AppConstants.LoadingCartItems();
                                loadingLiveData.setValue(loadingState);
                            }

                            Single<JsonObject> request;
                            if (viewModel.profileService != null) {
                                Context context = viewModel.context;
                                Intrinsics.checkNotNull(context);

                                // This uses the same token lookup as the JSON branch: the token
                                // stays empty when it is missing or cannot be read.
                                String token = "";
                                try {
                                    String savedToken = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                                    if (savedToken != null) {
                                        token = savedToken;
                                    }
                                } catch (Exception exception) {
                                }
                                request = viewModel.profileService.updateUserDetailwithImage(token, map, documentPart);
                            } else {
                                request = null;
                            }
                            Intrinsics.checkNotNull(request);
                            loadingLiveData = viewModel.cartItems;
                            if (loadingLiveData != null) {
                                AppConstants.LoadingCartItems();
                                loadingLiveData.setValue(loadingState);
                            }
                            Single scheduledRequest = request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                            // Image uploads are handled by ProfileUpdateObserver as well.
                            io.reactivex.observers.DisposableSingleObserver<JsonObject> subscriber = new ProfileUpdateObserver(viewModel);
                            scheduledRequest.subscribe(subscriber);
                        }
                    }
                }
            } else if (Intrinsics.areEqual(view, this.changePasswordContainer)) {
                // Opens the password screen without waiting for a result.
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                this.startActivity(intent);
            }
        } catch (Throwable throwable){
            // rethrow throws the original Throwable itself, so this throw statement never
            // completes; it is there so the catch block ends in a throw.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so the picker's first month arrives as 0 and becomes 1.
        int month = monthOfYear + 1;
        this.selectedDateText = (new StringBuilder()).append(dayOfMonth).append('-').append(month <= 9 ? "0" + month : String.valueOf(month)).append('-').append(year).toString();
        // This replaces the text built just above with year-month-day without padding, so day 5 of
        // month 3 ends in "-3-5"; this string is passed to formatDate together with the yyyy-MM-dd
        // pattern and AppConstants.DISPLAY_DATE_FORMAT.
        String date = this.selectedDateText = year + "-" + month + "-" + dayOfMonth;
        TextView dobTextView = this.dobTextView;
        if (dobTextView != null) {
            dobTextView.setText(ImageUrls.ImageUrlBuilder.formatDate(ImageUrls.ImageUrlBuilder, String.valueOf(date), "yyyy-MM-dd", AppConstants.DISPLAY_DATE_FORMAT, false, 8));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile_edit);
        this.activity = this;
        this.loadingDialog = new LoadingDialog(this, "");
        // The view model is scoped to this activity, so it outlives configuration changes, and its
        // cartItems live data is observed further down.
        this.viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        this.nameEditText = this.findViewById(R.id.tv_profile_setting_name);
        this.emailEditText = this.findViewById(R.id.et_profile_setting_email);
        this.dobTextView = this.findViewById(R.id.tv_profile_setting_dob);
        this.mobileEditText = this.findViewById(R.id.tv_profile_setting_mobile);
        EditText mobileEditText = this.mobileEditText;
        if (mobileEditText != null) {
            // The mobile field is shown but cannot be focused or clicked, so the number cannot be
            // edited here, though its text is still sent on save.
            mobileEditText.setFocusable(false);
        }

        mobileEditText = this.mobileEditText;
        if (mobileEditText != null) {
            mobileEditText.setClickable(false);
        }

        this.changePasswordContainer = this.findViewById(R.id.container_change_password);
        this.toolbar = this.findViewById(R.id.toolbar_profilesettings);
        this.dobIcon = this.findViewById(R.id.iv_profile_setting_dob);
        this.changeImageContainer = this.findViewById(R.id.container_profilesetting_changeimage);
        this.saveButton = this.findViewById(R.id.btn_profile_setting_save_changes);
        this.profileImageView = this.findViewById(R.id.iv_userprofile_image);
        ImageView dobIcon = this.dobIcon;
        if (dobIcon != null) {
            dobIcon.setOnClickListener(this);
        }

        LinearLayout changeImageContainer = this.changeImageContainer;
        if (changeImageContainer != null) {
            changeImageContainer.setOnClickListener(this);
        }

        Button saveButton = this.saveButton;
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }

        RelativeLayout changePasswordContainer = this.changePasswordContainer;
        if (changePasswordContainer != null) {
            changePasswordContainer.setOnClickListener(this);
        }

        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ProfileEditCloseClickListener(this));
        }

        ProfileViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData liveData = viewModel.cartItems;
            Intrinsics.checkNotNull(liveData);
            // checkNotNull throws if the view model has no cartItems live data;
            // ProfileEditResultObserver reacts to the loading values that the save path posts.
            liveData.observe(this, new ProfileEditResultObserver(this));
        }

        // With no stored user detail, the form stays empty and no profile image request is made.
        String userDetail = PreferenceManager.getDefaultSharedPreferences(this).getString("user_detail", "");
        if (userDetail == null) {
            userDetail = "";
        }

        this.userDetailJson = userDetail;
        if (this.userDetailJson.length() > 0) {
            // Gson maps the stored JSON onto UserModel; fields absent from the JSON stay null, and
            // the fallbacks below replace them.
            this.userModel = (new com.google.gson.Gson()).fromJson(this.userDetailJson, UserModel.class);

            try {
                if (this.nameEditText != null) {
                    Data data;
                    String name;
                    // A missing name is shown as a dash, while a missing birth date, email or
                    // mobile number is shown as empty text.
                    if (this.userModel == null || (data = this.userModel.getData()) == null || (name = data.getName()) == null) {
                        name = "-";
                    }

                    this.nameEditText.setText(name);
                }

                if (this.dobTextView != null) {
                    Data data;
                    String dateOfBirth;
                    if (this.userModel == null || (data = this.userModel.getData()) == null || (dateOfBirth = data.getDateOfBirth()) == null) {
                        dateOfBirth = "";
                    }

                    this.dobTextView.setText(ImageUrls.ImageUrlBuilder.formatDate(ImageUrls.ImageUrlBuilder, dateOfBirth, null, AppConstants.DISPLAY_DATE_FORMAT, false, 10));
                }

                if (this.emailEditText != null) {
                    Data data;
                    String email;
                    if (this.userModel == null || (data = this.userModel.getData()) == null || (email = data.getEmail()) == null) {
                        email = "";
                    }

                    this.emailEditText.setText(email);
                }

                if (this.mobileEditText != null) {
                    Data data;
                    String mobileNumber;
                    if (this.userModel == null || (data = this.userModel.getData()) == null || (mobileNumber = data.getMobileNumber()) == null) {
                        mobileNumber = "";
                    }

                    this.mobileEditText.setText(mobileNumber);
                }

                Data data;
                Image image;
                String imagePath;
                if (this.userModel != null && (data = this.userModel.getData()) != null && (image = data.getImage()) != null) {
                    imagePath = image.getPath();
                } else {
                    imagePath = null;
                }

                // The stored image path is turned into a 400 by 400 image URL; with no stored
                // image, an empty path is passed.
                String imageUrl = ImageUrls.ImageUrlBuilder.buildUrl(400, 400, imagePath != null ? imagePath : "");
                RequestBuilder imageRequest = com.bumptech.glide.Glide.with(this).asBitmap();
                imageRequest.load(imageUrl);
                RequestBuilder placeholderRequest = (RequestBuilder) ((RequestBuilder) imageRequest.placeholder(R.drawable.ic_user_filled)).error(R.drawable.ic_user_filled);
                ImageView imageView = this.profileImageView;
                Intrinsics.checkNotNull(imageView);
                placeholderRequest.into(imageView);

            } catch (Exception error) {
                // Any exception while filling the form, including a missing image view in the try
                // block, falls back to showing the user icon; the checkNotNull in this fallback
                // can still throw.
                error.printStackTrace();

                RequestBuilder fallbackRequest = (RequestBuilder) com.bumptech.glide.Glide.with(this).load(R.drawable.ic_user_filled).placeholder(R.drawable.ic_user_filled);
                ImageView imageView = this.profileImageView;
                Intrinsics.checkNotNull(imageView);
                fallbackRequest.into(imageView);
            }
        }

    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as-is, and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
