/*
 * Stand-in for the uCrop library (com.yalantis.ucrop) used by this app: the crop screen. It shows
 * nothing and crops nothing: it copies the source file to the destination file (file:// Uris, as
 * the app passes) and finishes with RESULT_OK and the destination Uri, or RESULT_CANCELED when the
 * copy fails.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Files.copy(Paths.get(source.getPath()), Paths.get(destination.getPath()), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            // The library reports failure as UCrop.RESULT_ERROR with an error extra; this stub
            // gives RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
