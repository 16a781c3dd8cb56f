/*
 * Click handler that closes the change-password screen by calling finish() on the activity given
 * to its constructor. It keeps no other state.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ChangePasswordActivity;

public final class ChangePasswordCloseClickListener implements View.OnClickListener {

   public final ChangePasswordActivity changePasswordActivity;

   public ChangePasswordCloseClickListener(ChangePasswordActivity changePasswordActivity) {
      this.changePasswordActivity = changePasswordActivity;
   }

   @Override
   public final void onClick(View it) {
      this.changePasswordActivity.finish();
   }
}
