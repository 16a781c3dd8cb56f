/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: what a screen passes on its
 * activity results to. The stand-in's login starts no activity, so no result is ever its own and
 * onActivityResult returns false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
