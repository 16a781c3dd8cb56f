/*
 * Wraps the user Data and an optional welcome message. When the model is parsed from the login
 * map, data is null, so callers must check getData before reading any profile field.
 */
package com.normerix.gyapu.model.usermodel;

import com.google.gson.annotations.SerializedName;

/**
 * Parsed both from the profile response and from the flat map saved at login, which has no
 * data but may carry welcome_message.
 */
public class UserModel {

    @SerializedName("data")
    public Data data;
    @SerializedName("welcome_message")
    public String welcomeMessage;

    public Data getData() {
        return data;
    }

    public String getWelcomMessage() {
        return welcomeMessage;
    }

}
