/*
 * Builds the SDK's object graph with Dagger. The Builder collects module instances, and the
 * constructor calls initialize, which chains providers from those modules. The accessor methods
 * then hand the results to the rest of the SDK. Providers wrapped in DoubleCheck create their
 * object on first get() and return that same object for the life of this component; providers that
 * are not wrapped build a new object on every get(). Two nested subcomponents, one for the chat
 * fragment and one for the web socket service, are created on demand and read this component's
 * provider fields directly. As a result, repositories, storage, schedulers and the transmitter are
 * shared between the UI and the socket layer. Socket messages are routed by a string key to 21
 * delegates, push messages by the key JV_MESSAGE, and socket service states by their class.
 */
package com.fensanix.sdk.di;

import com.fensanix.sdk.api.MediaApi;
import com.fensanix.sdk.api.PushApi;
import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.api.TelemetryApi;
import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.di.modules.DbModule;
import com.fensanix.sdk.di.modules.DbModule_ProvideSdkDbFactory;
import com.fensanix.sdk.di.modules.NetworkModule;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideCallAdapterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideConverterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideJivoRetrofitFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideMediaApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvidePushApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideResponseFactoryFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideSdkApiFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideTelemetryApiFactory;
import com.fensanix.sdk.di.modules.ParseModule;
import com.fensanix.sdk.di.modules.ParseModule_ProvideParserFactory;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule_ProvidePushMessageHandlerFactory;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory;
import com.fensanix.sdk.di.modules.SdkModule;
import com.fensanix.sdk.di.modules.SdkModule_ProvideLoggerFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideMarkwonFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSchedulersFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSdkContextFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideSharedStorageFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideTransmitterFactory;
import com.fensanix.sdk.di.service.WebSocketServiceComponent;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideFallbackDelegateFactory;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideMessageObfuscatorFactory;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory;
import com.fensanix.sdk.di.service.modules.StateModule;
import com.fensanix.sdk.di.service.modules.StateModule_ProvideServiceStateFactoryFactory;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule_ProvideServiceFactory;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule_ProvideServiceStateContextFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatComponent;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideChatAdapterFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideClientTextItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideContactFormItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideEventItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUnsupportedItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideUploadingImageItemDelegateFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory;
import com.fensanix.sdk.logger.DebugLogger;
import com.fensanix.sdk.logger.DebugLogger_Factory;
import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.logger.LogsRepository;
import com.fensanix.sdk.logger.LogsRepositoryImpl;
import com.fensanix.sdk.logger.LogsRepositoryImpl_Factory;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl;
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl;
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl;
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.media.MediaRepository;
import com.fensanix.sdk.model.repository.media.MediaRepositoryImpl;
import com.fensanix.sdk.model.repository.media.MediaRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl;
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl;
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl;
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl;
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl_Factory;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.network.response.ApiResponse;
import com.fensanix.sdk.push.RemoteMessageHandler;
import com.fensanix.sdk.push.handler.PushMessageDelegate;
import com.fensanix.sdk.push.handler.PushMessageHandler;
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate;
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate_Factory;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.JivoWebSocketService_MembersInjector;
import com.fensanix.sdk.socket.endpoint.DefaultSocketEndpointProvider;
import com.fensanix.sdk.socket.endpoint.DefaultSocketEndpointProvider_Factory;
import com.fensanix.sdk.socket.handler.SocketMessageDelegate;
import com.fensanix.sdk.socket.handler.SocketMessageHandler;
import com.fensanix.sdk.socket.handler.delegates.AtomMeHistoryDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMeHistoryDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMeUrlPathDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMeUrlPathDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageAckDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageAckDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserNameDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserNameDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserPhotoDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserPhotoDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTitleDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTitleDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTypingDelegate;
import com.fensanix.sdk.socket.handler.delegates.AtomUserTypingDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.AudioMpegDelegate;
import com.fensanix.sdk.socket.handler.delegates.AudioMpegDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.DocumentUniversalDelegate;
import com.fensanix.sdk.socket.handler.delegates.DocumentUniversalDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.DocumentZipDelegate;
import com.fensanix.sdk.socket.handler.delegates.DocumentZipDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;
import com.fensanix.sdk.socket.handler.delegates.ImageGifDelegate;
import com.fensanix.sdk.socket.handler.delegates.ImageGifDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageJpegDelegate;
import com.fensanix.sdk.socket.handler.delegates.ImageJpegDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImagePngDelegate;
import com.fensanix.sdk.socket.handler.delegates.ImagePngDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageUniversalDelegate;
import com.fensanix.sdk.socket.handler.delegates.ImageUniversalDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.StatusMeUrlPathDelegate;
import com.fensanix.sdk.socket.handler.delegates.StatusMeUrlPathDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.TextPlainDelegate;
import com.fensanix.sdk.socket.handler.delegates.TextPlainDelegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.VideoMp4Delegate;
import com.fensanix.sdk.socket.handler.delegates.VideoMp4Delegate_Factory;
import com.fensanix.sdk.socket.handler.delegates.VideoUniversalDelegate;
import com.fensanix.sdk.socket.handler.delegates.VideoUniversalDelegate_Factory;
import com.fensanix.sdk.socket.obfuscate.MessageObfuscator;
import com.fensanix.sdk.socket.states.ServiceState;
import com.fensanix.sdk.socket.states.ServiceStateContext;
import com.fensanix.sdk.socket.states.ServiceStateFactory;
import com.fensanix.sdk.socket.states.items.ConnectedState;
import com.fensanix.sdk.socket.states.items.ConnectedState_Factory;
import com.fensanix.sdk.socket.states.items.ConnectingState;
import com.fensanix.sdk.socket.states.items.ConnectingState_Factory;
import com.fensanix.sdk.socket.states.items.DisconnectedState;
import com.fensanix.sdk.socket.states.items.DisconnectedState_Factory;
import com.fensanix.sdk.socket.states.items.InitialState;
import com.fensanix.sdk.socket.states.items.InitialState_Factory;
import com.fensanix.sdk.socket.states.items.StoppedState;
import com.fensanix.sdk.socket.states.items.StoppedState_Factory;
import com.fensanix.sdk.socket.support.DefaultReconnectStrategy_Factory;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.support.dg.adapters.SimpleDiffAdapter;
import com.fensanix.sdk.support.usecase.ClearUseCase;
import com.fensanix.sdk.support.usecase.ClearUseCase_Factory;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase_Factory;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase_Factory;
import com.fensanix.sdk.support.vm.ViewModelFactory;
import com.fensanix.sdk.ui.chat.JivoChatFragment;
import com.fensanix.sdk.ui.chat.JivoChatFragment_MembersInjector;
import com.fensanix.sdk.ui.chat.JivoChatViewModel;
import com.fensanix.sdk.ui.chat.JivoChatViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel_Factory;
import com.fensanix.sdk.ui.views.JivoChatButton;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel_Factory;
import com.fensanix.sdk.ui.views.JivoChatButton_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.noties.markwon.Markwon;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Raw and unchecked warnings are suppressed because some providers of concrete types are cast to a
 * raw Provider to fit a map or injector typed on a supertype. Examples are the service-state map
 * and the socket endpoint injection. Each builder().build() produces an independent graph, so two
 * components would not share their memoized storage, database, HTTP client or repositories.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerJivoSdkComponent implements JivoSdkComponent {

  // Kept as a field, unlike the other modules, because pushMessageHandler() and
  // remoteMessageHandler() call into it after construction. The other modules are only captured by
  // factories inside initialize.
  private final PushMessageHandlerModule pushMessageHandlerModule;

  // Self reference handed to each subcomponent so that it can read this component's provider
  // fields, and so reuse the same memoized instances.
  private final DaggerJivoSdkComponent jivoSdkComponent = this;

  // Memoized SDK context. It is read by the database, the HTTP client, the use cases, the upload
  // repository, the socket endpoint and the stopped service state.
  private Provider<SdkContext> provideSdkContextProvider;

  private Provider<SharedStorage> provideSharedStorageProvider;

  // Memoized database created from the SDK context. In this graph only the agent repository reads
  // it.
  private Provider<SdkDb> provideSdkDbProvider;

  // Memoized Moshi instance. It is shared by the converter, the response factory, the pending
  // repository, the remote message handler, the connected state and the socket message handler.
  private Provider<Moshi> provideParserProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Unscoped, but its only consumer is the memoized Retrofit provider, so in practice it is built
  // when Retrofit is built.
  private Provider<Converter.Factory> provideConverterProvider;

  private Provider<Schedulers> provideSchedulersProvider;

  // Unscoped and read only by the call adapter provider, which in turn is read only by the
  // memoized Retrofit provider.
  private Provider<ApiResponse.Factory> provideResponseFactoryProvider;

  private Provider<CallAdapter.Factory> provideCallAdapterProvider;

  // One memoized Retrofit instance; the telemetry, push, SDK and media APIs are all created from
  // it and therefore share one OkHttpClient, converter and call adapter.
  private Provider<Retrofit> provideJivoRetrofitProvider;

  private Provider<TelemetryApi> provideTelemetryApiProvider;

  private Provider<PushApi> providePushApiProvider;

  // Unscoped factory for the implementation, read only through the memoized interface provider
  // below it. That yields one ProfileRepositoryImpl per component. Every other repository Impl
  // field in this class follows the same pairing.
  private Provider<ProfileRepositoryImpl> profileRepositoryImplProvider;

  private Provider<ProfileRepository> provideProfileRepositoryProvider;

  // Unscoped: each get() creates a new use case over the shared memoized context, schedulers,
  // storage, push API and profile repository. The same provider is exposed to callers and passed
  // to the atom/me.id and atom/me.history socket delegates.
  private Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider;

  private Provider<SdkApi> provideSdkApiProvider;

  // Unscoped like the push-token use case. Each get() yields a new SdkConfigUseCase that uses the
  // memoized SDK API and upload repository.
  private Provider<SdkConfigUseCase> sdkConfigUseCaseProvider;

  private Provider<AgentRepositoryImpl> agentRepositoryImplProvider;

  private Provider<AgentRepository> provideAgentRepositoryProvider;

  private Provider<ChatStateRepositoryImpl> chatStateRepositoryImplProvider;

  private Provider<ChatStateRepository> provideChatStateRepositoryProvider;

  private Provider<HistoryRepositoryImpl> historyRepositoryImplProvider;

  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  private Provider<PaginationRepositoryImpl> paginationRepositoryImplProvider;

  private Provider<PaginationRepository> providePaginationRepositoryProvider;

  private Provider<SendMessageRepositoryImpl> sendMessageRepositoryImplProvider;

  private Provider<SendMessageRepository> provideSendMessageRepositoryProvider;

  private Provider<TypingRepositoryImpl> typingRepositoryImplProvider;

  private Provider<TypingRepository> provideTypingRepositoryProvider;

  private Provider<MediaApi> provideMediaApiProvider;

  private Provider<UploadRepositoryImpl> uploadRepositoryImplProvider;

  private Provider<UploadRepository> provideUploadRepositoryProvider;

  private Provider<PendingRepositoryImpl> pendingRepositoryImplProvider;

  private Provider<PendingRepository> providePendingRepositoryProvider;

  private Provider<ContactFormRepositoryImpl> contactFormRepositoryImplProvider;

  private Provider<ContactFormRepository> provideContactFormRepositoryProvider;

  // Unscoped. Each instance receives the same memoized providers for context, storage and ten
  // repositories that the chat view model uses, but not the connection state, logs, unsupported or
  // media repositories.
  private Provider<ClearUseCase> clearUseCaseProvider;

  // Unscoped button view model whose only dependency is the memoized history repository.
  private Provider<JivoChatButtonViewModel> jivoChatButtonViewModelProvider;

  // Memoized transmitter. It is read by the chat view model, the history and content socket
  // delegates, and the web socket service injection, so all of them hold the same object.
  private Provider<Transmitter> provideTransmitterProvider;

  private Provider<TextMessageDelegate> textMessageDelegateProvider;

  // Unscoped: each get() builds a new map and, through it, a new TextMessageDelegate, because
  // MapFactory calls get() on every value provider when asked for the map.
  private Provider<Map<String, PushMessageDelegate>> mapOfStringAndPushMessageDelegateProvider;

  // Unscoped. Each socket content delegate that receives this provider and calls get() gets its
  // own PushMessageHandler with its own delegate map.
  private Provider<PushMessageHandler> providePushMessageHandlerProvider;

  // Unscoped, but it is only passed to the memoized logger provider below.
  private Provider<DebugLogger> debugLoggerProvider;

  private Provider<LogsRepositoryImpl> logsRepositoryImplProvider;

  private Provider<LogsRepository> provideLogsRepositoryProvider;

  private Provider<UnsupportedRepositoryImpl> unsupportedRepositoryImplProvider;

  private Provider<UnsupportedRepository> provideUnsupportedRepositoryProvider;

  // Memoized connection state repository. It is shared by the chat view model and every service
  // state except the stopped state.
  private Provider<ConnectionStateRepository> provideConnectionStateRepositoryProvider;

  // Memoized logger, used only by the web socket service injection.
  private Provider<Logger> provideLoggerProvider;

  private Provider<MediaRepositoryImpl> mediaRepositoryImplProvider;

  // Memoized media repository, read by the client and agent file and image item view models in the
  // chat subcomponent.
  private Provider<MediaRepository> provideMediaRepositoryProvider;

  // Memoized Markwon, used only by the agent text item delegate.
  private Provider<Markwon> provideMarkwonProvider;

  // Private, so instances come only from Builder.build(), which has already replaced missing
  // optional modules with defaults. initialize fills every provider field before any accessor can
  // be called.
  private DaggerJivoSdkComponent(SdkModule sdkModuleParam, ParseModule parseModuleParam,
      NetworkModule networkModuleParam, DbModule dbModuleParam,
      PushMessageHandlerModule pushMessageHandlerModuleParam) {
    // Assigned before initialize and never reassigned, so pushMessageHandler() and
    // remoteMessageHandler() always see the module passed to build().
    this.pushMessageHandlerModule = pushMessageHandlerModuleParam;
    initialize(sdkModuleParam, parseModuleParam, networkModuleParam, dbModuleParam, pushMessageHandlerModuleParam);

  }

  // Entry point for creating the component. Only SdkModule is required before build().
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new TextMessageDelegate directly on every call rather than through
  // textMessageDelegateProvider. Only the remote-message path reaches it.
  private TextMessageDelegate textMessageDelegate() {
    return new TextMessageDelegate(provideSdkContextProvider.get(), provideSchedulersProvider.get());
  }

  // Collections.singletonMap is immutable and holds exactly one entry, so a handler given this map
  // sees only the JV_MESSAGE key and cannot add keys to it.
  private Map<String, PushMessageDelegate> mapOfStringAndPushMessageDelegate() {
    return Collections.<String, PushMessageDelegate>singletonMap("JV_MESSAGE", textMessageDelegate());
  }

  // Calls the module method directly with a freshly built map, so every call yields a new handler
  // separate from the one behind providePushMessageHandlerProvider.
  private PushMessageHandler pushMessageHandler() {
    return PushMessageHandlerModule_ProvidePushMessageHandlerFactory.providePushMessageHandler(pushMessageHandlerModule, mapOfStringAndPushMessageDelegate());
  }

  // Creates a new factory per call around the unscoped view-model provider. Any
  // JivoChatButtonViewModel obtained from that provider is a new instance that shares the memoized
  // history repository.
  @SuppressWarnings("unchecked")

  private ViewModelFactory<JivoChatButtonViewModel> viewModelFactoryOfJivoChatButtonViewModel() {
    return new ViewModelFactory<JivoChatButtonViewModel>(jivoChatButtonViewModelProvider);
  }

  // Each create call captures the provider fields it is given at that moment, so a dependency's
  // field must be assigned on an earlier line than its consumer. For example, moving the database
  // line above the SDK context line would hand a null context provider to the database factory.
  // DoubleCheck wrappers make the result lazy: no module method runs here, only when something
  // first calls get().
  private void initialize(final SdkModule sdkModuleParam, final ParseModule parseModuleParam,
      final NetworkModule networkModuleParam, final DbModule dbModuleParam,
      final PushMessageHandlerModule pushMessageHandlerModuleParam) {
    // Memoized so that every consumer sees one SdkContext taken from the required SdkModule.
    this.provideSdkContextProvider = DoubleCheck.provider(SdkModule_ProvideSdkContextFactory.create(sdkModuleParam));
    this.provideSharedStorageProvider = DoubleCheck.provider(SdkModule_ProvideSharedStorageFactory.create(sdkModuleParam));
    // Depends on the context provider assigned just above, so it must stay after it.
    this.provideSdkDbProvider = DoubleCheck.provider(DbModule_ProvideSdkDbFactory.create(dbModuleParam, provideSdkContextProvider));
    this.provideParserProvider = DoubleCheck.provider(ParseModule_ProvideParserFactory.create(parseModuleParam));
    // The HTTP client needs both context and storage, so both must already be assigned.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideSdkContextProvider, provideSharedStorageProvider));
    // Left unwrapped; it takes the parser provider, which is already assigned.
    this.provideConverterProvider = NetworkModule_ProvideConverterFactory.create(networkModuleParam, provideParserProvider);
    // Memoized schedulers. Almost every repository and the call adapter take this provider, so it
    // must come before them.
    this.provideSchedulersProvider = DoubleCheck.provider(SdkModule_ProvideSchedulersFactory.create(sdkModuleParam));
    this.provideResponseFactoryProvider = NetworkModule_ProvideResponseFactoryFactory.create(networkModuleParam, provideParserProvider);
    // Combines the memoized schedulers with the unscoped response factory. Both fields must be
    // assigned above this line.
    this.provideCallAdapterProvider = NetworkModule_ProvideCallAdapterFactory.create(networkModuleParam, provideSchedulersProvider, provideResponseFactoryProvider);
    // Needs the client, converter and call adapter providers, which is why those three are
    // assigned first.
    this.provideJivoRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideJivoRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideConverterProvider, provideCallAdapterProvider));
    // The telemetry and push APIs are memoized views of the one Retrofit instance.
    this.provideTelemetryApiProvider = DoubleCheck.provider(NetworkModule_ProvideTelemetryApiFactory.create(networkModuleParam, provideJivoRetrofitProvider));
    this.providePushApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiFactory.create(networkModuleParam, provideJivoRetrofitProvider));
    this.profileRepositoryImplProvider = ProfileRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider);
    // Wrapping the unscoped Impl provider in DoubleCheck is what makes ProfileRepository a
    // per-component singleton. Injecting profileRepositoryImplProvider directly would instead
    // create a new instance per consumer.
    this.provideProfileRepositoryProvider = DoubleCheck.provider(profileRepositoryImplProvider);
    // Requires the push API and profile repository providers, both assigned on the lines above.
    this.updatePushTokenUseCaseProvider = UpdatePushTokenUseCase_Factory.create(provideSdkContextProvider, provideSchedulersProvider, provideSharedStorageProvider, providePushApiProvider, provideProfileRepositoryProvider);
    // Both APIs must exist before the upload repository and the config use case that follow.
    this.provideSdkApiProvider = DoubleCheck.provider(NetworkModule_ProvideSdkApiFactory.create(networkModuleParam, provideJivoRetrofitProvider));
    this.provideMediaApiProvider = DoubleCheck.provider(NetworkModule_ProvideMediaApiFactory.create(networkModuleParam, provideJivoRetrofitProvider));
    // Upload repository built from context, schedulers, media API and storage, then memoized on
    // the next line.
    this.uploadRepositoryImplProvider = UploadRepositoryImpl_Factory.create(provideSdkContextProvider, provideSchedulersProvider, provideMediaApiProvider, provideSharedStorageProvider);
    this.provideUploadRepositoryProvider = DoubleCheck.provider(uploadRepositoryImplProvider);
    // Takes the memoized upload repository, so it must follow its wrapper.
    this.sdkConfigUseCaseProvider = SdkConfigUseCase_Factory.create(provideSdkContextProvider, provideSchedulersProvider, provideSharedStorageProvider, provideSdkApiProvider, provideUploadRepositoryProvider);
    // The agent repository reads the database provider assigned near the top.
    this.agentRepositoryImplProvider = AgentRepositoryImpl_Factory.create(provideSchedulersProvider, provideSdkDbProvider);
    this.provideAgentRepositoryProvider = DoubleCheck.provider(agentRepositoryImplProvider);
    // Chat state repository built from storage and schedulers only.
    this.chatStateRepositoryImplProvider = ChatStateRepositoryImpl_Factory.create(provideSharedStorageProvider, provideSchedulersProvider);
    this.provideChatStateRepositoryProvider = DoubleCheck.provider(chatStateRepositoryImplProvider);
    // The history repository depends on the memoized profile repository.
    this.historyRepositoryImplProvider = HistoryRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideProfileRepositoryProvider);
    this.provideHistoryRepositoryProvider = DoubleCheck.provider(historyRepositoryImplProvider);
    // Pagination and typing repositories depend only on the schedulers.
    this.paginationRepositoryImplProvider = PaginationRepositoryImpl_Factory.create(provideSchedulersProvider);
    this.providePaginationRepositoryProvider = DoubleCheck.provider(paginationRepositoryImplProvider);
    // Needs both the profile and history repositories, so it must come after the history wrapper.
    this.sendMessageRepositoryImplProvider = SendMessageRepositoryImpl_Factory.create(provideSchedulersProvider, provideProfileRepositoryProvider, provideHistoryRepositoryProvider);
    this.provideSendMessageRepositoryProvider = DoubleCheck.provider(sendMessageRepositoryImplProvider);
    this.typingRepositoryImplProvider = TypingRepositoryImpl_Factory.create(provideSchedulersProvider);
    this.provideTypingRepositoryProvider = DoubleCheck.provider(typingRepositoryImplProvider);
    // The pending repository also takes the Moshi provider along with schedulers and storage.
    this.pendingRepositoryImplProvider = PendingRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider, provideParserProvider);
    this.providePendingRepositoryProvider = DoubleCheck.provider(pendingRepositoryImplProvider);
    this.contactFormRepositoryImplProvider = ContactFormRepositoryImpl_Factory.create(provideSchedulersProvider, provideSharedStorageProvider);
    this.provideContactFormRepositoryProvider = DoubleCheck.provider(contactFormRepositoryImplProvider);
    // Passed twelve providers that are all memoized, so the use case acts on the same repository
    // instances the UI and socket delegates hold.
    this.clearUseCaseProvider = ClearUseCase_Factory.create(provideSdkContextProvider, provideSharedStorageProvider, provideAgentRepositoryProvider, provideChatStateRepositoryProvider, provideHistoryRepositoryProvider, providePaginationRepositoryProvider, provideProfileRepositoryProvider, provideSendMessageRepositoryProvider, provideTypingRepositoryProvider, provideUploadRepositoryProvider, providePendingRepositoryProvider, provideContactFormRepositoryProvider);
    this.jivoChatButtonViewModelProvider = JivoChatButtonViewModel_Factory.create(provideHistoryRepositoryProvider);
    // The module receives a factory for the default transmitter rather than an instance. The
    // memoized result is what every consumer sees.
    this.provideTransmitterProvider = DoubleCheck.provider(SdkModule_ProvideTransmitterFactory.create(sdkModuleParam, DefaultTransmitter_Factory.create()));
    this.textMessageDelegateProvider = TextMessageDelegate_Factory.create(provideSdkContextProvider, provideSchedulersProvider);
    // Mirrors mapOfStringAndPushMessageDelegate with a single JV_MESSAGE entry. The socket
    // delegates reach push handling through this provider chain, while remoteMessageHandler builds
    // its own.
    this.mapOfStringAndPushMessageDelegateProvider = MapFactory.<String, PushMessageDelegate>builder(1).put("JV_MESSAGE", textMessageDelegateProvider).build();
    this.providePushMessageHandlerProvider = PushMessageHandlerModule_ProvidePushMessageHandlerFactory.create(pushMessageHandlerModuleParam, mapOfStringAndPushMessageDelegateProvider);
    this.unsupportedRepositoryImplProvider = UnsupportedRepositoryImpl_Factory.create(provideSchedulersProvider);
    this.provideUnsupportedRepositoryProvider = DoubleCheck.provider(unsupportedRepositoryImplProvider);
    // The connection state repository has no dependencies and is memoized directly, without a
    // separate Impl field.
    this.provideConnectionStateRepositoryProvider = DoubleCheck.provider(ConnectionStateRepositoryImpl_Factory.create());
    this.logsRepositoryImplProvider = LogsRepositoryImpl_Factory.create(provideSchedulersProvider);
    this.provideLogsRepositoryProvider = DoubleCheck.provider(logsRepositoryImplProvider);
    // The debug logger depends on the memoized logs repository, so the logs lines must precede it,
    // and the memoized logger wraps it.
    this.debugLoggerProvider = DebugLogger_Factory.create(provideLogsRepositoryProvider);
    this.provideLoggerProvider = DoubleCheck.provider(SdkModule_ProvideLoggerFactory.create(sdkModuleParam, debugLoggerProvider));
    // The media repository uses the memoized media API and schedulers.
    this.mediaRepositoryImplProvider = MediaRepositoryImpl_Factory.create(provideMediaApiProvider, provideSchedulersProvider);
    this.provideMediaRepositoryProvider = DoubleCheck.provider(mediaRepositoryImplProvider);
    // Markwon is built lazily from SdkModule on first use by the agent text delegate.
    this.provideMarkwonProvider = DoubleCheck.provider(SdkModule_ProvideMarkwonFactory.create(sdkModuleParam));
  }

  @Override
  public TelemetryApi telemetryApi() {
    return provideTelemetryApiProvider.get();
  }

  @Override
  public SharedStorage storage() {
    return provideSharedStorageProvider.get();
  }

  @Override
  public SdkContext sdkContext() {
    return provideSdkContextProvider.get();
  }

  @Override
  public Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider() {
    return updatePushTokenUseCaseProvider;
  }

  @Override
  public SdkApi sdkApi() {
    return provideSdkApiProvider.get();
  }

  @Override
  public Provider<SdkConfigUseCase> sdkConfigUseCaseProvider() {
    return sdkConfigUseCaseProvider;
  }

  @Override
  public RemoteMessageHandler remoteMessageHandler() {
    return PushMessageHandlerModule_ProviderRemoteMessageHandlerFactory.providerRemoteMessageHandler(pushMessageHandlerModule, provideParserProvider.get(), pushMessageHandler(), provideSchedulersProvider.get(), providePushApiProvider.get(), provideProfileRepositoryProvider.get());
  }

  @Override
  public Provider<ClearUseCase> clearUseCaseProvider() {
    return clearUseCaseProvider;
  }

  @Override
  public void inject(JivoChatButton jivoChatButton) {
    injectJivoChatButton(jivoChatButton);
  }

  @Override
  public HistoryRepository historyRepository() {
    return provideHistoryRepositoryProvider.get();
  }

  @Override
  public Moshi moshi() {
    return provideParserProvider.get();
  }

  @Override
  public WebSocketServiceComponent serviceComponent(WebSocketServiceModule webSocketServiceModule,
      StateModule stateModule, SocketMessageHandlerModule socketMessageHandlerModule) {
    Preconditions.checkNotNull(webSocketServiceModule);
    Preconditions.checkNotNull(stateModule);
    Preconditions.checkNotNull(socketMessageHandlerModule);
    return new WebSocketServiceComponentImpl(jivoSdkComponent, webSocketServiceModule, stateModule, socketMessageHandlerModule);
  }

  @Override
  public JivoChatComponent chatComponent(JivoChatFragmentModule module) {
    Preconditions.checkNotNull(module);
    return new JivoChatComponentImpl(jivoSdkComponent, module);
  }

  // Injects only the view model factory, a new one per injection, backed by the unscoped button
  // view-model provider.
  private JivoChatButton injectJivoChatButton(JivoChatButton instance) {
    JivoChatButton_MembersInjector.injectViewModelFactory(instance, viewModelFactoryOfJivoChatButtonViewModel());
    return instance;
  }

  // Collects modules before build(). Every setter rejects null at once with a
  // NullPointerException, so a missing argument is reported at the call site.
  public static final class Builder {
    private SdkModule sdkModule;

    private ParseModule parseModule;

    private NetworkModule networkModule;

    private DbModule dbModule;

    private PushMessageHandlerModule pushMessageHandlerModule;

    private Builder() {
    }

    /**
     * SdkModule is the one module build() cannot create by itself.
     */
    public Builder sdkModule(SdkModule sdkModuleParam) {
      this.sdkModule = Preconditions.checkNotNull(sdkModuleParam);
      return this;
    }

    /**
     * Optional: build() substitutes a new ParseModule when none was set.
     */
    public Builder parseModule(ParseModule parseModuleParam) {
      this.parseModule = Preconditions.checkNotNull(parseModuleParam);
      return this;
    }

    public Builder networkModule(NetworkModule networkModuleParam) {
      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    public Builder dbModule(DbModule dbModuleParam) {
      this.dbModule = Preconditions.checkNotNull(dbModuleParam);
      return this;
    }

    public Builder pushMessageHandlerModule(
        PushMessageHandlerModule pushMessageHandlerModuleParam) {
      this.pushMessageHandlerModule = Preconditions.checkNotNull(pushMessageHandlerModuleParam);
      return this;
    }

    /**
     * Throws IllegalStateException when sdkModule was never set. Every other unset module gets a
     * new instance from its no-argument constructor. The builder keeps the modules it holds, so
     * calling build() twice passes the same module objects to two separate components.
     */
    public JivoSdkComponent build() {
      Preconditions.checkBuilderRequirement(sdkModule, SdkModule.class);
      if (parseModule == null) {
        this.parseModule = new ParseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (pushMessageHandlerModule == null) {
        this.pushMessageHandlerModule = new PushMessageHandlerModule();
      }
      return new DaggerJivoSdkComponent(sdkModule, parseModule, networkModule, dbModule, pushMessageHandlerModule);
    }
  }

  // Chat-screen subcomponent. Item delegates and their view models are built from the fragment
  // module and the parent's memoized repositories, and only the chat adapter is memoized here. A
  // fragment injected by this component receives the adapter provider and a view-model factory.
  private static final class JivoChatComponentImpl implements JivoChatComponent {
    private final JivoChatComponentImpl jivoChatComponentImpl = this;

    /**
     * Parent whose provider fields supply all repositories, storage, context, transmitter and
     * Markwon.
     */
    private final DaggerJivoSdkComponent jivoSdkComponent;

    private Provider<UploadingFileItemViewModel> uploadingFileItemViewModelProvider;

    /**
     * Each AdapterDelegate provider here is unscoped, so every get() creates a new delegate. In
     * practice the memoized adapter limits the module's adapter method to one run per
     * subcomponent.
     */
    private Provider<AdapterDelegate<ChatEntry>> provideUploadingFileItemDelegateProvider;

    private Provider<UploadingImageItemViewModel> uploadingImageItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideUploadingImageItemDelegateProvider;

    private Provider<ClientTextItemViewModel> clientTextItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideClientTextItemDelegateProvider;

    private Provider<ClientFileItemViewModel> clientFileItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideClientFileItemDelegateProvider;

    private Provider<ClientImageItemViewModel> clientImageItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideClientImageItemDelegateProvider;

    private Provider<AgentTextItemViewModel> agentTextItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideAgentTextItemDelegateProvider;

    private Provider<AgentImageItemViewModel> agentImageItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideAgentImageItemDelegateProvider;

    private Provider<AgentFileItemViewModel> agentFileItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideAgentFileItemDelegateProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideEventItemDelegateProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideWelcomeMessageItemDelegateProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideOfflineMessageItemDelegateProvider;

    private Provider<ContactFormItemViewModel> contactFormItemViewModelProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideContactFormItemDelegateProvider;

    private Provider<AdapterDelegate<ChatEntry>> provideUnsupportedItemDelegateProvider;

    /**
     * Aggregates all 13 item delegate providers; each get() calls get() on every one of them.
     */
    private Provider<Set<AdapterDelegate<ChatEntry>>> setOfAdapterDelegateOfChatEntryProvider;

    /**
     * Memoized, so every get() on this provider within one chat component returns the same
     * adapter.
     */
    private Provider<SimpleDiffAdapter<ChatEntry>> provideChatAdapterProvider;

    /**
     * Unscoped; new JivoChatViewModel instances are created only through the factory handed to the
     * fragment.
     */
    private Provider<JivoChatViewModel> jivoChatViewModelProvider;

    /**
     * Stores the parent before initialize, because initialize reads its provider fields.
     */
    private JivoChatComponentImpl(DaggerJivoSdkComponent jivoSdkComponent,
        JivoChatFragmentModule jivoChatFragmentModuleParam) {
      this.jivoSdkComponent = jivoSdkComponent;
      initialize(jivoChatFragmentModuleParam);

    }

    /**
     * A new factory per injection around the unscoped view-model provider.
     */
    @SuppressWarnings("unchecked")
    private ViewModelFactory<JivoChatViewModel> viewModelFactoryOfJivoChatViewModel() {
      return new ViewModelFactory<JivoChatViewModel>(jivoChatViewModelProvider);
    }

    /**
     * Each item view-model factory must be assigned before the delegate factory that takes it, and
     * all 13 delegate providers must exist before the set is assembled.
     */
    private void initialize(final JivoChatFragmentModule jivoChatFragmentModuleParam) {
      // The welcome message delegate takes only the module, no view model.
      this.provideWelcomeMessageItemDelegateProvider = JivoChatFragmentModule_ProvideWelcomeMessageItemDelegateFactory.create(jivoChatFragmentModuleParam);
      // The uploading file and image view models, like the client and agent text ones, depend only
      // on the memoized agent repository.
      this.uploadingFileItemViewModelProvider = UploadingFileItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.provideUploadingFileItemDelegateProvider = JivoChatFragmentModule_ProvideUploadingFileItemDelegateFactory.create(jivoChatFragmentModuleParam, uploadingFileItemViewModelProvider);
      this.uploadingImageItemViewModelProvider = UploadingImageItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.provideUploadingImageItemDelegateProvider = JivoChatFragmentModule_ProvideUploadingImageItemDelegateFactory.create(jivoChatFragmentModuleParam, uploadingImageItemViewModelProvider);
      this.clientTextItemViewModelProvider = ClientTextItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.provideClientTextItemDelegateProvider = JivoChatFragmentModule_ProvideClientTextItemDelegateFactory.create(jivoChatFragmentModuleParam, clientTextItemViewModelProvider);
      // File and image item view models also take the media repository, so these delegates can
      // reach media through it.
      this.clientFileItemViewModelProvider = ClientFileItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideMediaRepositoryProvider);
      this.provideClientFileItemDelegateProvider = JivoChatFragmentModule_ProvideClientFileItemDelegateFactory.create(jivoChatFragmentModuleParam, clientFileItemViewModelProvider);
      this.clientImageItemViewModelProvider = ClientImageItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideMediaRepositoryProvider);
      this.provideClientImageItemDelegateProvider = JivoChatFragmentModule_ProvideClientImageItemDelegateFactory.create(jivoChatFragmentModuleParam, clientImageItemViewModelProvider);
      this.agentTextItemViewModelProvider = AgentTextItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      // The agent text delegate is the only one that receives Markwon in addition to its view
      // model.
      this.provideAgentTextItemDelegateProvider = JivoChatFragmentModule_ProvideAgentTextItemDelegateFactory.create(jivoChatFragmentModuleParam, agentTextItemViewModelProvider, jivoSdkComponent.provideMarkwonProvider);
      this.agentImageItemViewModelProvider = AgentImageItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideMediaRepositoryProvider);
      this.provideAgentImageItemDelegateProvider = JivoChatFragmentModule_ProvideAgentImageItemDelegateFactory.create(jivoChatFragmentModuleParam, agentImageItemViewModelProvider);
      this.agentFileItemViewModelProvider = AgentFileItemViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideMediaRepositoryProvider);
      this.provideAgentFileItemDelegateProvider = JivoChatFragmentModule_ProvideAgentFileItemDelegateFactory.create(jivoChatFragmentModuleParam, agentFileItemViewModelProvider);
      // The event view-model factory is created inline and not stored, because nothing else needs
      // it.
      this.provideEventItemDelegateProvider = JivoChatFragmentModule_ProvideEventItemDelegateFactory.create(jivoChatFragmentModuleParam, EventItemViewModel_Factory.create());
      // The offline message delegate, like the welcome one, takes only the module.
      this.provideOfflineMessageItemDelegateProvider = JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory.create(jivoChatFragmentModuleParam);
      // The contact form view model reads storage, the contact form repository and the agent
      // repository.
      this.contactFormItemViewModelProvider = ContactFormItemViewModel_Factory.create(jivoSdkComponent.provideSharedStorageProvider, jivoSdkComponent.provideContactFormRepositoryProvider, jivoSdkComponent.provideAgentRepositoryProvider);
      this.provideContactFormItemDelegateProvider = JivoChatFragmentModule_ProvideContactFormItemDelegateFactory.create(jivoChatFragmentModuleParam, contactFormItemViewModelProvider);
      this.provideUnsupportedItemDelegateProvider = JivoChatFragmentModule_ProvideUnsupportedItemDelegateFactory.create(jivoChatFragmentModuleParam, UnsupportedItemViewModel_Factory.create());
      // The builder arguments 13 and 0 count the individual and collection providers added. Adding
      // a delegate means another addProvider call and a first count raised by one. Since the
      // result is a Set, each call yields a new set with new delegates.
      this.setOfAdapterDelegateOfChatEntryProvider = SetFactory.<AdapterDelegate<ChatEntry>>builder(13, 0).addProvider(provideWelcomeMessageItemDelegateProvider).addProvider(provideUploadingFileItemDelegateProvider).addProvider(provideUploadingImageItemDelegateProvider).addProvider(provideClientTextItemDelegateProvider).addProvider(provideClientFileItemDelegateProvider).addProvider(provideClientImageItemDelegateProvider).addProvider(provideAgentTextItemDelegateProvider).addProvider(provideAgentImageItemDelegateProvider).addProvider(provideAgentFileItemDelegateProvider).addProvider(provideEventItemDelegateProvider).addProvider(provideOfflineMessageItemDelegateProvider).addProvider(provideContactFormItemDelegateProvider).addProvider(provideUnsupportedItemDelegateProvider).build();
      // Memoizing the adapter means its module method, and whatever it requests from the set
      // provider, runs at most once per chat component.
      this.provideChatAdapterProvider = DoubleCheck.provider(JivoChatFragmentModule_ProvideChatAdapterFactory.create(jivoChatFragmentModuleParam, setOfAdapterDelegateOfChatEntryProvider));
      // All sixteen dependencies are the parent's memoized providers, so the chat view model
      // shares repositories, transmitter, storage and context with the socket service and the
      // other use cases.
      this.jivoChatViewModelProvider = JivoChatViewModel_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideConnectionStateRepositoryProvider, jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideSendMessageRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.provideLogsRepositoryProvider, jivoSdkComponent.provideUploadRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider, jivoSdkComponent.provideSdkContextProvider, jivoSdkComponent.providePendingRepositoryProvider, jivoSdkComponent.provideContactFormRepositoryProvider, jivoSdkComponent.provideUnsupportedRepositoryProvider);
    }

    @Override
    public void inject(JivoChatFragment jivoChatFragment) {
      injectJivoChatFragment(jivoChatFragment);
    }

    private JivoChatFragment injectJivoChatFragment(JivoChatFragment instance) {
      // Passes the provider rather than an adapter, so the fragment obtains the adapter when it
      // needs it. Because the provider is memoized, repeated gets from the same chat component
      // return the same adapter.
      JivoChatFragment_MembersInjector.injectChatAdapterProvider(instance, provideChatAdapterProvider);
      JivoChatFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryOfJivoChatViewModel());
      return instance;
    }
  }

  // Web socket service subcomponent. It maps socket message types to delegates that update the
  // parent's repositories, and builds a state factory over five connection states.
  // Per-subcomponent singletons are the handler, fallback delegate, service, state context,
  // reconnect strategy and state factory.
  private static final class WebSocketServiceComponentImpl implements WebSocketServiceComponent {
    private final WebSocketServiceComponentImpl webSocketServiceComponentImpl = this;

    /**
     * Parent whose provider fields supply repositories, storage, context, transmitter, logger and
     * parser.
     */
    private final DaggerJivoSdkComponent jivoSdkComponent;

    /**
     * Unscoped; every get() yields a new endpoint provider reading the memoized context and
     * storage.
     */
    private Provider<DefaultSocketEndpointProvider> defaultSocketEndpointProvider;

    /**
     * The delegate providers from here to the zip delegate are all unscoped; one get() of the map
     * below creates one instance of each.
     */
    private Provider<AtomMeIdDelegate> atomMeIdDelegateProvider;

    private Provider<AtomMeUrlPathDelegate> atomMeUrlPathDelegateProvider;

    private Provider<StatusMeUrlPathDelegate> statusMeUrlPathDelegateProvider;

    private Provider<AtomMeHistoryDelegate> atomMeHistoryDelegateProvider;

    private Provider<AtomUserDelegate> atomUserDelegateProvider;

    private Provider<AtomUserNameDelegate> atomUserNameDelegateProvider;

    private Provider<AtomUserTitleDelegate> atomUserTitleDelegateProvider;

    private Provider<AtomUserPhotoDelegate> atomUserPhotoDelegateProvider;

    private Provider<AtomUserTypingDelegate> atomUserTypingDelegateProvider;

    private Provider<AtomMessageIdDelegate> atomMessageIdDelegateProvider;

    private Provider<AtomMessageAckDelegate> atomMessageAckDelegateProvider;

    private Provider<TextPlainDelegate> textPlainDelegateProvider;

    private Provider<ImageUniversalDelegate> imageUniversalDelegateProvider;

    private Provider<ImageJpegDelegate> imageJpegDelegateProvider;

    private Provider<ImagePngDelegate> imagePngDelegateProvider;

    private Provider<ImageGifDelegate> imageGifDelegateProvider;

    private Provider<VideoUniversalDelegate> videoUniversalDelegateProvider;

    private Provider<VideoMp4Delegate> videoMp4DelegateProvider;

    private Provider<AudioMpegDelegate> audioMpegDelegateProvider;

    private Provider<DocumentUniversalDelegate> documentUniversalDelegateProvider;

    private Provider<DocumentZipDelegate> documentZipDelegateProvider;

    /**
     * String-keyed map of delegates; every get() builds a new map by calling get() on all 21 value
     * providers.
     */
    private Provider<Map<String, SocketMessageDelegate>> mapOfStringAndSocketMessageDelegateProvider;

    /**
     * Memoized within this subcomponent; it uses the parent's unsupported repository.
     */
    private Provider<FallbackDelegate> provideFallbackDelegateProvider;

    private Provider<MessageObfuscator> provideMessageObfuscatorProvider;

    /**
     * Memoized, so the service receives one handler built from one delegate map.
     */
    private Provider<SocketMessageHandler> provideSocketMessageHandlerProvider;

    /**
     * Memoized service object from the module; every state receives the same one.
     */
    private Provider<JivoWebSocketService> provideServiceProvider;

    private Provider<ServiceStateContext> provideServiceStateContextProvider;

    private Provider<InitialState> initialStateProvider;

    /**
     * Memoized and shared by the connecting and disconnected states, so both read and change one
     * strategy object.
     */
    private Provider<ReconnectStrategy> provideReconnectStrategyProvider;

    private Provider<ConnectingState> connectingStateProvider;

    private Provider<ConnectedState> connectedStateProvider;

    private Provider<DisconnectedState> disconnectedStateProvider;

    private Provider<StoppedState> stoppedStateProvider;

    /**
     * Values are providers, not states, so a state object is created only when a provider's get()
     * is called, and a new one each time.
     */
    private Provider<Map<Class<? extends ServiceState>, Provider<ServiceState>>> mapOfClassOfAndProviderOfServiceStateProvider;

    private Provider<ServiceStateFactory> provideServiceStateFactoryProvider;

    /**
     * Stores the parent before initialize, because initialize reads its provider fields.
     */
    private WebSocketServiceComponentImpl(DaggerJivoSdkComponent jivoSdkComponent,
        WebSocketServiceModule webSocketServiceModuleParam, StateModule stateModuleParam,
        SocketMessageHandlerModule socketMessageHandlerModuleParam) {
      this.jivoSdkComponent = jivoSdkComponent;
      initialize(webSocketServiceModuleParam, stateModuleParam, socketMessageHandlerModuleParam);

    }

    /**
     * Delegate providers must be assigned before the map that references them, and the state
     * context, service and reconnect strategy before the states that take them.
     */
    private void initialize(final WebSocketServiceModule webSocketServiceModuleParam,
        final StateModule stateModuleParam,
        final SocketMessageHandlerModule socketMessageHandlerModuleParam) {
      // Endpoint derived from the memoized context and storage.
      this.defaultSocketEndpointProvider = DefaultSocketEndpointProvider_Factory.create(jivoSdkComponent.provideSdkContextProvider, jivoSdkComponent.provideSharedStorageProvider);
      // Receives the push token use case as a provider, so each get() in the delegate can yield a
      // new use case.
      this.atomMeIdDelegateProvider = AtomMeIdDelegate_Factory.create(jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.updatePushTokenUseCaseProvider);
      // Both url.path delegates depend only on shared storage.
      this.atomMeUrlPathDelegateProvider = AtomMeUrlPathDelegate_Factory.create(jivoSdkComponent.provideSharedStorageProvider);
      this.statusMeUrlPathDelegateProvider = StatusMeUrlPathDelegate_Factory.create(jivoSdkComponent.provideSharedStorageProvider);
      // The history delegate combines history and pagination repositories, the push token use-case
      // provider and the transmitter.
      this.atomMeHistoryDelegateProvider = AtomMeHistoryDelegate_Factory.create(jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.updatePushTokenUseCaseProvider, jivoSdkComponent.provideTransmitterProvider);
      // The four atom/user delegates all write through the memoized agent repository.
      this.atomUserDelegateProvider = AtomUserDelegate_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.atomUserNameDelegateProvider = AtomUserNameDelegate_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.atomUserTitleDelegateProvider = AtomUserTitleDelegate_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      this.atomUserPhotoDelegateProvider = AtomUserPhotoDelegate_Factory.create(jivoSdkComponent.provideAgentRepositoryProvider);
      // The typing delegate uses the typing repository shared with the chat view model.
      this.atomUserTypingDelegateProvider = AtomUserTypingDelegate_Factory.create(jivoSdkComponent.provideTypingRepositoryProvider);
      // The message.id delegate reads history and send-message repositories; the ack delegate
      // below only the history repository.
      this.atomMessageIdDelegateProvider = AtomMessageIdDelegate_Factory.create(jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.provideSendMessageRepositoryProvider);
      this.atomMessageAckDelegateProvider = AtomMessageAckDelegate_Factory.create(jivoSdkComponent.provideHistoryRepositoryProvider);
      // The ten content delegates from text/plain through application/zip receive the identical
      // nine providers in the same order, including the unscoped push message handler provider. A
      // constructor change in one delegate must be matched only on its own line.
      this.textPlainDelegateProvider = TextPlainDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.imageUniversalDelegateProvider = ImageUniversalDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.imageJpegDelegateProvider = ImageJpegDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.imagePngDelegateProvider = ImagePngDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.imageGifDelegateProvider = ImageGifDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.videoUniversalDelegateProvider = VideoUniversalDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.videoMp4DelegateProvider = VideoMp4Delegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.audioMpegDelegateProvider = AudioMpegDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.documentUniversalDelegateProvider = DocumentUniversalDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.documentZipDelegateProvider = DocumentZipDelegate_Factory.create(jivoSdkComponent.provideChatStateRepositoryProvider, jivoSdkComponent.provideProfileRepositoryProvider, jivoSdkComponent.provideHistoryRepositoryProvider, jivoSdkComponent.providePaginationRepositoryProvider, jivoSdkComponent.provideTypingRepositoryProvider, jivoSdkComponent.provideTransmitterProvider, jivoSdkComponent.providePushMessageHandlerProvider, jivoSdkComponent.provideAgentRepositoryProvider, jivoSdkComponent.provideSharedStorageProvider);
      this.mapOfStringAndSocketMessageDelegateProvider = MapFactory.<String, SocketMessageDelegate>builder(21).put("atom/me.id", atomMeIdDelegateProvider).put("atom/me.url.path", atomMeUrlPathDelegateProvider).put("status/me.url.path", statusMeUrlPathDelegateProvider).put("atom/me.history", atomMeHistoryDelegateProvider).put("atom/user", atomUserDelegateProvider).put("atom/user.name", atomUserNameDelegateProvider).put("atom/user.title", atomUserTitleDelegateProvider).put("atom/user.photo", atomUserPhotoDelegateProvider).put("atom/user.typing", atomUserTypingDelegateProvider).put("atom/message.id", atomMessageIdDelegateProvider).put("atom/message.ack", atomMessageAckDelegateProvider).put("text/plain", textPlainDelegateProvider).put("image/*", imageUniversalDelegateProvider).put("image/jpeg", imageJpegDelegateProvider).put("image/png", imagePngDelegateProvider).put("image/gif", imageGifDelegateProvider).put("video/*", videoUniversalDelegateProvider).put("video/mp4", videoMp4DelegateProvider).put("audio/mpeg", audioMpegDelegateProvider).put("application/*", documentUniversalDelegateProvider).put("application/zip", documentZipDelegateProvider).build();
      // Memoized fallback backed by the parent's unsupported repository.
      this.provideFallbackDelegateProvider = DoubleCheck.provider(SocketMessageHandlerModule_ProvideFallbackDelegateFactory.create(socketMessageHandlerModuleParam, jivoSdkComponent.provideUnsupportedRepositoryProvider));
      this.provideMessageObfuscatorProvider = SocketMessageHandlerModule_ProvideMessageObfuscatorFactory.create(socketMessageHandlerModuleParam, jivoSdkComponent.provideParserProvider);
      // Combines the delegate map, the memoized fallback, the parser and the provider built just
      // above. All must be assigned first.
      this.provideSocketMessageHandlerProvider = DoubleCheck.provider(SocketMessageHandlerModule_ProvideSocketMessageHandlerFactory.create(socketMessageHandlerModuleParam, mapOfStringAndSocketMessageDelegateProvider, provideFallbackDelegateProvider, jivoSdkComponent.provideParserProvider, provideMessageObfuscatorProvider));
      // The state context and service come from WebSocketServiceModule and are memoized, so all
      // five states share them.
      this.provideServiceStateContextProvider = DoubleCheck.provider(WebSocketServiceModule_ProvideServiceStateContextFactory.create(webSocketServiceModuleParam));
      this.provideServiceProvider = DoubleCheck.provider(WebSocketServiceModule_ProvideServiceFactory.create(webSocketServiceModuleParam));
      // The initial state takes context, service and the connection state repository.
      this.initialStateProvider = InitialState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponent.provideConnectionStateRepositoryProvider);
      // One reconnect strategy per service subcomponent, created with no dependencies.
      this.provideReconnectStrategyProvider = DoubleCheck.provider(DefaultReconnectStrategy_Factory.create());
      // Connecting, connected and disconnected states all publish to the shared connection state
      // repository; connecting and connected also use the agent repository.
      this.connectingStateProvider = ConnectingState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, provideReconnectStrategyProvider, jivoSdkComponent.provideConnectionStateRepositoryProvider, jivoSdkComponent.provideAgentRepositoryProvider);
      this.connectedStateProvider = ConnectedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponent.provideParserProvider, jivoSdkComponent.provideConnectionStateRepositoryProvider, jivoSdkComponent.provideAgentRepositoryProvider);
      this.disconnectedStateProvider = DisconnectedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, provideReconnectStrategyProvider, jivoSdkComponent.provideConnectionStateRepositoryProvider);
      // The stopped state takes the SDK context instead of the connection state repository.
      this.stoppedStateProvider = StoppedState_Factory.create(provideServiceStateContextProvider, provideServiceProvider, jivoSdkComponent.provideSdkContextProvider);
      // Five entries keyed by state class. Each cast to a raw Provider is needed because
      // Provider<InitialState> is not a Provider<ServiceState> under Java's invariant generics.
      // Adding a state means adding its provider, a put here and a raised count.
      this.mapOfClassOfAndProviderOfServiceStateProvider = MapProviderFactory.<Class<? extends ServiceState>, ServiceState>builder(5).put(InitialState.class, (Provider) initialStateProvider).put(ConnectingState.class, (Provider) connectingStateProvider).put(ConnectedState.class, (Provider) connectedStateProvider).put(DisconnectedState.class, (Provider) disconnectedStateProvider).put(StoppedState.class, (Provider) stoppedStateProvider).build();
      // Memoized factory over the provider map; it must follow the map's assignment.
      this.provideServiceStateFactoryProvider = DoubleCheck.provider(StateModule_ProvideServiceStateFactoryFactory.create(stateModuleParam, mapOfClassOfAndProviderOfServiceStateProvider));
    }

    @Override
    public void inject(JivoWebSocketService service) {
      injectJivoWebSocketService(service);
    }

    /**
     * Most members are resolved at injection time, so the first injection triggers creation of the
     * socket handler with all 21 delegates, the state factory, the logger, the transmitter and the
     * repositories. The endpoint provider is the one member passed as a provider.
     */
    private JivoWebSocketService injectJivoWebSocketService(JivoWebSocketService instance) {
      // Passed as a raw Provider cast to match the injector's declared type. Every get() by the
      // service builds a new DefaultSocketEndpointProvider.
      JivoWebSocketService_MembersInjector.injectSocketEndpointProvider(instance, (Provider) defaultSocketEndpointProvider);
      JivoWebSocketService_MembersInjector.injectSocketMessageHandler(instance, provideSocketMessageHandlerProvider.get());
      JivoWebSocketService_MembersInjector.injectServiceStateFactory(instance, provideServiceStateFactoryProvider.get());
      // The logger, transmitter, context and the two repositories below are the parent's memoized
      // instances, the same ones the chat UI holds.
      JivoWebSocketService_MembersInjector.injectMessageLogger(instance, jivoSdkComponent.provideLoggerProvider.get());
      JivoWebSocketService_MembersInjector.injectMessageTransmitter(instance, jivoSdkComponent.provideTransmitterProvider.get());
      JivoWebSocketService_MembersInjector.injectSdkContext(instance, jivoSdkComponent.provideSdkContextProvider.get());
      JivoWebSocketService_MembersInjector.injectContactFormRepository(instance, jivoSdkComponent.provideContactFormRepositoryProvider.get());
      JivoWebSocketService_MembersInjector.injectChatStateRepository(instance, jivoSdkComponent.provideChatStateRepositoryProvider.get());
      return instance;
    }
  }
}
