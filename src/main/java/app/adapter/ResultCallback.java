/*
 * Callback that receives a non-null string value together with a position.
 */
package app.adapter;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(@NotNull String value, int position);
}
