package com.dorrovik.win2018.api;

import c.ah;
import c.ai;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit(String baseUrl) {
        c.b.a_2 loggingInterceptor = new c.b.a_2();
        loggingInterceptor.a(c.b.b_2.a);

        ah okClient = new ai()
                .a(loggingInterceptor)
                .a();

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
