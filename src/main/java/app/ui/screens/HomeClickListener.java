/*
 * Starts SearchActivity through the owning HomeFragment whenever the attached view is clicked,
 * using the fragment's context as the intent's source. The same listener class serves both views
 * of the search bar.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import com.normerix.gyapu.activity.SearchActivity;

/**
 * Click listener for the home search bar. Type 0 is the bar's container and type 1 its text
 * field; both open the search screen.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment owner;

    public HomeClickListener(int type, HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.getContext(), SearchActivity.class));
    }
}
