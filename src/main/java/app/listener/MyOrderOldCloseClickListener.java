/*
 * Closes the old orders screen when the view it is set on is clicked, by calling finish on the
 * activity given to the constructor.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.MyOrderActivityOld;

public final class MyOrderOldCloseClickListener implements View.OnClickListener {


    public MyOrderOldCloseClickListener(MyOrderActivityOld activity){
        this.activity = activity;
    }

    public final MyOrderActivityOld activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
