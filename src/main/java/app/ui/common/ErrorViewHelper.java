/*
 * Puts one inflated error view into a given container and toggles it against an optional content
 * view. Every show variant funnels into show(), which fills the text and icon and then switches
 * visibility. hide() reverses only the error view and the content. The static mask forms first
 * swap in the default icon or message, then delegate to the instance methods.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerix.gyapu.R;

/**
 * Shows an icon and a message in the error container in place of the content (a failed load or
 * an empty list); hide() brings the content back. The static forms are the default-argument
 * calls: bit 2 of mask leaves out the icon, bit 1 the message.
 */
public final class ErrorViewHelper {

    public static final int DEFAULT_ICON = R.drawable.ic_error;

    public final Context context;
    public final View container;
    // may be null (a whole-screen container): then only the error view is shown and hidden
    public final View content;
    public final View errorView;
    public final ImageView iconView;
    public final TextView messageView;

    public ErrorViewHelper(Context context, View container) {
        this(context, container, null, false);
    }

    public ErrorViewHelper(Context context, View container, View content) {
        this(context, container, content, false);
    }

    /** Bit 8 of mask leaves out showBack. */
    public ErrorViewHelper(Context context, View container, View content, boolean showBack, int mask) {
        // For example, mask 8 with showBack true gives false, while mask 0 keeps showBack as
        // passed.
        this(context, container, content, (mask & 8) == 0 && showBack);
    }

    /** showBack adds a button that closes the screen. */
    public ErrorViewHelper(Context context, View container, View content, boolean showBack) {
        this.context = context;
        this.container = container;
        this.content = content;
        // Inflated with the container as parent so it gets matching layout params, but not
        // attached. It is added below while hidden, so nothing appears until show().
        errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_view, (ViewGroup) container, false);
        errorView.setVisibility(View.GONE);
        ((ViewGroup) container).addView(errorView);
        iconView = errorView.findViewById(R.id.iv_error_icon);
        messageView = errorView.findViewById(R.id.tv_error_message);
        View backButton = errorView.findViewById(R.id.btn_error_back);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The button finishes the context, so the context must be an Activity whenever the button
        // can be tapped.
        backButton.setOnClickListener(v -> ((Activity) context).finish());
    }

    public void show(String message, int icon) {
        messageView.setText(message);
        iconView.setImageResource(icon);
        if (content != null) content.setVisibility(View.GONE);
        // The container is made visible as well as the error view, while hide() changes only the
        // error view and the content.
        container.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showError(String message, int icon) {
        show(message, icon);
    }

    public void showMessage(String message, int icon) {
        show(message, icon);
    }

    /** The view models put the text to show in the Throwable's message. */
    public void showError(Throwable t, int icon) {
        String message = t.getMessage();
        // A null or empty message falls back to the generic string. For example, an IOException
        // built with no message shows something_went_wrong_message.
        show(message == null || message.isEmpty() ? context.getString(R.string.something_went_wrong_message) : message, icon);
    }

    public void showEmpty(String message, int icon) {
        // Only null falls back to empty_list_message. An empty string is shown as it is, unlike in
        // showError(Throwable).
        show(message != null ? message : context.getString(R.string.empty_list_message), icon);
    }

    public void hide() {
        errorView.setVisibility(View.GONE);
        if (content != null) content.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        hide();
    }

    private static int icon(int icon, int mask) {
        // For example, mask 2 or 3 gives DEFAULT_ICON whatever icon is passed, while mask 1 keeps
        // the given icon.
        return (mask & 2) != 0 ? DEFAULT_ICON : icon;
    }

    public static void showError(ErrorViewHelper helper, Throwable t, int icon, int mask) {
        helper.showError(t, icon(icon, mask));
    }

    public static void showError(ErrorViewHelper helper, String message, int icon, int mask) {
        helper.showError(message, icon(icon, mask));
    }

    public static void showMessage(ErrorViewHelper helper, String message, int icon, int mask) {
        helper.showMessage(message, icon(icon, mask));
    }

    public static void showEmpty(ErrorViewHelper helper, String message, int icon, int mask) {
        // Bit 1 drops the message to null so that showEmpty falls back. For example, mask 3 shows
        // empty_list_message with DEFAULT_ICON.
        helper.showEmpty((mask & 1) != 0 ? null : message, icon(icon, mask));
    }
}
