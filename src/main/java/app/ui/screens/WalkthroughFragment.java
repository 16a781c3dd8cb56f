package app.ui.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple Walkthrough fragment to show one page of the guide.
 */
public final class WalkthroughFragment extends Fragment {

    public String title = "";
    public String description = "";
    public int iconRes = R.drawable.ic_default_placeholder;
    public int backgroundRes = R.drawable.walkthrough_bg;

    public View rootView;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public RelativeLayout containerView;

    /**
     * Factory method to create a new instance of this fragment.
     * When bit 8 of {@code defaults} is set, the background falls back to -1 (none).
     */
    public static WalkthroughFragment configure(WalkthroughFragment ignored, String title, String description, int iconRes, int backgroundRes, int defaults) {
        // Example: defaults = 8 stores BG as -1, so the container keeps its layout background;
        // defaults = 0 keeps backgroundRes.
        int background = (defaults & 8) != 0 ? -1 : backgroundRes;
        WalkthroughFragment fragment = new WalkthroughFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("DESC", description);
        args.putInt("ICON", iconRes);
        args.putInt("BG", background);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflate the layout for this fragment
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        rootView = inflater.inflate(R.layout.fragment_walkthrough_basic, container, false);
        
        // Initialize views
        titleView = rootView != null ? rootView.findViewById(R.id.tv_walkthrough_title) : null;
        descriptionView = rootView != null ? rootView.findViewById(R.id.tv_walkthrough_description) : null;
        iconView = rootView != null ? rootView.findViewById(R.id.icon_walkthrough) : null;
        containerView = rootView != null ? rootView.findViewById(R.id.container_walkthrough) : null;

        // Set content dynamically
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descriptionView != null) {
            descriptionView.setText(description);
        }

        // Set icon if provided
        if (iconRes != -1) {
            // The icon is loaded into iconView, which the layout is expected to contain.
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            RequestBuilder<Drawable> iconRequest = Glide.with(context).load(iconRes);
            Intrinsics.checkNotNull(iconView);
            iconRequest.into(iconView);
        }

        // Set background if provided
        if (backgroundRes != -1) {
            // A missing container view leaves the background unset without failing.
            if (containerView != null) {
                containerView.setBackgroundResource(backgroundRes);
            }
        }

        return rootView;
    }

    /**
     * Called when the fragment is first created.
     * Retrieves the arguments passed to the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Retrieve configuration from arguments; missing values fall back to "" and -1
        Bundle arguments = getArguments();
        // Missing arguments give "" for the texts and -1 for both resources, so no icon is loaded
        // and no background is set.
        String argTitle = arguments != null ? arguments.getString("TITLE", "") : null;
        title = argTitle != null ? argTitle : "";
        String argDescription = arguments != null ? arguments.getString("DESC", "") : null;
        description = argDescription != null ? argDescription : "";
        // -1 overrides the field's placeholder default when ICON is absent.
        iconRes = arguments != null ? arguments.getInt("ICON", -1) : -1;
        backgroundRes = arguments != null ? arguments.getInt("BG", -1) : -1;
    }

    /**
     * Called when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
