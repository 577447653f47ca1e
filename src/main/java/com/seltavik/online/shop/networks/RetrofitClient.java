package com.seltavik.online.shop.networks;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;
    /**
     * The base path the server gave at start; it ends with a slash, as Retrofit needs.
     */
    private static final String BASE_URL = ApiUrl.BASE_URL;
    /**
     * Builds a Gson-backed Retrofit client on BASE_URL when the static field holds no instance.
     */
    public static Retrofit getRetrofitClient(){
        if (retrofit == null) {
            return new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
