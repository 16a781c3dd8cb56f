/*
 * Observer for a checkout request that shows or hides the activity's loading dialog. On a
 * JsonObject result it also resets the view model's loadingState and advances the pager from its
 * first page. Every value other than a Long dismisses the dialog, and only a JsonObject does more.
 * The loadingDialog, checkoutViewModel and viewPager fields it reads from the activity may each be
 * null.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.normerix.gyapu.activity.CheckOutActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;

import app.ui.dialog.LoadingDialog;
import app.viewmodel.CheckoutViewModel;

public final class CheckOutResultObserver implements Observer<Object> {

   public final CheckOutActivity checkOutActivity;

   public CheckOutResultObserver(CheckOutActivity checkOutActivity) {
      this.checkOutActivity = checkOutActivity;
   }

   @Override
   public void onChanged(Object t) {
      if (t instanceof Long) {
         LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.show("Please Wait..");
         }
      } else if (t instanceof JsonObject) {
         LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
         CheckoutViewModel checkoutViewModel = this.checkOutActivity.checkoutViewModel;
         if (checkoutViewModel != null) {
            MutableLiveData<Object> loadingState = checkoutViewModel.loadingState;

            if (loadingState != null) {
               // loadingState is handed a new MutableLiveData instance on each success.
               loadingState.setValue(new MutableLiveData<Object>());
            }
         }
         ViewPager viewPager = this.checkOutActivity.viewPager;
         // The step changes only from page 0. For example, current item 0 advances, while current
         // item 1 or a null pager leaves the step as it is.
         if (viewPager != null && viewPager.getCurrentItem() == 0) {
            this.checkOutActivity.goToNextStep();
         }
      } else if (t instanceof Throwable) {
         // Failures only dismiss the dialog; no error message is shown here.
         LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
      } else {
         // Null and values of any other type also only dismiss the dialog.
         LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
         if (loadingDialog != null) {
            loadingDialog.dismiss();
         }
      }
   }
}
