/*
 * A click listener bound to one tag. A tap starts SearchActivity with that tag as an extra, and it
 * uses the TagsHelper's context both to build the intent and to launch it.
 */
package app.productdetail.listeners;

import android.content.Intent;
import android.view.View;

import com.normerix.gyapu.activity.SearchActivity;

import app.util.IntentKeys;

/**
 * Opens the search screen filtered by the tapped tag.
 */
public final class TagClickListener implements View.OnClickListener {
    public final TagsHelper tagsHelper;
    public final String tag;

    public TagClickListener(TagsHelper tagsHelper, String tag) {
        this.tagsHelper = tagsHelper;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // The context is the product activity held by TagsHelper, so starting the screen needs no
        // new-task flag.
        Intent intent = new Intent(this.tagsHelper.context, SearchActivity.class);
        intent.putExtra(IntentKeys.INTENT_TAGS, this.tag);
        this.tagsHelper.context.startActivity(intent);
    }
}
