/*
 * Retrofit service with one GET call to a fixed absolute URL; an absolute URL in @GET is used
 * instead of the Retrofit base URL, and the body comes back parsed as a Gson JsonObject.
 */
package com.normerix.gyapu.helpers;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CustomRemoteConfig$Config {

    @GET("https://remote-config.example/config.json")
    Call<JsonObject> fetchConfig();
}
