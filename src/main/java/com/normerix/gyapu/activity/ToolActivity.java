/*
 * Shows a placeholder screen titled "Coming Soon." whose toolbar navigation button closes it.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.normerix.gyapu.R;

import androidx.appcompat.app.AppCompatActivity;

public final class ToolActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tool);
        this.toolbar = findViewById(R.id.toolbar_default);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle("Coming Soon.");
        }
        Toolbar navigationToolbar = this.toolbar;
        if (navigationToolbar != null) {
            // The navigation click calls finish, which returns to the previous screen; if
            // toolbar_default is missing, no listener is set.
            navigationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ToolActivity.this.finish();
                }
            });
        }
    }
}
