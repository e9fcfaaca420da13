/*
 * Creates AtomMeHistoryDelegate instances from a HistoryRepository, a PaginationRepository, an
 * UpdatePushTokenUseCase provider and a Transmitter. Three dependencies are resolved to values on
 * each get(). The push-token use case is handed over as its Provider, so the delegate itself
 * decides when, or whether, to obtain it.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomMeHistoryDelegate_Factory implements Factory<AtomMeHistoryDelegate> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<PaginationRepository> paginationRepositoryProvider;

  /**
   * Kept as a provider and forwarded as one; changing it to a resolved value would require
   * changing the newInstance signature and the delegate constructor too.
   */
  private final Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider;

  private final Provider<Transmitter> messageTransmitterProvider;

  public AtomMeHistoryDelegate_Factory(Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PaginationRepository> paginationRepositoryProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<Transmitter> messageTransmitterProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.paginationRepositoryProvider = paginationRepositoryProvider;
    this.updatePushTokenUseCaseProvider = updatePushTokenUseCaseProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
  }

  @Override
  public AtomMeHistoryDelegate get() {
    // updatePushTokenUseCaseProvider is passed without get(), so building the delegate never
    // constructs an UpdatePushTokenUseCase.
    return newInstance(historyRepositoryProvider.get(), paginationRepositoryProvider.get(), updatePushTokenUseCaseProvider, messageTransmitterProvider.get());
  }

  public static AtomMeHistoryDelegate_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<PaginationRepository> paginationRepositoryProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<Transmitter> messageTransmitterProvider) {
    return new AtomMeHistoryDelegate_Factory(historyRepositoryProvider, paginationRepositoryProvider, updatePushTokenUseCaseProvider, messageTransmitterProvider);
  }

  /**
   * Takes the use case as a Provider while the other three arguments are plain values, matching
   * the delegate constructor's parameter order.
   */
  public static AtomMeHistoryDelegate newInstance(HistoryRepository historyRepository,
      PaginationRepository paginationRepository,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Transmitter messageTransmitter) {
    return new AtomMeHistoryDelegate(historyRepository, paginationRepository, updatePushTokenUseCaseProvider, messageTransmitter);
  }
}
