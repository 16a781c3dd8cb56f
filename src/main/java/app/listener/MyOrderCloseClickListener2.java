package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.MyOrderActivityOld;

public final class MyOrderCloseClickListener2 implements View.OnClickListener {


    public MyOrderCloseClickListener2(MyOrderActivityOld activity){
        this.activity = activity;
    }

    public final MyOrderActivityOld activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
