package app.ui.screens;

import androidx.fragment.app.Fragment;

import com.normerix.gyapu.R;

/**
 * The login landing page: the dashboard's profile tab while nobody is logged in, and the first
 * checkout step.
 */
public final class AuthFragment extends Fragment {
    public AuthFragment() {
        super(R.layout.fragment_auth);
    }
}
