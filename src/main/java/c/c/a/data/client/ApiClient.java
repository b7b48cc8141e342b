package c.c.a.data.client;

import c.d.b.j;

import e.e0;
import e.i0;

import java.util.List;

import okhttp3.OkHttpClient;

public class ApiClient {

    public static final String URL_API_BASE = "http://www.layouts.example/service.php/";

    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    public static e0.b_2 retrofitBuilder;

    static {
        e0.b_2 builder = new e0.b_2();
        builder.a(URL_API_BASE);
        j gson = new j();
        e.j0.a.a_2 converterFactory = new e.j0.a.a_2(gson);
        // Registers the Gson converter factory on the builder
        List<e.j.a_2> converterFactories = builder.d;
        i0.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        retrofitBuilder = builder;
    }

}
