/*
 * Click handler that closes the profile edit screen by calling finish() on the activity given to
 * its constructor.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ProfileEditActivity;

public final class ProfileEditCloseClickListener implements View.OnClickListener {

   public final ProfileEditActivity profileEditActivity;

   public ProfileEditCloseClickListener(ProfileEditActivity profileEditActivity) {
      this.profileEditActivity = profileEditActivity;
   }

   @Override
   public final void onClick(View it) {
      this.profileEditActivity.finish();
   }
}
