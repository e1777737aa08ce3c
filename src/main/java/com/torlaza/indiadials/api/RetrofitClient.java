package com.torlaza.indiadials.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The backend's address is the setting "indiadials.backend" (a system property), by default
     * port 8080 of this machine. Callbacks run on the main thread.
     */
    public static Retrofit getRetrofit() {
        // Callbacks are posted to this handler, so tests see them only once they idle the main
        // looper.
        Handler main = new Handler(Looper.getMainLooper());
        // A new Retrofit is built on every call, so a changed property applies to the next service
        // created.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("indiadials.backend", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
