/*
 * Finishes the order screen when the attached view is tapped, closing it without setting any
 * activity result.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.MyOrderActivity;

public final class MyOrderCloseClickListener implements View.OnClickListener {


    public MyOrderCloseClickListener(MyOrderActivity activity){
        this.activity = activity;
    }

    public final MyOrderActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
