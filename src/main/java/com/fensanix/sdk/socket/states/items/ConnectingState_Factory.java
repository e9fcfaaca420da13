/*
 * Builds ConnectingState objects from five collaborators: a ServiceStateContext, the
 * JivoWebSocketService, a ReconnectStrategy, the ConnectionStateRepository and the
 * AgentRepository. The factory stores only providers. Each get() resolves all five and constructs
 * a fresh state, so whether two ConnectingState instances share the same context or service
 * depends on how those providers are bound.
 */
package com.fensanix.sdk.socket.states.items;

import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.support.ReconnectStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holding providers instead of values defers resolving the context and service until get() is
 * called, rather than when this factory is built.
 */
public final class ConnectingState_Factory implements Factory<ConnectingState> {
  private final Provider<ServiceStateContext> stateContextProvider;

  private final Provider<JivoWebSocketService> serviceProvider;

  private final Provider<ReconnectStrategy> reconnectStrategyProvider;

  private final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  private final Provider<AgentRepository> agentRepositoryProvider;

  public ConnectingState_Factory(Provider<ServiceStateContext> stateContextProvider,
      Provider<JivoWebSocketService> serviceProvider,
      Provider<ReconnectStrategy> reconnectStrategyProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider) {
    this.stateContextProvider = stateContextProvider;
    this.serviceProvider = serviceProvider;
    this.reconnectStrategyProvider = reconnectStrategyProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
  }

  @Override
  public ConnectingState get() {
    // Resolution order follows the constructor: context, service, reconnect strategy, connection
    // state repository, agent repository; a failure in any provider stops creation before the
    // constructor runs.
    return newInstance(stateContextProvider.get(), serviceProvider.get(), reconnectStrategyProvider.get(), connectionStateRepositoryProvider.get(), agentRepositoryProvider.get());
  }

  public static ConnectingState_Factory create(
      Provider<ServiceStateContext> stateContextProvider,
      Provider<JivoWebSocketService> serviceProvider,
      Provider<ReconnectStrategy> reconnectStrategyProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider) {
    return new ConnectingState_Factory(stateContextProvider, serviceProvider, reconnectStrategyProvider, connectionStateRepositoryProvider, agentRepositoryProvider);
  }

  /**
   * Direct construction path that applies no null checks to its five arguments.
   */
  public static ConnectingState newInstance(ServiceStateContext stateContext,
      JivoWebSocketService service, ReconnectStrategy reconnectStrategy,
      ConnectionStateRepository connectionStateRepository, AgentRepository agentRepository) {
    return new ConnectingState(stateContext, service, reconnectStrategy, connectionStateRepository, agentRepository);
  }
}
