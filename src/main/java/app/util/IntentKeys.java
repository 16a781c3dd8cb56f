package app.util;

/**
 * Intent extra keys, preference keys and other constants shared by the screens.
 */
public final class IntentKeys {
    /** HTTP status of a request whose login token is no longer accepted. */
    public static final String SESSION_EXPIRED_CODE = "401";

    private IntentKeys() {
    }
}
