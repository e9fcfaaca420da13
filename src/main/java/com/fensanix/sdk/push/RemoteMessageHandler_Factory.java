/*
 * Produces RemoteMessageHandler objects by calling its constructor directly with a Moshi parser, a
 * PushMessageHandler, Schedulers, PushApi and ProfileRepository. The five providers are stored at
 * construction and resolved only inside get(), and each call yields a new handler. Unlike the
 * module factory that also yields RemoteMessageHandler, this path applies no null check to the
 * result, since a constructor cannot return null.
 */
package com.fensanix.sdk.push;

import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.support.async.Schedulers;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteMessageHandler_Factory implements Factory<RemoteMessageHandler> {
  private final Provider<Moshi> parserProvider;

  private final Provider<PushMessageHandler> handlerProvider;

  private final Provider<Schedulers> schedulersProvider;

  private final Provider<PushApi> pushApiProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public RemoteMessageHandler_Factory(Provider<Moshi> parserProvider,
      Provider<PushMessageHandler> handlerProvider, Provider<Schedulers> schedulersProvider,
      Provider<PushApi> pushApiProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.parserProvider = parserProvider;
    this.handlerProvider = handlerProvider;
    this.schedulersProvider = schedulersProvider;
    this.pushApiProvider = pushApiProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RemoteMessageHandler get() {
    // Providers are resolved left to right in parameter order; if any one throws, no handler is
    // built and the values already resolved are discarded.
    return newInstance(parserProvider.get(), handlerProvider.get(), schedulersProvider.get(), pushApiProvider.get(), profileRepositoryProvider.get());
  }

  public static RemoteMessageHandler_Factory create(Provider<Moshi> parserProvider,
      Provider<PushMessageHandler> handlerProvider, Provider<Schedulers> schedulersProvider,
      Provider<PushApi> pushApiProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new RemoteMessageHandler_Factory(parserProvider, handlerProvider, schedulersProvider, pushApiProvider, profileRepositoryProvider);
  }

  /**
   * Argument order must match the RemoteMessageHandler constructor exactly: parser, handler,
   * schedulers, pushApi, profileRepository.
   */
  public static RemoteMessageHandler newInstance(Moshi parser, PushMessageHandler handler,
      Schedulers schedulers, PushApi pushApi, ProfileRepository profileRepository) {
    return new RemoteMessageHandler(parser, handler, schedulers, pushApi, profileRepository);
  }
}
