/*
 * Builds three HttpApiService instances once, when the class is first initialized, and returns the
 * same instance on every call. All three use one base URL; the first and third receive REQUESTMAP
 * while the table service receives null, and the third is built through Api.getWeatherApiService
 * instead of Api.getApiService.
 */
package com.dravevel.android.meshingpatrol.http;

import com.example.tomasyb.baselib.net.Api;

public class RetrofitHelper {

    private static HttpApiService httpApiService = Api.getApiService(HttpApiService.class, "http://api.patrol.example/api/", HttpApiService.REQUESTMAP);
    private static HttpApiService httpTableApiService = Api.getApiService(HttpApiService.class, "http://api.patrol.example/api/", null);
    private static HttpApiService httpApiServiceWeather = Api.getWeatherApiService(HttpApiService.class, "http://api.patrol.example/api/", HttpApiService.REQUESTMAP);

    public static HttpApiService getApiService() {
        return httpApiService;
    }

    public static HttpApiService getTableApiService() {
        return httpTableApiService;
    }

    public static HttpApiService getApiServiceWeather() {
        return httpApiServiceWeather;
    }
}
