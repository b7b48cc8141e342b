/*
 * Holds the shared Retrofit and OkHttp builders for the API. The static block sets the base URL
 * and a Gson converter once. getRetrofit builds a fresh OkHttpClient and Retrofit instance from
 * those builders on each call.
 */
package c.c.a.data.client;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class ApiClient {

    public static final String URL_API_BASE = "http://www.layouts.example/service.php/";

    /**
     * Public and mutable, so any change to it before a getRetrofit call affects every client built
     * afterwards.
     */
    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    public static Retrofit.Builder retrofitBuilder;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(URL_API_BASE);
        Gson gson = new Gson();
        // Registers the Gson converter factory on the builder
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder = builder;
    }

    public static Retrofit getRetrofit() {
        // A new client and Retrofit instance are built on every call, and the loaders call this
        // once per request.
        return retrofitBuilder.client(httpClientBuilder.build()).build();
    }

}
