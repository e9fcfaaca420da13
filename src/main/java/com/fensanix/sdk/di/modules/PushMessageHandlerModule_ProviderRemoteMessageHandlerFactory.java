/*
 * Supplies a RemoteMessageHandler by handing five dependencies to a PushMessageHandlerModule
 * instance and returning what that module method builds. The factory keeps the module plus a
 * Provider for each dependency and resolves none of them at construction. Each get() call asks
 * every provider afresh, in the order Moshi, PushMessageHandler, Schedulers, PushApi,
 * ProfileRepository, and forwards the results to the static providerRemoteMessageHandler. That
 * static method is the one place where the module is invoked and its result null-checked, and it
 * can be called directly when the caller already holds the resolved values.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.push.RemoteMessageHandler;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.support.async.Schedulers;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory implements Factory<RemoteMessageHandler> {
  /**
   * Module instance whose providerRemoteMessageHandler method does the actual building; it is
   * final and passed through unchanged on every call.
   */
  private final PushMessageHandlerModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<PushApi> pushApiProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory(
      PushMessageHandlerModule module, Provider<Moshi> moshiProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<Schedulers> schedulersProvider, Provider<PushApi> pushApiProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.schedulersProvider = schedulersProvider;
    this.pushApiProvider = pushApiProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RemoteMessageHandler get() {
    return providerRemoteMessageHandler(module, moshiProvider.get(), pushMessageHandlerProvider.get(), schedulersProvider.get(), pushApiProvider.get(), profileRepositoryProvider.get());
  }

  public static PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory create(
      PushMessageHandlerModule module, Provider<Moshi> moshiProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<Schedulers> schedulersProvider, Provider<PushApi> pushApiProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory(module, moshiProvider, pushMessageHandlerProvider, schedulersProvider, pushApiProvider, profileRepositoryProvider);
  }

  public static RemoteMessageHandler providerRemoteMessageHandler(
      PushMessageHandlerModule instance, Moshi moshi, PushMessageHandler messageHandler,
      Schedulers schedulers, PushApi pushApi, ProfileRepository profileRepository) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException here
    // instead of letting null reach the injection site.
    return Preconditions.checkNotNullFromProvides(instance.providerRemoteMessageHandler(moshi, messageHandler, schedulers, pushApi, profileRepository));
  }
}
