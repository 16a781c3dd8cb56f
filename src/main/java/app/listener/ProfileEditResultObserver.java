/*
 * Drives ProfileEditActivity's loading dialog for the profile update. When the server reply
 * reports success, it shows a toast, returns RESULT_OK to the caller and closes the screen. A
 * reply with no success key, or with success false, only dismisses the dialog and leaves the form
 * open. Failures show an error dialog titled with "Error!".
 */
package app.listener;

import android.app.Activity;
import android.widget.Toast;

import com.normerix.gyapu.activity.ProfileEditActivity;

import java.util.Objects;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.util.DialogUtils.DialogHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the profile update result: a Long shows the dialog, a JsonObject is the server reply and a
 * Throwable shows an error dialog.
 */
public final class ProfileEditResultObserver implements Observer<Object> {

   public final ProfileEditActivity profileEditActivity;

   public ProfileEditResultObserver(ProfileEditActivity profileEditActivity) {
      this.profileEditActivity = profileEditActivity;
   }

   @Override
   public void onChanged(Object t) {
      if (t instanceof Long) {
         LoadingDialog loadingDialog = this.profileEditActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.show("Updating Info.Please wait..");
         }
      } else if (t instanceof JsonObject) {
         LoadingDialog loadingDialog = this.profileEditActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
         // The reply text and the tag are only checked for null here; neither is written anywhere
         // in this method.
         String response = t.toString();
         String tag = "PROFILESETTINGACTIVITY->UPDATECHANGES";
         Intrinsics.checkNotNullParameter(tag, "tag");
         Intrinsics.checkNotNullParameter(response, "msg");
         JsonObject jsonObject = (JsonObject) t;
         if (jsonObject.has("success")) {
            JsonElement successElement = jsonObject.get("success");
            boolean checkStatus = successElement != null ? successElement.getAsBoolean() : false;
            if (checkStatus) {
               // msg stays a JsonElement, so toString gives its JSON form. For example, a string
               // msg appears with its quotes, and an explicit JSON null shows the text null. Only
               // a missing key uses the default text.
               Object message = jsonObject.get("msg");
               if (message == null) {
                  message = "Profile Update Success";
               }
               Activity activity = this.profileEditActivity.activity;
               Objects.requireNonNull(activity);
               Toast.makeText(activity, message.toString(), Toast.LENGTH_LONG).show();
               // setResult must come before finish for RESULT_OK to reach the caller.
               this.profileEditActivity.setResult(Activity.RESULT_OK);
               this.profileEditActivity.finish();
            }
         }
      } else if (t instanceof Throwable) {
         LoadingDialog loadingDialog = this.profileEditActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
         Activity activity = this.profileEditActivity.activity;
         Objects.requireNonNull(activity);
         DialogHelper.showErrorDialog(DialogUtils.dialogHelper, activity, (Throwable) t, "Error!", 0, 0, 0, 56);
      }
   }
}
