/*
 * Lists this app's notifications that are still in the status bar, in a RecyclerView. The
 * constructor takes one snapshot of them from the NotificationManager. getItemCount sizes the list
 * from that array, and onBindViewHolder fills each inflated row's two text views from that
 * notification's extras. The snapshot is never refreshed, so notifications posted or dismissed
 * later show up only in a new adapter.
 */
package com.normerix.gyapu.activity.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

/**
 * The notifications FcmMessagingService has posted that the system still shows: each row shows
 * the title and the body.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * Fixed at construction, and position indexes straight into it, so rows keep the order that
     * getActiveNotifications returned.
     */
    public final StatusBarNotification[] notifications;

    public NotificationAdapter(Context context) {
        this.notifications = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = notifications[position].getNotification();
        // Title and text both come from the extras bundle; a notification posted without one of
        // them leaves that view empty, because TextView shows a null CharSequence as blank.
        holder.titleText.setText(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        holder.bodyText.setText(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Override
    public int getItemCount() {
        return notifications.length;
    }

    /**
     * Looks up the two text views once per inflated row, so rebinding a recycled row does no
     * findViewById calls.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView bodyText;

        public NotificationViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_notification_title);
            bodyText = view.findViewById(R.id.tv_notification_body);
        }
    }
}
