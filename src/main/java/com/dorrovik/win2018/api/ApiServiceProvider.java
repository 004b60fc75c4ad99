/*
 * Creates the BaseApiService proxy from the shared Retrofit client, using the "api.base.url"
 * system property when set and StringConstants.text otherwise.
 */
package com.dorrovik.win2018.api;

import com.dorrovik.win2018.StringConstants;

public final class ApiServiceProvider {

    private static String baseUrl = System.getProperty("api.base.url", StringConstants.text);

    public static BaseApiService getApiService() {
        return RetrofitClient.getRetrofit(baseUrl).create(BaseApiService.class);
    }
}
