/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker) used by this app: the
 * camera-only screen (the app starts it when Config.isCameraOnly). It asks the system camera
 * (ACTION_IMAGE_CAPTURE) to write a new JPEG under Config.savePath and returns it as a one-Image
 * "ImagePickerImages" list with RESULT_OK, or RESULT_CANCELED when no photo was written. No preview
 * of its own.
 */
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class CameraActivty extends Activity {
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config config = (Config) getIntent().getSerializableExtra(Config.EXTRA_CONFIG);
        File folder = config.savePath.isFullPath ? new File(config.savePath.path)
                : new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), config.savePath.path);
        folder.mkdirs();
        photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && photo.exists()) {
            ArrayList<Image> taken = new ArrayList<>();
            taken.add(new Image(0, photo.getName(), photo.getPath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Image.EXTRA_IMAGES, taken));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
