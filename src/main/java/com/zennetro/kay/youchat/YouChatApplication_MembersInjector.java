/*
 * Dagger's injector for YouChatApplication: it keeps one provider for the OkHttp client and one
 * for ApiService and, on injectMembers, writes a value from each into the application's fields.
 */
package com.zennetro.kay.youchat;

import com.zennetro.kay.youchat.data.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class YouChatApplication_MembersInjector implements MembersInjector<YouChatApplication> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ApiService> apiServiceProvider;

  public YouChatApplication_MembersInjector(
      Provider<OkHttpClient> httpClientProvider, Provider<ApiService> apiServiceProvider) {
    this.httpClientProvider = httpClientProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<YouChatApplication> create(
      Provider<OkHttpClient> httpClientProvider, Provider<ApiService> apiServiceProvider) {
    return new YouChatApplication_MembersInjector(httpClientProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(YouChatApplication instance) {
    // A null target is refused with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; whether they give a new object or a shared one depends
    // on their binding.
    instance.httpClient = httpClientProvider.get();
    instance.apiService = apiServiceProvider.get();
  }
}
