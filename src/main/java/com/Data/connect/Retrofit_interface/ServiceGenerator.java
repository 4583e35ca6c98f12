/*
 * Configures one shared static Retrofit builder. It uses an OkHttp client with basic-level request
 * logging plus a BasicAuthInterceptor built from a username and password, the REST base URL, and
 * Gson for converting JSON bodies. The client is built once, when the class initializes.
 */
package com.Data.connect.Retrofit_interface;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static Retrofit.Builder builder = new Retrofit.Builder()
            .client(setClient()
                    .addInterceptor(new BasicAuthInterceptor("YOUR_API_USERNAME", "YOUR_API_PASSWORD"))
                    .build())
            .baseUrl("https://api.example/connect/index.php/api/rest/")
            .addConverterFactory(GsonConverterFactory.create());

    private static OkHttpClient.Builder setClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The logging interceptor is added first, so it runs before the second interceptor on each
        // request. The BASIC level logs request and response lines with sizes and timings, but no
        // headers or bodies.
        builder.addInterceptor(interceptor);
        return builder;
    }
}
