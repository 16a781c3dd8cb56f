package com.normerix.gyapu.helpers;

import h.l.c.r;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CustomRemoteConfig$Config {

    @GET("https://remote-config.example/config.json")
    Call<r> fetchConfig();
}
