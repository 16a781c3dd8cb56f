/*
 * Opens with a list of image URLs and a start index taken from the intent. It loads the start
 * image into the large view and hands the list to a horizontal thumbnail adapter. The activity is
 * that adapter's ResultCallback, so a picked thumbnail comes back through onResult, which reloads
 * the large view.
 */
package com.normerix.gyapu.custom;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageThumbAdapter;
import app.adapter.ResultCallback;

import com.bumptech.glide.Glide;
import com.normerix.gyapu.R;

import java.util.List;

/**
 * Shows the banner images full screen, starting at the tapped one; the thumbnail strip below
 * switches the image shown.
 */
public final class FullScreenImageViewer extends AppCompatActivity implements ResultCallback {
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_viewer);
        // The images extra must be present as a serialized list of strings, and position, which
        // defaults to 0, must lie inside it, or images.get below throws.
        List<String> images = (List<String>) getIntent().getSerializableExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        imageView = findViewById(R.id.iv_full_screen_image);
        RecyclerView thumbs = findViewById(R.id.recycler_image_thumbs);
        thumbs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbs.setAdapter(new ImageThumbAdapter(this, images, position, this));
        onResult(images.get(position), position);
    }

    @Override
    public void onResult(String value, int position) {
        // Only the URL is used and position is ignored; Glide cancels any earlier load into the
        // same view when a new one starts.
        Glide.with(this).load(value).into(imageView);
    }
}
