/*
 * Creates AtomMeIdDelegate instances from a ProfileRepository and an UpdatePushTokenUseCase
 * provider. The repository is resolved on each get(). The use-case provider is passed on
 * unresolved, so the delegate obtains the use case only when it calls get() on it.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomMeIdDelegate_Factory implements Factory<AtomMeIdDelegate> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider;

  public AtomMeIdDelegate_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.updatePushTokenUseCaseProvider = updatePushTokenUseCaseProvider;
  }

  @Override
  public AtomMeIdDelegate get() {
    // Only the profile repository is resolved here; the use-case provider itself becomes a
    // constructor argument.
    return newInstance(profileRepositoryProvider.get(), updatePushTokenUseCaseProvider);
  }

  public static AtomMeIdDelegate_Factory create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider) {
    return new AtomMeIdDelegate_Factory(profileRepositoryProvider, updatePushTokenUseCaseProvider);
  }

  /**
   * Mirrors get() for callers that already hold a repository value and the provider.
   */
  public static AtomMeIdDelegate newInstance(ProfileRepository profileRepository,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider) {
    return new AtomMeIdDelegate(profileRepository, updatePushTokenUseCaseProvider);
  }
}
