/*
 * Shows notifications as a vertical list. onCreate inflates the layout, finds the toolbar and the
 * RecyclerView, gives the list a LinearLayoutManager and attaches a NotificationAdapter built with
 * this activity. The layout manager must be set for the RecyclerView to lay out its items.
 */
package com.normerix.gyapu.activity.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public NotificationAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        View toolbarView = findViewById(R.id.notification_toolbar);
        // Each checkNotNullExpressionValue throws a NullPointerException naming its lookup if that
        // id is missing from the layout.
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.notification_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        View listView = findViewById(R.id.notification_recyclerview);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.notification_recyclerview)");
        this.recyclerView = (RecyclerView) listView;
        RecyclerView list = this.recyclerView;
        // A LinearLayoutManager built with only a context lays items out vertically, one per row.
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity as its context and is kept in a field alongside the
        // list.
        this.notificationAdapter = new NotificationAdapter(this);
        list.setAdapter(this.notificationAdapter);
    }
}
