package com.normerix.gyapu.activity.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import w.b.k.i;

import z.s.c.j;

/**
 * Lists notifications in notification_recyclerview below notification_toolbar.
 */
public final class NotificationActivity extends i {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        View toolbarView = findViewById(R.id.notification_toolbar);
        j.d(toolbarView, "findViewById(R.id.notification_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        View listView = findViewById(R.id.notification_recyclerview);
        j.d(listView, "findViewById(R.id.notification_recyclerview)");
        this.recyclerView = (RecyclerView) listView;
        RecyclerView list = this.recyclerView;
        // LinearLayoutManager is vertical by default, so items stack top to bottom. It has to be
        // set before the list can lay out any items.
        list.setLayoutManager(new LinearLayoutManager(this));
        // The notification adapter is never assigned, so reading it always fails here.
        j.k("notificationAdapter");
        throw null;
    }
}
