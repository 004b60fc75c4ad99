/*
 * Lazily builds one Retrofit instance, with a Gson converter and an OkHttp client carrying a
 * logging interceptor, and returns it on every later call. The baseUrl argument only matters on
 * the first call; a later call with a different URL still gets the first instance. Retrofit's
 * builder rejects a base URL whose path does not end in "/".
 */
package com.dorrovik.win2018.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raising it here would log traffic for every request.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Built on every call, but only the first call's client is used.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        // There is no synchronization, so two threads making the first call at once could each
        // build an instance, and the last assignment wins.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okClient)
                    .build();
        }
        return retrofit;
    }
}
