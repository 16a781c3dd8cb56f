/*
 * Handles the positive button of the update dialog by opening the store details page for this
 * app's package name in whichever app handles a VIEW intent.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
  public final UpdateCheckObserver observer;

  public UpdateDialogClickListener(UpdateCheckObserver updateCheckObserver) {
    this.observer = updateCheckObserver;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // The activity comes from the observer, so the page opens from the dashboard that showed the
    // dialog.
    UpdateCheckObserver updateCheckObserver = this.observer;
    updateCheckObserver.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(updateCheckObserver.activity.getPackageName()).toString())));
  }
}
