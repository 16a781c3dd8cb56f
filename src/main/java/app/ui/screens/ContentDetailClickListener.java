/*
 * Opens the content detail screen for one item when the detail button is tapped. The url key and
 * id come from shared Kotlin reference holders, so each click reads whatever those holders contain
 * at that moment rather than at construction. The context comes from the owning subscriber's
 * fragment.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import app.util.IntentKeys;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Click listener for the content detail button.
 */
public final class ContentDetailClickListener implements View.OnClickListener {
    public final LuckyDrawSubscriber owner;
    public final Ref.ObjectRef urlKeyRef;
    public final Ref.ObjectRef idRef;

    public ContentDetailClickListener(LuckyDrawSubscriber owner, Ref.ObjectRef urlKeyRef, Ref.ObjectRef idRef) {
        this.owner = owner;
        this.urlKeyRef = urlKeyRef;
        this.idRef = idRef;
    }

    @Override
    public final void onClick(View view) {
        Context context = owner.fragment.getContext();
        // Throws when the fragment has no context, which happens once it is no longer attached.
        Intrinsics.checkNotNull(context);
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentKeys.PRODUCT_URL_KEY, (String) urlKeyRef.element);
        intent.putExtra(IntentKeys.CONTENT_DETAIL_EXTRA, (String) idRef.element);
        // The extra is the string "true", not a boolean, so it can only be read back as a String
        // extra.
        intent.putExtra("disable_button", "true");

        Context currentContext = owner.fragment.getContext();
        if (currentContext != null) {
            currentContext.startActivity(intent);
        }
    }
}
