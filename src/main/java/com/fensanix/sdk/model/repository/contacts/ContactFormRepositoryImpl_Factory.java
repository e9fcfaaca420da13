/*
 * Builds ContactFormRepositoryImpl instances for Dagger from a Schedulers provider and a
 * SharedStorage provider.
 */
package com.fensanix.sdk.model.repository.contacts;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFormRepositoryImpl_Factory implements Factory<ContactFormRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SharedStorage> storageProvider;

  public ContactFormRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider) {
    this.schedulersProvider = schedulersProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ContactFormRepositoryImpl get() {
    // Each call resolves both providers and constructs a new repository, so this factory never
    // hands out the same instance twice; any sharing has to come from outside it.
    return newInstance(schedulersProvider.get(), storageProvider.get());
  }

  public static ContactFormRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider,
      Provider<SharedStorage> storageProvider) {
    return new ContactFormRepositoryImpl_Factory(schedulersProvider, storageProvider);
  }

  /**
   * Static entry point for callers that already hold both values; it passes them straight to the
   * constructor, schedulers first.
   */
  public static ContactFormRepositoryImpl newInstance(Schedulers schedulers,
      SharedStorage storage) {
    return new ContactFormRepositoryImpl(schedulers, storage);
  }
}
