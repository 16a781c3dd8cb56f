/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker) used by this app: the
 * gallery screen that Config's start launches. It lists the device's images from MediaStore
 * (name and file path, newest first) in a ListView titled imageTitle. In single mode without
 * isAlwaysShowDoneButton a tap returns that image at once; otherwise taps select (at most maxSize in
 * multiple mode, else limitMessage is shown) and a Done button (doneTitle) returns the selection.
 * The result is RESULT_OK with an "ImagePickerImages" list of Image. No folders, thumbnails,
 * camera tile, colours or permission requests.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    private final ArrayList<Image> images = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config config = (Config) getIntent().getSerializableExtra(Config.EXTRA_CONFIG);
        if (config.isKeepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle(config.imageTitle);
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                names.add(cursor.getString(1));
            }
        }
        boolean tapReturns = !config.isMultipleMode && !config.isAlwaysShowDoneButton;
        list = new ListView(this);
        list.setChoiceMode(config.isMultipleMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, config.isMultipleMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (tapReturns) {
                returnSelection();
            } else if (config.isMultipleMode && list.getCheckedItemCount() > config.maxSize) {
                list.setItemChecked(position, false);
                Toast.makeText(this, config.limitMessage, Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText(config.doneTitle);
        done.setOnClickListener(view -> returnSelection());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!tapReturns) layout.addView(done);
        setContentView(layout);
    }

    private void returnSelection() {
        ArrayList<Image> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) picked.add(images.get(i));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Image.EXTRA_IMAGES, picked));
        finish();
    }
}
