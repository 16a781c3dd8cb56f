/*
 * Drives the profile header from user LiveData. A Long value shows the loading indicator. A
 * UserModel hides it, stores the model on the fragment, sets the toolbar title and name and loads
 * the profile picture. If email and OTP are both verified, the settings menu item is shown. If
 * email is verified but OTP is not, number verification is started; in other cases email
 * verification is started. Both verification screens start for a result and only while the
 * fragment is visible, and an exception in the image or check steps shows the default user icon.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.NumberVerificationActivity;
import app.util.ImageUrls;
import com.normerix.gyapu.custom.EmailVerificationActivity;
import app.ui.common.LoadingIndicator;
import com.normerix.gyapu.model.usermodel.Data;
import com.normerix.gyapu.model.usermodel.Image;
import com.normerix.gyapu.model.usermodel.UserModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes the user profile LiveData.
 */
public final class UserProfileObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileFragment owner;

    public UserProfileObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof UserModel){

            UserModel userModel = (UserModel)value;
            owner.userModel = userModel;
            LoadingIndicator profileLoader = owner.profileLoader;
            if (profileLoader != null) {
                profileLoader.hideLoading();
            }

            // name is reused as a scratch variable for the title, the name text and the avatar
            // lookup; each use assigns it before reading.
            String name;
            CollapsingToolbarLayout collapsingToolbar = owner.collapsingToolbar;
            if (collapsingToolbar != null) {
                Data data = userModel.getData();
                // A missing data object or name sets an empty title rather than leaving the
                // previous one.
                collapsingToolbar.setTitle(data == null || (name = data.getName()) == null ? "" : name);
            }

            TextView nameText = owner.nameText;
            if (nameText != null) {
                Data data = userModel.getData();
                nameText.setText(data == null || (name = data.getName()) == null ? "" : name);
            }

            try {
                // A non-null image object selects the built image url. Otherwise the avatar string
                // is loaded as given, or an empty string when it is absent.
                boolean profileLoad = (userModel.getData() != null) ? userModel.getData().getImage() != null : false;
                com.bumptech.glide.RequestBuilder imageRequestBuilder;
                if (profileLoad) {
                    Data userData = userModel.getData();
                    Image image = (userData != null) ? userData.getImage() : null;
                    String path = image != null ? image.getPath() : null;
                    // An absent path becomes an empty string, so the builder always receives a
                    // value.
                    String url = ImageUrls.ImageUrlBuilder.buildUrl(0, 0, path != null ? path : "");
                    Context context = owner.getContext();
                    Intrinsics.checkNotNull(context);
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
                    requestBuilder.load(url);
                    // Both branches attach the same placeholder while loading and the same error
                    // icon on failure; only the source differs.
                    imageRequestBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestBuilder.placeholder(R.drawable.ic_user_filled)).error(R.drawable.navigation_user_icon);
                } else {
                    Data userData = userModel.getData();
                    String avatar = (userData != null && (name = userData.getAvatar()) != null) ? name : "";
                    Context context = owner.getContext();
                    Intrinsics.checkNotNull(context);
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
                    requestBuilder.load(avatar);
                    imageRequestBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestBuilder.placeholder(R.drawable.ic_user_filled)).error(R.drawable.navigation_user_icon);
                }

                ImageView imageView = owner.profileImage;
                // An unbound image view throws here, and the exception is handled by the catch
                // block below.
                Intrinsics.checkNotNull(imageView);
                imageRequestBuilder.into(imageView);

                Data data = userModel.getData();
                // Decision table: a null OTP flag goes straight to email verification, and so does
                // email false. Email true with OTP true shows the settings item, and email true
                // with OTP false starts number verification. A null email flag next to a non-null
                // OTP flag throws and lands in the catch.
                if ((data != null ? data.getOtpVerified() : null) != null) {
                    Data emailData = userModel.getData();
                    Intrinsics.checkNotNull((emailData != null) ? emailData.getEmailVerified() : null);
                    // emailData is unboxed after the check, so a null data object or a null email
                    // flag throws here.
                    if (emailData.getEmailVerified()) {
                        Data otpCheckData = userModel.getData();
                        if ((otpCheckData != null ? otpCheckData.getOtpVerified() : null) != null) {
                            Data otpData = userModel.getData();
                            Intrinsics.checkNotNull(otpData != null ? otpData.getOtpVerified() : null);
                            if (otpData.getOtpVerified()) {
                                Menu optionsMenu = owner.optionsMenu;
                                if (optionsMenu != null) {
                                    MenuItem item = optionsMenu.findItem(R.id.menu_profile_settings);
                                    if (item != null) {
                                        item.setVisible(true);
                                    }
                                }
                                // Returning here skips the email verification start below, so a
                                // fully verified user only gets the settings item.
                                return;
                            }
                        }
                        if (owner.isVisible()) {
                            Context context = owner.getContext();
                            Intrinsics.checkNotNull(context);
                            Intent intent = new Intent(context, NumberVerificationActivity.class);
                            // The number verification result comes back under
                            // emailResultRequestCode, which is distinct from the email
                            // verification request code used below.
                            owner.startActivityForResult(intent, owner.emailResultRequestCode);
                        }
                        return;
                    }
                }
                if (owner.isVisible()) {
                    Context context = owner.getContext();
                    Intrinsics.checkNotNull(context);
                    Intent intent = new Intent(context, EmailVerificationActivity.class);
                    owner.startActivityForResult(intent, owner.emailVerifyRequestCode);
                }
            } catch (Exception e) {
                // Any exception from the image load or the checks above ends here and shows the
                // default user icon. This fallback itself throws if the context or the view is
                // null.
                Context context = owner.getContext();
                Intrinsics.checkNotNull(context);
                com.bumptech.glide.RequestBuilder<Drawable> fallbackRequest = com.bumptech.glide.Glide.with(context).load(R.drawable.navigation_user_icon);
                ImageView imageView = owner.profileImage;
                Intrinsics.checkNotNull(imageView);
                fallbackRequest.into(imageView);
            }
        } else if (value instanceof Long){
            LoadingIndicator loadingIndicator = owner.profileLoader;
            if (loadingIndicator != null) {
                loadingIndicator.showLoading();
            }
        }
    }
}
