/*
 * Provides the three app-wide singletons: one OkHttp client, the ApiService built on a Retrofit
 * that uses that client, and a RealmHelper.
 */
package com.zennetro.kay.youchat.injector.module;

import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.data.api.ApiService;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

@Module
public class ApplicationModule {

    private final YouChatApplication application;

    public ApplicationModule(YouChatApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Connecting and each read may wait 15 seconds; past that the call fails and the
        // Observable reports an error.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The backend's address is the api_base_url setting; the system property youchat.api.url,
     * when set, takes its place.
     */
    @Provides
    @Singleton
    public ApiService provideApiService(OkHttpClient client) {
        // Retrofit's builder rejects a base URL whose path lacks a trailing slash, so both the
        // setting and the property must end with one.
        String baseUrl = System.getProperty("youchat.api.url", application.getString(R.string.api_base_url));
        return new ApiService(new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build());
    }

    @Provides
    @Singleton
    public RealmHelper provideRealmHelper() {
        return new RealmHelper();
    }
}
