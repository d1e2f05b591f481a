package com.example.tomasyb.baselib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Gson bodies, RxJava2 Observables). Every entry of the given map is sent
 * as an HTTP header on each request; the map is read when the request is made, so entries added
 * after the service was built apply too. The map may be null. Call callbacks run on the main thread.
 */
public class Api {

    public static <T> T getApiService(Class<T> service, String baseUrl, Map<String, String> map) {
        return createRetrofit(baseUrl, map).create(service);
    }

    public static <T> T getWeatherApiService(Class<T> service, String baseUrl, Map<String, String> map) {
        return createRetrofit(baseUrl, map).create(service);
    }

    private static Retrofit createRetrofit(String baseUrl, final Map<String, String> map) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        if (map != null) {
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                builder.header(entry.getKey(), entry.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
