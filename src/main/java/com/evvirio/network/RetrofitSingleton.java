package com.evvirio.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one {@link ApiInterface} the presenters call. Bodies are read and written with the
 * AutoValue Gson, and calls come back as RxJava 2 Observables.
 */
public final class RetrofitSingleton {

    /**
     * Server the API is called on; must end with '/'. Tests and runs point it at the server they
     * started. A change takes effect on the next {@link #configRetrofit()}.
     */
    public static String BASE_URL = "http://localhost:8080/";

    private static final RetrofitSingleton INSTANCE = new RetrofitSingleton();

    private ApiInterface apiInterface;
    private String apiBaseUrl;

    private RetrofitSingleton() {
    }

    public static RetrofitSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * Built on first use and rebuilt whenever BASE_URL no longer matches the one it was built
     * with. Synchronized because presenters may call it from several threads.
     */
    public synchronized ApiInterface configRetrofit() {
        String baseUrl = BASE_URL;
        if (apiInterface == null || !baseUrl.equals(apiBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(AppGSonBuilder.getAutoValueGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
            apiBaseUrl = baseUrl;
        }
        return apiInterface;
    }
}
