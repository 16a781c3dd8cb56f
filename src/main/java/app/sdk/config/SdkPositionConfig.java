/*
 * Gson fills positions from the JSON key sdk_position; if the key is absent, the list stays empty.
 */
package app.sdk.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SdkPositionConfig {

    @SerializedName(value = "sdk_position")
    public List<String> positions = new ArrayList<>();
}
