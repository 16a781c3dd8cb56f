/*
 * Passes each click to the host fragment's openUrl, with the host's url field read at the moment
 * of the click.
 */
package app.ui.screens;

import android.view.View;

public final class UrlClickListener implements View.OnClickListener {
    public final CategoryPageFragment host;

    public UrlClickListener(CategoryPageFragment categoryPageFragment) {
        this.host = categoryPageFragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryPageFragment.openUrl(this.host, this.host.url);
    }
}
