/*
 * Builds InitialState objects from a ServiceStateContext, a JivoWebSocketService and a
 * ConnectionStateRepository. The three providers stay unresolved until get(), which resolves them
 * in constructor order and returns a new InitialState each time. Unlike ConnectingState_Factory,
 * it needs no reconnect strategy or agent repository.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitialState_Factory implements Factory<InitialState> {
  private final Provider<ServiceStateContext> stateContextProvider;

  private final Provider<JivoWebSocketService> serviceProvider;

  private final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  public InitialState_Factory(Provider<ServiceStateContext> stateContextProvider,
      Provider<JivoWebSocketService> serviceProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  @Override
  public InitialState get() {
    // A new InitialState is created on every call; nothing is cached in this factory.
    return newInstance(stateContextProvider.get(), serviceProvider.get(), connectionStateRepositoryProvider.get());
  }

  public static InitialState_Factory create(Provider<ServiceStateContext> stateContextProvider,
      Provider<JivoWebSocketService> serviceProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    return new InitialState_Factory(stateContextProvider, serviceProvider, connectionStateRepositoryProvider);
  }

  /**
   * Callers with resolved values can skip the providers; arguments go to the constructor in the
   * same order they are received.
   */
  public static InitialState newInstance(ServiceStateContext stateContext,
      JivoWebSocketService service, ConnectionStateRepository connectionStateRepository) {
    return new InitialState(stateContext, service, connectionStateRepository);
  }
}
