/*
 * Builds and holds the app's dependency graph: one application-wide component creates each shared
 * client, repository and manager on first request and keeps it, while retained-activity, activity,
 * fragment, view, ViewModel and service components are made per host and draw on it. Each
 * component keeps objects behind Provider fields set in init; a SwitchingProvider's integer id
 * picks the constructor or module call run in get(), which fetches its own dependencies through
 * other providers, so objects are built lazily in dependency order. Control enters at
 * builder().applicationContextModule(...).build() and reaches ViewModels through
 * retainedComponentBuilder, activityComponentBuilder and the ViewModel factory. Children keep
 * references to parents, never the reverse.
 */
package com.sydetor.customer

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.auth.CheckPhoneExistsUseCase
import app.auth.LoginWithCodeUseCase
import app.auth.LoginWithPasswordUseCase
import app.auth.LoginWithWeChatUseCase
import app.auth.RegisterUserUseCase
import app.auth.SendRegisterVerificationCodeUseCase
import app.auth.SendVerificationCodeUseCase
import app.api.ShipmentRepository
import tts.TtsManager

import coil.ImageLoader
import com.google.gson.Gson
import com.sydetor.customer.auth.CheckPhoneExistsUseCaseImpl
import com.sydetor.customer.auth.FakeLoginWithWeChatUseCase
import com.sydetor.customer.auth.LoginWithCodeUseCaseImpl
import com.sydetor.customer.auth.LoginWithPasswordUseCaseImpl
import com.sydetor.customer.auth.RegisterUserUseCaseImpl
import com.sydetor.customer.auth.SendRegisterVerificationCodeUseCaseImpl
import com.sydetor.customer.auth.SendVerificationCodeUseCaseImpl
import com.sydetor.customer.auth.WeChatAuthManager
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.api.AuthApiService
import com.sydetor.customer.data.api.ChatApiService
import com.sydetor.customer.data.api.DriverApiService
import com.sydetor.customer.data.api.NegotiationApiService
import com.sydetor.customer.data.api.PaymentApi
import com.sydetor.customer.data.api.RegionApiService
import com.sydetor.customer.data.api.TrackingApiService
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.api.WalletApiService
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.PreferencesManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.manager.ReadStatusManager
import com.sydetor.customer.data.network.NetworkMonitor
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.AddressRepositoryImpl
import com.sydetor.customer.data.repository.AppUpdateRepositoryImpl
import com.sydetor.customer.data.repository.AuthRepositoryImpl
import com.sydetor.customer.data.repository.ChatRepositoryImpl
import com.sydetor.customer.data.repository.DriverRepository
import com.sydetor.customer.data.repository.GeocodingRepository
import com.sydetor.customer.data.repository.NegotiationRepository
import com.sydetor.customer.data.repository.OrderRepositoryImpl
import com.sydetor.customer.data.repository.PaymentRepositoryImpl
import com.sydetor.customer.data.repository.PhotoRepositoryImpl
import com.sydetor.customer.data.repository.PriceRepositoryImpl
import com.sydetor.customer.data.repository.RegionRepositoryImpl
import com.sydetor.customer.data.repository.ShipmentRepositoryImpl
import com.sydetor.customer.data.repository.TrackingRepositoryImpl
import com.sydetor.customer.data.repository.TrajectoryRepository
import com.sydetor.customer.data.repository.UserRepositoryImpl
import com.sydetor.customer.data.repository.WalletRepositoryImpl
import com.sydetor.customer.data.service.BaiduAddressSearchServiceImpl
import com.sydetor.customer.data.tracking.BaiduTraceManager
import com.sydetor.customer.data.websocket.MessageDeduplicator
import com.sydetor.customer.data.websocket.OrderWebSocketListener
import com.sydetor.customer.debug.DebugActivity
import com.sydetor.customer.debug.MqttIntegrationTest
import com.sydetor.customer.di.AuthProviderModule
import com.sydetor.customer.di.CoilModule
import com.sydetor.customer.di.NetworkModule
import com.sydetor.customer.di.PushModule
import com.sydetor.customer.di.TTSModule
import com.sydetor.customer.di.UtilModule
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.domain.usecase.CalculatePriceV2UseCase
import com.sydetor.customer.domain.usecase.shipment.CreateOrderIntentUseCase
import com.sydetor.customer.domain.usecase.shipment.CreateShipmentUseCase
import com.sydetor.customer.domain.usecase.shipment.GetOrderIntentStatusUseCase
import com.sydetor.customer.domain.usecase.shipment.GetPriceEstimateUseCase
import com.sydetor.customer.payment.PaymentManager
import com.sydetor.customer.payment.alipay.AlipayManager
import com.sydetor.customer.push.EnhancedWebSocketManager
import com.sydetor.customer.push.JPushManager
import com.sydetor.customer.push.NotificationHelper
import com.sydetor.customer.push.OrderPushManager
import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.push.UnifiedMessageReceiver
import com.sydetor.customer.push.WebSocketMessageBridge
import com.sydetor.customer.repository.ChatRepository
import com.sydetor.customer.repository.NotificationSettingsRepository
import com.sydetor.customer.repository.TTSSettingsRepository
import com.sydetor.customer.service.ConnectionPriorityManager
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.LocationService
import com.sydetor.customer.service.MqttKeepAliveService
import com.sydetor.customer.service.MqttKeepAliveService_MembersInjector
import com.sydetor.customer.service.OrderStatusService
import com.sydetor.customer.service.OrderStatusVoiceService
import com.sydetor.customer.service.PaymentNotificationService
import com.sydetor.customer.service.PaymentStatusSyncService
import com.sydetor.customer.service.UserLocationManager
import com.sydetor.customer.service.WebSocketForegroundService
import com.sydetor.customer.service.WebSocketForegroundService_MembersInjector
import com.sydetor.customer.service.WebSocketManager
import com.sydetor.customer.ui.address.AddressEditActivity
import com.sydetor.customer.ui.address.AddressListActivity
import com.sydetor.customer.ui.address.AddressViewModel
import com.sydetor.customer.ui.address.AddressViewModel_HiltModules
import com.sydetor.customer.ui.address.AddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.address.AddressViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.address.MapPickerActivity
import com.sydetor.customer.ui.component.LocationServiceGuideViewModel
import com.sydetor.customer.ui.component.LocationServiceGuideViewModel_HiltModules
import com.sydetor.customer.ui.component.LocationServiceGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.component.LocationServiceGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import com.sydetor.customer.ui.map.MapPickerViewModel
import com.sydetor.customer.ui.map.MapPickerViewModel_HiltModules
import com.sydetor.customer.ui.map.MapPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.map.MapPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.nearby.NearbyDriversMapActivity
import com.sydetor.customer.ui.payment.OrderPaymentViewModel
import com.sydetor.customer.ui.payment.OrderPaymentViewModel_HiltModules
import com.sydetor.customer.ui.payment.OrderPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.payment.OrderPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.about.AboutUsViewModel
import com.sydetor.customer.ui.screen.about.AboutUsViewModel_HiltModules
import com.sydetor.customer.ui.screen.about.AboutUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.about.AboutUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.address.AddressSelectionActivity
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel_HiltModules
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel_HiltModules
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.auth.LoginViewModel
import com.sydetor.customer.ui.screen.auth.LoginViewModel_HiltModules
import com.sydetor.customer.ui.screen.auth.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.auth.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.auth.RegisterViewModel
import com.sydetor.customer.ui.screen.auth.RegisterViewModel_HiltModules
import com.sydetor.customer.ui.screen.auth.RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.auth.RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.chat.ChatListViewModel
import com.sydetor.customer.ui.screen.chat.ChatListViewModel_HiltModules
import com.sydetor.customer.ui.screen.chat.ChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.chat.ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.chat.ChatViewModel
import com.sydetor.customer.ui.screen.chat.ChatViewModel_HiltModules
import com.sydetor.customer.ui.screen.chat.ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.chat.ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.chat.OrderNegotiationViewModel
import com.sydetor.customer.ui.screen.chat.OrderNegotiationViewModel_HiltModules
import com.sydetor.customer.ui.screen.chat.OrderNegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.chat.OrderNegotiationViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.debug.OrderStatusDebugViewModel
import com.sydetor.customer.ui.screen.debug.OrderStatusDebugViewModel_HiltModules
import com.sydetor.customer.ui.screen.debug.OrderStatusDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.debug.OrderStatusDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.debug.PushDebugViewModel
import com.sydetor.customer.ui.screen.debug.PushDebugViewModel_HiltModules
import com.sydetor.customer.ui.screen.debug.PushDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.debug.PushDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.home.HomeViewModel
import com.sydetor.customer.ui.screen.home.HomeViewModel_HiltModules
import com.sydetor.customer.ui.screen.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel
import com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel_HiltModules
import com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel_HiltModules
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel_HiltModules
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.order.OrderListViewModel
import com.sydetor.customer.ui.screen.order.OrderListViewModel_HiltModules
import com.sydetor.customer.ui.screen.order.OrderListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.order.OrderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel_HiltModules
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.payment.PaymentViewModel
import com.sydetor.customer.ui.screen.payment.PaymentViewModel_HiltModules
import com.sydetor.customer.ui.screen.payment.PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.payment.PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel_HiltModules
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel_HiltModules
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.profile.ProfileViewModel
import com.sydetor.customer.ui.screen.profile.ProfileViewModel_HiltModules
import com.sydetor.customer.ui.screen.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel
import com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel_HiltModules
import com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel
import com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel_HiltModules
import com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.settings.SettingsViewModel
import com.sydetor.customer.ui.screen.settings.SettingsViewModel_HiltModules
import com.sydetor.customer.ui.screen.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.AddressPickerActivity
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel_HiltModules
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.AddressSearchViewModel
import com.sydetor.customer.ui.screen.shipment.AddressSearchViewModel_HiltModules
import com.sydetor.customer.ui.screen.shipment.AddressSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.AddressSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel_HiltModules
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel
import com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel_HiltModules
import com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.splash.SplashViewModel
import com.sydetor.customer.ui.screen.splash.SplashViewModel_HiltModules
import com.sydetor.customer.ui.screen.splash.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.splash.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.tracking.HandoverViewModel
import com.sydetor.customer.ui.screen.tracking.HandoverViewModel_HiltModules
import com.sydetor.customer.ui.screen.tracking.HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.tracking.HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.tracking.RouteViewActivity
import com.sydetor.customer.ui.screen.tracking.TrajectoryViewActivity
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel_HiltModules
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel_HiltModules
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.screen.wallet.WalletViewModel
import com.sydetor.customer.ui.screen.wallet.WalletViewModel_HiltModules
import com.sydetor.customer.ui.screen.wallet.WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.screen.wallet.WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.ExceptionViewModel
import com.sydetor.customer.ui.viewmodel.ExceptionViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.ExceptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.ExceptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.LoadingViewModel
import com.sydetor.customer.ui.viewmodel.LoadingViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.LoadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.LoadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.MainViewModel
import com.sydetor.customer.ui.viewmodel.MainViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.NegotiationViewModel
import com.sydetor.customer.ui.viewmodel.NegotiationViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.NegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.NegotiationViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.NodeDetailViewModel
import com.sydetor.customer.ui.viewmodel.NodeDetailViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.NodeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.NodeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension
import com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension_HiltModules
import com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.PhotoViewModel
import com.sydetor.customer.ui.viewmodel.PhotoViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel
import com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.PriceCalculationV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel
import com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.RouteViewModel
import com.sydetor.customer.ui.viewmodel.RouteViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.RouteViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.RouteViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel_HiltModules
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey
import com.sydetor.customer.update.AppUpdateAlertTracker
import com.sydetor.customer.update.AppUpdateCoordinator
import com.sydetor.customer.update.AppUpdateNotifier
import com.sydetor.customer.update.AppUpdateTriggerDispatcher
import com.sydetor.customer.update.AppUpdateTriggerReceiver
import com.sydetor.customer.update.DirectDownloadUpdateHandler
import com.sydetor.customer.update.GooglePlayUpdateHandler
import com.sydetor.customer.update.UpdateDialogStateManager
import com.sydetor.customer.util.NetworkStateMonitor
import com.sydetor.customer.util.PhoneNumberDetector
import com.sydetor.customer.wxapi.WXEntryActivity

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.Collections

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Groups every component implementation and its builder as nested classes. The constructor is
 * private, so builder() in the companion is the only way in, and every other component is reached
 * by walking down from the SingletonCImpl that builder returns.
 */
class DaggerCustomerApplication_HiltComponents_SingletonC private constructor() {
  /**
   * Collects the single module the application component needs. applicationContextModule(...) must
   * run before build(); otherwise checkBuilderRequirement throws and no component is made.
   */
  class Builder internal constructor() {
    /**
     * Null until the setter runs. Calling the setter twice keeps only the last module passed.
     */
    private var applicationContextModule: ApplicationContextModule? = null

    fun applicationContextModule(applicationContextModule: ApplicationContextModule):
        Builder {
      this.applicationContextModule = applicationContextModule
      return this
    }

    /**
     * Each call returns a new SingletonCImpl with its own empty caches, so two builds would yield
     * two separate TokenManagers, OkHttpClients and every other cached object, sharing nothing
     * between them.
     */
    fun build(): CustomerApplication_HiltComponents.SingletonC {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
      return SingletonCImpl(applicationContextModule!!)
    }
  }

  /**
   * Returned by SingletonCImpl.retainedComponentBuilder(). It needs a SavedStateHandleHolder
   * before build(), which then yields an ActivityRetainedCImpl whose parent is the same singleton
   * this builder was given.
   */
  class ActivityRetainedCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl
  ) : CustomerApplication_HiltComponents.ActivityRetainedC.Builder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder):
        ActivityRetainedCBuilder {
      this.savedStateHandleHolder = savedStateHandleHolder!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ActivityRetainedC {
      // The holder must have been supplied through savedStateHandleHolder(...); a fresh builder
      // with no holder fails here instead of building a component around a null value.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
      return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!)
    }
  }

  /**
   * Returned by ActivityRetainedCImpl.activityComponentBuilder(), so each activity component
   * shares the retained component that made this builder. build() requires activity(...) to have
   * run; repeated calls to activity(...) keep only the last activity.
   */
  class ActivityCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl
  ) : CustomerApplication_HiltComponents.ActivityC.Builder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityCBuilder {
      this.activity = activity!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ActivityC {
      Preconditions.checkBuilderRequirement(activity, Activity::class.java)
      return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!)
    }
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder(). It carries all three ancestor components so
   * the fragment component can reach the activity's ViewModel factory; build() needs fragment(...)
   * first.
   */
  class FragmentCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl
  ) : CustomerApplication_HiltComponents.FragmentC.Builder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentCBuilder {
      this.fragment = fragment!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.FragmentC {
      Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
      return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!)
    }
  }

  /**
   * Made by FragmentCImpl for views hosted inside a fragment. It carries four ancestors, one more
   * than ViewCBuilder, and build() needs view(...) first.
   */
  class ViewWithFragmentCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl
  ) : CustomerApplication_HiltComponents.ViewWithFragmentC.Builder {
    private var view: View? = null

    override fun view(view: View): ViewWithFragmentCBuilder {
      this.view = view!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ViewWithFragmentC {
      Preconditions.checkBuilderRequirement(view, View::class.java)
      return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
          fragmentCImpl, view!!)
    }
  }

  /**
   * Made by ActivityCImpl for views attached straight to an activity; its parent chain stops at
   * the activity component, so no fragment component is involved.
   */
  class ViewCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl
  ) : CustomerApplication_HiltComponents.ViewC.Builder {
    private var view: View? = null

    override fun view(view: View): ViewCBuilder {
      this.view = view!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ViewC {
      Preconditions.checkBuilderRequirement(view, View::class.java)
      return ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view!!)
    }
  }

  /**
   * Made by ActivityCImpl for each ViewModel request. It needs both a SavedStateHandle and a
   * ViewModelLifecycle; its parents are the singleton and the retained component only, so
   * ViewModel components never hold the activity component.
   */
  class ViewModelCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl
  ) : CustomerApplication_HiltComponents.ViewModelC.Builder {
    private var savedStateHandle: SavedStateHandle? = null

    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(savedStateHandle: SavedStateHandle): ViewModelCBuilder {
      this.savedStateHandle = savedStateHandle!!
      return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder {
      this.viewModelLifecycle = viewModelLifecycle!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ViewModelC {
      // Checks run in this order, so when both values are absent the failure names
      // SavedStateHandle; supplying only the handle moves the failure to ViewModelLifecycle on the
      // next line.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
      return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!,
          viewModelLifecycle!!)
    }
  }

  /**
   * Made by SingletonCImpl.serviceComponentBuilder(). Its only parent is the singleton, so a
   * service component reaches app-wide objects but nothing tied to an activity.
   */
  class ServiceCBuilder internal constructor(
    private val singletonCImpl: SingletonCImpl
  ) : CustomerApplication_HiltComponents.ServiceC.Builder {
    private var service: Service? = null

    override fun service(service: Service): ServiceCBuilder {
      this.service = service!!
      return this
    }

    override fun build(): CustomerApplication_HiltComponents.ServiceC {
      Preconditions.checkBuilderRequirement(service, Service::class.java)
      return ServiceCImpl(singletonCImpl, service!!)
    }
  }

  /**
   * Component for views inside fragments. It adds no bindings or injection methods of its own and
   * keeps the full parent chain down to the fragment component that built it.
   */
  class ViewWithFragmentCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
    view: View
  ) : CustomerApplication_HiltComponents.ViewWithFragmentC() {
    private val viewWithFragmentCImpl: ViewWithFragmentCImpl = this
  }

  /**
   * Per-fragment component. It holds no providers; ViewModel creation is handed to the activity
   * component, and it can build child components for views inside the fragment.
   */
  class FragmentCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    fragment: Fragment
  ) : CustomerApplication_HiltComponents.FragmentC() {
    /**
     * Self-reference passed to the view builder so child view components keep this fragment
     * component as their parent.
     */
    private val fragmentCImpl: FragmentCImpl = this

    /**
     * Delegates to the activity component, so a fragment's ViewModels come from the same 51-entry
     * key set and a ViewModelCBuilder with the same parents as its activity's ViewModels.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
      return activityCImpl.getHiltInternalFactoryFactory()
    }

    /**
     * Returns a new builder on each call; every view component it builds keeps this fragment, its
     * activity and the retained component as ancestors.
     */
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder {
      return ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)
    }
  }

  /**
   * Component for views attached directly to an activity; like ViewWithFragmentCImpl it adds
   * nothing beyond its parent references.
   */
  class ViewCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    view: View
  ) : CustomerApplication_HiltComponents.ViewC() {
    private val viewCImpl: ViewCImpl = this
  }

  /**
   * Per-activity component. It fills the fields of the activities listed below from singleton
   * providers and hands out builders for fragment, view and ViewModel components. It owns no
   * providers, so every object an activity receives here is the app-wide instance cached in
   * SingletonCImpl.
   */
  class ActivityCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    activity: Activity
  ) : CustomerApplication_HiltComponents.ActivityC() {
    /**
     * Self-reference passed to the fragment and view builders so they record this activity
     * component as their parent.
     */
    private val activityCImpl: ActivityCImpl = this

    /**
     * Hands off to injectMainActivity2, which assigns the fields and returns the same activity;
     * the other non-empty inject methods follow the same pairing.
     */
    override fun injectMainActivity(activity: MainActivity) {
      injectMainActivity2(activity)
    }

    override fun injectDebugActivity(activity: DebugActivity) {
      injectDebugActivity2(activity)
    }

    /**
     * Empty body: this MapPickerActivity, from the ui.address package, gets nothing assigned by
     * this component.
     */
    override fun injectMapPickerActivity(activity: MapPickerActivity) {
    }

    /**
     * Overload for the separate MapPickerActivity class in ui.map, which also gets nothing; Kotlin
     * tells the two methods apart by parameter type.
     */
    override fun injectMapPickerActivity(activity: com.sydetor.customer.ui.map.MapPickerActivity) {
    }

    /**
     * This method and the following ones through injectRouteViewActivity have empty bodies, so
     * those activities take no fields from this component.
     */
    override fun injectAddressEditActivity(activity: AddressEditActivity) {
    }

    override fun injectAddressListActivity(activity: AddressListActivity) {
    }

    override fun injectAddressPickerActivity(activity: AddressPickerActivity) {
    }

    override fun injectAddressSelectionActivity(activity: AddressSelectionActivity) {
    }

    override fun injectTrajectoryViewActivity(activity: TrajectoryViewActivity) {
    }

    override fun injectRouteViewActivity(activity: RouteViewActivity) {
    }

    /**
     * NearbyDriversMapActivity is the one activity in this component handed an API service
     * directly, the cached DriverApiService from singleton id 34, rather than a repository.
     */
    override fun injectNearbyDriversMapActivity(activity: NearbyDriversMapActivity) {
      injectNearbyDriversMapActivity2(activity)
    }

    /**
     * WXEntryActivity receives the same cached WeChatAuthManager (singleton id 35) that
     * LoginViewModel is given, so both hold one object and see the same state.
     */
    override fun injectWXEntryActivity(activity: WXEntryActivity) {
      injectWXEntryActivity2(activity)
    }

    /**
     * Pairs the key set from getViewModelKeys with a fresh ViewModelCBuilder, so each ViewModel
     * request can build its own ViewModel component with its own SavedStateHandle and lifecycle.
     * The key map is rebuilt on every call, since nothing here keeps it.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))
    }

    /**
     * Lists the ViewModel classes this graph can build, keyed by class-name strings from each
     * ViewModel's KeyModule. The 51 passed to newMapBuilder matches the 51 puts below, one per
     * ViewModel, and sizes the map for them up front.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      val mapBuilder = MapBuilder.newMapBuilder<String, Boolean>(51)
      // Each entry pairs a key name with the Boolean from that ViewModel's KeyModule.provide().
      // The same 51 classes appear in the same order in getHiltViewModelMap; an entry present here
      // but absent there would leave a key with no provider behind it.
      mapBuilder.put(AboutUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AboutUsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(AddressPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AddressPickerViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(AddressSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AddressSearchViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(AddressSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AddressSelectionViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(AddressViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          AddressViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(CallingDriverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          CallingDriverViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ChangePasswordViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ChatListViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ChatViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(CreateShipmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          CreateShipmentViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          EditProfileViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(EnhancedCreateShipmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          EnhancedCreateShipmentViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ExceptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ExceptionViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ForgotPasswordViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          HandoverViewModel_HiltModules.KeyModule.provide())
      // Two HandoverViewModel classes exist: the unqualified one above is the ui.screen.tracking
      // class imported at the top, and this fully qualified one is from ui.viewmodel. Their keys
      // are read from separate holder classes in their own packages, giving each class its own
      // entry.
      mapBuilder.put(com.sydetor.customer.ui.viewmodel.HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          com.sydetor.customer.ui.viewmodel.HandoverViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          HomeViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(LoadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          LoadingViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(LocationServiceGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          LocationServiceGuideViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          LoginViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          MainViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(MapPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          MapPickerViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(NearbyDriversViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          NearbyDriversViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(NegotiationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          NegotiationViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(NodeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          NodeDetailViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          NotificationSettingsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderDetailViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderListViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderNegotiationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderNegotiationViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderPaymentViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderStatusDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderStatusDebugViewModel_HiltModules.KeyModule.provide())
      // OrderStatusTTSExtension is registered exactly like the ViewModels, so the factory can
      // create it by class as well.
      mapBuilder.put(OrderStatusTTSExtension_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderStatusTTSExtension_HiltModules.KeyModule.provide())
      mapBuilder.put(OrderTrackingV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          OrderTrackingV2ViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PaymentRecordsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PaymentRecordsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PaymentViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PhotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PhotoViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PriceCalculationV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PriceCalculationV2ViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PrivacySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PrivacySettingsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          ProfileViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(PushDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          PushDebugViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(RecentOrdersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          RecentOrdersViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          RegisterViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(RouteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          RouteViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(SettingsAboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SettingsAboutViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SettingsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          SplashViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(TrajectoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          TrajectoryViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(UnreadMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          UnreadMessageViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(VoiceSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          VoiceSettingsViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(VoiceTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          VoiceTestViewModel_HiltModules.KeyModule.provide())
      mapBuilder.put(WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          WalletViewModel_HiltModules.KeyModule.provide())
      // The builder holds String keys, but the declared return type is Map<Class<*>, Boolean>.
      // Callers see whatever LazyClassKeyMap.of returns for this map.
      return LazyClassKeyMap.of(mapBuilder.build())
    }

    /**
     * Returns a new builder each call; every ViewModel component it builds shares this activity's
     * retained component as parent.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
      return ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
    }

    /**
     * Each call starts a fresh fragment component builder tied to this activity component.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
      return FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)
    }

    /**
     * Same for views placed directly in the activity; fragment-hosted views get their builder from
     * FragmentCImpl instead.
     */
    override fun viewComponentBuilder(): ViewComponentBuilder {
      return ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)
    }

    /**
     * Assigns five fields, each read from a DoubleCheck provider, so the first activity to run
     * this triggers construction and later activities receive the same objects. For example,
     * provideTTSManagerProvider (id 12) first builds TTSSettingsRepository (id 85) and then
     * TtsManager; a second MainActivity gets that same TtsManager.
     */
    private fun injectMainActivity2(mainActivity: MainActivity): MainActivity {
      // First in line, so on a cold start this get() may build a chain: AppUpdateCoordinator (id
      // 27) pulls AppUpdateRepositoryImpl (21), CustomerApiService (22), Retrofit (23),
      // OkHttpClient (2) with interceptors (3, 4) and TokenManager (1), then both update handlers
      // (28, 29) and the dispatcher (24). Handler 29 builds UpdateDialogStateManager (31) on the
      // way, so the next line finds it cached.
      mainActivity.appUpdateCoordinator = singletonCImpl.appUpdateCoordinatorProvider.get()
      mainActivity.updateDialogStateManager = singletonCImpl.updateDialogStateManagerProvider.get()
      mainActivity.userPreferences = singletonCImpl.userPreferencesProvider.get()
      mainActivity.globalDriverAcceptedEventManager =
          singletonCImpl.globalDriverAcceptedEventManagerProvider.get()
      mainActivity.ttsManager = singletonCImpl.provideTTSManagerProvider.get()
      return mainActivity
    }

    /**
     * Reads HiveMqttCustomerService before PushServiceCoordinator; when the coordinator is built
     * (id 5) it asks for the same cached service, so both fields point to one instance.
     */
    private fun injectDebugActivity2(debugActivity: DebugActivity): DebugActivity {
      debugActivity.hiveMqttCustomerService = singletonCImpl.provideHiveMqttCustomerServiceProvider.get()
      debugActivity.pushServiceCoordinator = singletonCImpl.providePushServiceCoordinatorProvider.get()
      debugActivity.mqttIntegrationTest = singletonCImpl.mqttIntegrationTestProvider.get()
      return debugActivity
    }

    private fun injectNearbyDriversMapActivity2(nearbyDriversMapActivity: NearbyDriversMapActivity):
        NearbyDriversMapActivity {
      nearbyDriversMapActivity.driverApiService = singletonCImpl.provideDriverApiServiceProvider.get()
      return nearbyDriversMapActivity
    }

    private fun injectWXEntryActivity2(wxEntryActivity: WXEntryActivity): WXEntryActivity {
      wxEntryActivity.weChatAuthManager = singletonCImpl.weChatAuthManagerProvider.get()
      return wxEntryActivity
    }
  }

  /**
   * Sits between SingletonCImpl and the activity components. It keeps one
   * ActivityRetainedLifecycle and makes activity builders, each of which gets this instance as
   * parent.
   */
  class ActivityRetainedCImpl(
    private val singletonCImpl: SingletonCImpl,
    savedStateHandleHolder: SavedStateHandleHolder
  ) : CustomerApplication_HiltComponents.ActivityRetainedC() {
    /**
     * Assigned once by initialize() during construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle>

    private val activityRetainedCImpl: ActivityRetainedCImpl = this

    init {
      initialize(savedStateHandleHolder)
    }

    private fun initialize(savedStateHandleHolder: SavedStateHandleHolder) {
      // DoubleCheck caches the result, so getActivityRetainedLifecycle returns the same object for
      // the life of this component, however many times it is called.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl,
          activityRetainedCImpl, 0))
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
      return provideActivityRetainedLifecycleProvider.get()
    }

    override fun activityComponentBuilder(): ActivityComponentBuilder {
      return ActivityCBuilder(singletonCImpl, activityRetainedCImpl)
    }

    /**
     * Maps id 0 to the library's retained-lifecycle factory; any other id throws AssertionError
     * carrying that id, so id 1 fails with AssertionError(1).
     */
    class SwitchingProvider<T>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val id: Int
    ) : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        when (id) {
          0 -> return (ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
              as T)
          else -> throw AssertionError(id)
        }
      }
    }
  }

  /**
   * Per-service component. Its only parent is the singleton, and both injection methods fill
   * fields through the services' MembersInjector helpers with app-wide instances.
   */
  class ServiceCImpl(
    private val singletonCImpl: SingletonCImpl,
    service: Service
  ) : CustomerApplication_HiltComponents.ServiceC() {
    private val serviceCImpl: ServiceCImpl = this

    override fun injectMqttKeepAliveService(service: MqttKeepAliveService) {
      injectMqttKeepAliveService2(service)
    }

    override fun injectWebSocketForegroundService(service: WebSocketForegroundService) {
      injectWebSocketForegroundService2(service)
    }

    /**
     * The HiveMqttCustomerService handed over is the cached one from singleton id 16, the same
     * instance CustomerApplication, DebugActivity and several ViewModels receive.
     */
    private fun injectMqttKeepAliveService2(mqttKeepAliveService: MqttKeepAliveService):
        MqttKeepAliveService {
      MqttKeepAliveService_MembersInjector.injectHiveMqttService(mqttKeepAliveService,
          singletonCImpl.provideHiveMqttCustomerServiceProvider.get())
      return mqttKeepAliveService
    }

    /**
     * Three fields in order: the repository.ChatRepository from id 20, not ChatRepositoryImpl;
     * NetworkMonitor from id 88, a different type from NetworkStateMonitor (id 73); and the shared
     * TokenManager.
     */
    private fun injectWebSocketForegroundService2(webSocketForegroundService:
        WebSocketForegroundService): WebSocketForegroundService {
      WebSocketForegroundService_MembersInjector.injectChatRepository(webSocketForegroundService,
          singletonCImpl.chatRepositoryProvider.get())
      WebSocketForegroundService_MembersInjector.injectNetworkMonitor(webSocketForegroundService,
          singletonCImpl.networkMonitorProvider.get())
      WebSocketForegroundService_MembersInjector.injectTokenManager(webSocketForegroundService,
          singletonCImpl.tokenManagerProvider.get())
      return webSocketForegroundService
    }
  }

  /**
   * Per-ViewModel-request component. Its 51 providers are plain SwitchingProviders without
   * DoubleCheck, so each get() constructs a new ViewModel; only the dependencies fetched from
   * SingletonCImpl are shared between ViewModels. The use-case methods further down also build a
   * new use case per call.
   */
  class ViewModelCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    savedStateHandle: SavedStateHandle,
    viewModelLifecycle: ViewModelLifecycle
  ) : CustomerApplication_HiltComponents.ViewModelC() {
    /**
     * Each provider field here is assigned once by initialize, initialize2 or initialize3, and its
     * SwitchingProvider id is the branch in get() that builds it; aboutUsViewModelProvider, for
     * instance, is id 0.
     */
    internal lateinit var aboutUsViewModelProvider: Provider<AboutUsViewModel>

    internal lateinit var addressPickerViewModelProvider: Provider<AddressPickerViewModel>

    internal lateinit var addressSearchViewModelProvider: Provider<AddressSearchViewModel>

    internal lateinit var addressSelectionViewModelProvider: Provider<AddressSelectionViewModel>

    internal lateinit var addressViewModelProvider: Provider<AddressViewModel>

    internal lateinit var callingDriverViewModelProvider: Provider<CallingDriverViewModel>

    internal lateinit var changePasswordViewModelProvider: Provider<ChangePasswordViewModel>

    internal lateinit var chatListViewModelProvider: Provider<ChatListViewModel>

    internal lateinit var chatViewModelProvider: Provider<ChatViewModel>

    internal lateinit var createShipmentViewModelProvider: Provider<CreateShipmentViewModel>

    internal lateinit var editProfileViewModelProvider: Provider<EditProfileViewModel>

    internal lateinit var enhancedCreateShipmentViewModelProvider: Provider<EnhancedCreateShipmentViewModel>

    internal lateinit var exceptionViewModelProvider: Provider<ExceptionViewModel>

    internal lateinit var forgotPasswordViewModelProvider: Provider<ForgotPasswordViewModel>

    internal lateinit var handoverViewModelProvider: Provider<HandoverViewModel>

    /**
     * Provider for the ui.viewmodel HandoverViewModel (id 15); the field above without the suffix
     * serves the ui.screen.tracking class (id 14).
     */
    internal lateinit var handoverViewModelProvider2: Provider<com.sydetor.customer.ui.viewmodel.HandoverViewModel>

    internal lateinit var homeViewModelProvider: Provider<HomeViewModel>

    internal lateinit var loadingViewModelProvider: Provider<LoadingViewModel>

    internal lateinit var locationServiceGuideViewModelProvider: Provider<LocationServiceGuideViewModel>

    internal lateinit var loginViewModelProvider: Provider<LoginViewModel>

    internal lateinit var mainViewModelProvider: Provider<MainViewModel>

    internal lateinit var mapPickerViewModelProvider: Provider<MapPickerViewModel>

    internal lateinit var nearbyDriversViewModelProvider: Provider<NearbyDriversViewModel>

    internal lateinit var negotiationViewModelProvider: Provider<NegotiationViewModel>

    internal lateinit var nodeDetailViewModelProvider: Provider<NodeDetailViewModel>

    internal lateinit var notificationSettingsViewModelProvider: Provider<NotificationSettingsViewModel>

    internal lateinit var orderDetailViewModelProvider: Provider<OrderDetailViewModel>

    internal lateinit var orderListViewModelProvider: Provider<OrderListViewModel>

    internal lateinit var orderNegotiationViewModelProvider: Provider<OrderNegotiationViewModel>

    internal lateinit var orderPaymentViewModelProvider: Provider<OrderPaymentViewModel>

    internal lateinit var orderStatusDebugViewModelProvider: Provider<OrderStatusDebugViewModel>

    internal lateinit var orderStatusTTSExtensionProvider: Provider<OrderStatusTTSExtension>

    internal lateinit var orderTrackingV2ViewModelProvider: Provider<OrderTrackingV2ViewModel>

    internal lateinit var paymentRecordsViewModelProvider: Provider<PaymentRecordsViewModel>

    internal lateinit var paymentViewModelProvider: Provider<PaymentViewModel>

    internal lateinit var photoViewModelProvider: Provider<PhotoViewModel>

    internal lateinit var priceCalculationV2ViewModelProvider: Provider<PriceCalculationV2ViewModel>

    internal lateinit var privacySettingsViewModelProvider: Provider<PrivacySettingsViewModel>

    internal lateinit var profileViewModelProvider: Provider<ProfileViewModel>

    internal lateinit var pushDebugViewModelProvider: Provider<PushDebugViewModel>

    internal lateinit var recentOrdersViewModelProvider: Provider<RecentOrdersViewModel>

    internal lateinit var registerViewModelProvider: Provider<RegisterViewModel>

    internal lateinit var routeViewModelProvider: Provider<RouteViewModel>

    internal lateinit var settingsAboutViewModelProvider: Provider<SettingsAboutViewModel>

    internal lateinit var settingsViewModelProvider: Provider<SettingsViewModel>

    internal lateinit var splashViewModelProvider: Provider<SplashViewModel>

    internal lateinit var trajectoryViewModelProvider: Provider<TrajectoryViewModel>

    internal lateinit var unreadMessageViewModelProvider: Provider<UnreadMessageViewModel>

    internal lateinit var voiceSettingsViewModelProvider: Provider<VoiceSettingsViewModel>

    internal lateinit var voiceTestViewModelProvider: Provider<VoiceTestViewModel>

    internal lateinit var walletViewModelProvider: Provider<WalletViewModel>

    /**
     * Passed to every SwitchingProvider so branches such as ids 9, 11 and 36 can call the use-case
     * methods on this component.
     */
    private val viewModelCImpl: ViewModelCImpl = this

    /**
     * The three calls together assign all 51 provider fields: ids 0–24, then 25–49, then 50. None
     * calls get(), so no ViewModel is built during construction.
     */
    init {
      initialize(savedStateHandle, viewModelLifecycle)
      initialize2(savedStateHandle, viewModelLifecycle)
      initialize3(savedStateHandle, viewModelLifecycle)
    }

    private fun initialize(savedStateHandle: SavedStateHandle, viewModelLifecycle: ViewModelLifecycle) {
      this.aboutUsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0)
      this.addressPickerViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 1)
      this.addressSearchViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 2)
      this.addressSelectionViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 3)
      this.addressViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4)
      this.callingDriverViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 5)
      this.changePasswordViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 6)
      this.chatListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          7)
      this.chatViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8)
      this.createShipmentViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 9)
      this.editProfileViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 10)
      this.enhancedCreateShipmentViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 11)
      this.exceptionViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          12)
      this.forgotPasswordViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 13)
      this.handoverViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          14)
      this.handoverViewModelProvider2 = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          15)
      this.homeViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16)
      this.loadingViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          17)
      this.locationServiceGuideViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 18)
      this.loginViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19)
      this.mainViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20)
      this.mapPickerViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          21)
      this.nearbyDriversViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 22)
      this.negotiationViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 23)
      this.nodeDetailViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          24)
    }

    private fun initialize2(savedStateHandle: SavedStateHandle, viewModelLifecycle: ViewModelLifecycle) {
      this.notificationSettingsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 25)
      this.orderDetailViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 26)
      this.orderListViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          27)
      this.orderNegotiationViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 28)
      this.orderPaymentViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 29)
      this.orderStatusDebugViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 30)
      this.orderStatusTTSExtensionProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 31)
      this.orderTrackingV2ViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 32)
      this.paymentRecordsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 33)
      this.paymentViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          34)
      this.photoViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35)
      this.priceCalculationV2ViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 36)
      this.privacySettingsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 37)
      this.profileViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          38)
      this.pushDebugViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          39)
      this.recentOrdersViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 40)
      this.registerViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          41)
      this.routeViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42)
      this.settingsAboutViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 43)
      this.settingsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          44)
      this.splashViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45)
      this.trajectoryViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          46)
      this.unreadMessageViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 47)
      this.voiceSettingsViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl,
          viewModelCImpl, 48)
      this.voiceTestViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl,
          49)
    }

    private fun initialize3(savedStateHandle: SavedStateHandle, viewModelLifecycle: ViewModelLifecycle) {
      this.walletViewModelProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50)
    }

    /**
     * Builds a new CalculatePriceV2UseCase on each call around the cached PriceRepositoryImpl (id
     * 51). PriceCalculationV2ViewModel (id 36) takes both this use case and the repository, so
     * both point to the same repository object.
     */
    fun calculatePriceV2UseCase(): CalculatePriceV2UseCase {
      return CalculatePriceV2UseCase(singletonCImpl.priceRepositoryImplProvider.get())
    }

    /**
     * Like the three shipment use cases below, this wraps bindShipmentRepositoryProvider, whose
     * DoubleCheck hands every caller one ShipmentRepositoryImpl; CreateShipmentViewModel (id 9)
     * thus gets three use cases over one repository.
     */
    fun createOrderIntentUseCase(): CreateOrderIntentUseCase {
      return CreateOrderIntentUseCase(singletonCImpl.bindShipmentRepositoryProvider.get())
    }

    fun createShipmentUseCase(): CreateShipmentUseCase {
      return CreateShipmentUseCase(singletonCImpl.bindShipmentRepositoryProvider.get())
    }

    fun getOrderIntentStatusUseCase(): GetOrderIntentStatusUseCase {
      return GetOrderIntentStatusUseCase(singletonCImpl.bindShipmentRepositoryProvider.get())
    }

    /**
     * Among the ViewModels here, only EnhancedCreateShipmentViewModel (id 11) takes this use case,
     * in the slot where CreateShipmentViewModel takes CalculatePriceV2UseCase.
     */
    fun getPriceEstimateUseCase(): GetPriceEstimateUseCase {
      return GetPriceEstimateUseCase(singletonCImpl.bindShipmentRepositoryProvider.get())
    }

    /**
     * Maps each ViewModel class to its provider, listing the same 51 classes in the same order as
     * ActivityCImpl.getViewModelKeys. The builder's values are typed Provider<out ViewModel> and
     * its keys are strings, so the wrapped result is cast to the declared map type unchecked. No
     * provider is called here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
      val mapBuilder = MapBuilder.newMapBuilder<String, Provider<out ViewModel>>(51)
      mapBuilder.put(AboutUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, aboutUsViewModelProvider)
      mapBuilder.put(AddressPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          addressPickerViewModelProvider)
      mapBuilder.put(AddressSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          addressSearchViewModelProvider)
      mapBuilder.put(AddressSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          addressSelectionViewModelProvider)
      mapBuilder.put(AddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, addressViewModelProvider)
      mapBuilder.put(CallingDriverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          callingDriverViewModelProvider)
      mapBuilder.put(ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          changePasswordViewModelProvider)
      mapBuilder.put(ChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, chatListViewModelProvider)
      mapBuilder.put(ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, chatViewModelProvider)
      mapBuilder.put(CreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          createShipmentViewModelProvider)
      mapBuilder.put(EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          editProfileViewModelProvider)
      mapBuilder.put(EnhancedCreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          enhancedCreateShipmentViewModelProvider)
      mapBuilder.put(ExceptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          exceptionViewModelProvider)
      mapBuilder.put(ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          forgotPasswordViewModelProvider)
      mapBuilder.put(HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, handoverViewModelProvider)
      // Second HandoverViewModel entry, bound to handoverViewModelProvider2 so the ui.viewmodel
      // class gets its own provider.
      mapBuilder.put(com.sydetor.customer.ui.viewmodel.HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          handoverViewModelProvider2)
      mapBuilder.put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider)
      mapBuilder.put(LoadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, loadingViewModelProvider)
      mapBuilder.put(LocationServiceGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          locationServiceGuideViewModelProvider)
      mapBuilder.put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, loginViewModelProvider)
      mapBuilder.put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mainViewModelProvider)
      mapBuilder.put(MapPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          mapPickerViewModelProvider)
      mapBuilder.put(NearbyDriversViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          nearbyDriversViewModelProvider)
      mapBuilder.put(NegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          negotiationViewModelProvider)
      mapBuilder.put(NodeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          nodeDetailViewModelProvider)
      mapBuilder.put(NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          notificationSettingsViewModelProvider)
      mapBuilder.put(OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderDetailViewModelProvider)
      mapBuilder.put(OrderListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderListViewModelProvider)
      mapBuilder.put(OrderNegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderNegotiationViewModelProvider)
      mapBuilder.put(OrderPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderPaymentViewModelProvider)
      mapBuilder.put(OrderStatusDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderStatusDebugViewModelProvider)
      mapBuilder.put(OrderStatusTTSExtension_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderStatusTTSExtensionProvider)
      mapBuilder.put(OrderTrackingV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          orderTrackingV2ViewModelProvider)
      mapBuilder.put(PaymentRecordsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          paymentRecordsViewModelProvider)
      mapBuilder.put(PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, paymentViewModelProvider)
      mapBuilder.put(PhotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, photoViewModelProvider)
      mapBuilder.put(PriceCalculationV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          priceCalculationV2ViewModelProvider)
      mapBuilder.put(PrivacySettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          privacySettingsViewModelProvider)
      mapBuilder.put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileViewModelProvider)
      mapBuilder.put(PushDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          pushDebugViewModelProvider)
      mapBuilder.put(RecentOrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          recentOrdersViewModelProvider)
      mapBuilder.put(RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, registerViewModelProvider)
      mapBuilder.put(RouteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, routeViewModelProvider)
      mapBuilder.put(SettingsAboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          settingsAboutViewModelProvider)
      mapBuilder.put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, settingsViewModelProvider)
      mapBuilder.put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, splashViewModelProvider)
      mapBuilder.put(TrajectoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          trajectoryViewModelProvider)
      mapBuilder.put(UnreadMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          unreadMessageViewModelProvider)
      mapBuilder.put(VoiceSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          voiceSettingsViewModelProvider)
      mapBuilder.put(VoiceTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
          voiceTestViewModelProvider)
      mapBuilder.put(WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, walletViewModelProvider)
      return LazyClassKeyMap.of(mapBuilder.build()) as Map<Class<*>, javax.inject.Provider<ViewModel>>
    }

    /**
     * Empty: no ViewModel here is built through an assisted factory, so every ViewModel comes from
     * getHiltViewModelMap.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
      return Collections.emptyMap()
    }

    /**
     * Chooses the ViewModel to construct by id. Each branch evaluates its arguments left to right,
     * so singleton dependencies are built on first use in that order; an id outside 0–50 throws
     * AssertionError with the id.
     */
    class SwitchingProvider<T>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val viewModelCImpl: ViewModelCImpl,
      private val id: Int
    ) : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        when (id) {
          // Reads the application context straight from the module factory; singleton id 30
          // returns the same module context, only through a cache.
          0 -> return AboutUsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.provideCustomerApiServiceProvider.get()) as T
          // AddressPickerViewModel and AddressViewModel (id 4) take the same two cached
          // repositories, so both hold the same AddressRepositoryImpl and RegionRepositoryImpl
          // instances.
          1 -> return AddressPickerViewModel(singletonCImpl.addressRepositoryImplProvider.get(),
              singletonCImpl.regionRepositoryImplProvider.get()) as T
          // Uses BaiduAddressSearchServiceImpl (id 40), the same cached instance
          // MapPickerViewModel and both create-shipment ViewModels receive.
          2 -> return AddressSearchViewModel(singletonCImpl.baiduAddressSearchServiceImplProvider.get()) as T
          // AddressSelectionViewModel gets UserLocationManager (id 43), whose first build also
          // creates LocationService (id 44).
          3 -> return AddressSelectionViewModel(singletonCImpl.addressRepositoryImplProvider.get(),
              singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.userLocationManagerProvider.get()) as T
          4 -> return AddressViewModel(singletonCImpl.addressRepositoryImplProvider.get(),
              singletonCImpl.regionRepositoryImplProvider.get()) as T
          // CallingDriverViewModel takes service.WebSocketManager (id 8) and the
          // repository.ChatRepository (id 20) built on it, not ChatRepositoryImpl; it also shares
          // GlobalDriverAcceptedEventManager (id 14) with MainActivity and the push stack.
          5 -> return CallingDriverViewModel(singletonCImpl.orderRepositoryImplProvider.get(),
              singletonCImpl.provideWebSocketManagerProvider.get(),
              singletonCImpl.chatRepositoryProvider.get(),
              singletonCImpl.driverRepositoryProvider.get(),
              singletonCImpl.globalDriverAcceptedEventManagerProvider.get(),
              singletonCImpl.provideCustomerApiServiceProvider.get()) as T
          6 -> return ChangePasswordViewModel(singletonCImpl.userRepositoryImplProvider.get()) as T
          // ChatListViewModel, ChatViewModel, OrderNegotiationViewModel and UnreadMessageViewModel
          // use ChatRepositoryImpl (id 47), whose first build also makes ChatApiService (48) and
          // ReadStatusManager (49).
          7 -> return ChatListViewModel(singletonCImpl.chatRepositoryImplProvider.get(),
              singletonCImpl.provideUnifiedMessageReceiverProvider.get()) as T
          8 -> return ChatViewModel(singletonCImpl.chatRepositoryImplProvider.get(),
              singletonCImpl.orderRepositoryImplProvider.get(),
              singletonCImpl.tokenManagerProvider.get(),
              singletonCImpl.provideUnifiedMessageReceiverProvider.get()) as T
          // Takes twelve arguments. Four are use cases built fresh by this component: three share
          // one ShipmentRepositoryImpl and the fourth wraps PriceRepositoryImpl. PaymentManager
          // (id 53) is built with AlipayManager (id 54) first, since its own arguments are
          // evaluated in order.
          9 -> return CreateShipmentViewModel(viewModelCImpl.createShipmentUseCase(),
              viewModelCImpl.createOrderIntentUseCase(),
              viewModelCImpl.getOrderIntentStatusUseCase(),
              viewModelCImpl.calculatePriceV2UseCase(), singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.addressRepositoryImplProvider.get(),
              singletonCImpl.baiduAddressSearchServiceImplProvider.get(),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.userLocationManagerProvider.get(),
              singletonCImpl.formDataManagerProvider.get(),
              singletonCImpl.provideTTSManagerProvider.get(),
              singletonCImpl.paymentManagerProvider.get()) as T
          // Receives the Application object from ProvideApplicationFactory rather than a Context,
          // as do LoginViewModel, OrderTrackingV2ViewModel and PushDebugViewModel.
          10 -> return EditProfileViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
              singletonCImpl.userRepositoryImplProvider.get()) as T
          // Swaps CalculatePriceV2UseCase for GetPriceEstimateUseCase and PaymentManager for
          // PaymentStatusSyncService plus PaymentRepositoryImpl. Building the sync service (id 55)
          // fetches HiveMqttCustomerService and then PaymentRepositoryImpl (id 56); the last
          // argument here then receives that same cached repository.
          11 -> return EnhancedCreateShipmentViewModel(viewModelCImpl.createShipmentUseCase(),
              viewModelCImpl.getPriceEstimateUseCase(), viewModelCImpl.createOrderIntentUseCase(),
              viewModelCImpl.getOrderIntentStatusUseCase(), singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.baiduAddressSearchServiceImplProvider.get(),
              singletonCImpl.tokenManagerProvider.get(),
              singletonCImpl.userLocationManagerProvider.get(),
              singletonCImpl.formDataManagerProvider.get(),
              singletonCImpl.provideTTSManagerProvider.get(),
              singletonCImpl.paymentStatusSyncServiceProvider.get(),
              singletonCImpl.paymentRepositoryImplProvider.get()) as T
          // ExceptionViewModel, both HandoverViewModels, LoadingViewModel, NodeDetailViewModel,
          // RouteViewModel and OrderTrackingV2ViewModel share TrackingRepositoryImpl (id 58),
          // which on first build pulls TrackingApiService, CustomerApiService, GeocodingRepository
          // and OrderRepositoryImpl.
          12 -> return ExceptionViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as
              T
          13 -> return ForgotPasswordViewModel(singletonCImpl.authRepositoryImplProvider.get()) as T
          14 -> return HandoverViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as T
          // Same constructor argument as id 14, but this is the ui.viewmodel HandoverViewModel;
          // the two are separate classes.
          15 -> return com.sydetor.customer.ui.viewmodel.HandoverViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as T
          16 -> return HomeViewModel(singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.orderRepositoryImplProvider.get(), singletonCImpl.driverRepositoryProvider.get(),
              singletonCImpl.userLocationManagerProvider.get()) as T
          17 -> return LoadingViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as T
          // LocationService here is the cached id 44 instance, the same one UserLocationManager
          // and MapPickerViewModel hold.
          18 -> return LocationServiceGuideViewModel(singletonCImpl.locationServiceProvider.get()) as T
          // Eleven arguments. The seven auth use cases come from bind providers, so each is one
          // cached object; six of them wrap AuthRepositoryImpl (id 61), and the WeChat login slot
          // is filled by FakeLoginWithWeChatUseCase (id 67), which takes no arguments. The
          // repository itself is also passed last.
          19 -> return LoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
              singletonCImpl.bindSendVerificationCodeUseCaseProvider.get(),
              singletonCImpl.bindLoginWithPasswordUseCaseProvider.get(),
              singletonCImpl.bindLoginWithCodeUseCaseProvider.get(),
              singletonCImpl.bindLoginWithWeChatUseCaseProvider.get(),
              singletonCImpl.bindSendRegisterVerificationCodeUseCaseProvider.get(),
              singletonCImpl.bindRegisterUserUseCaseProvider.get(),
              singletonCImpl.bindCheckPhoneExistsUseCaseProvider.get(),
              singletonCImpl.weChatAuthManagerProvider.get(),
              singletonCImpl.providePhoneNumberDetectorProvider.get(),
              singletonCImpl.authRepositoryImplProvider.get()) as T
          // MainViewModel receives repository.ChatRepository and OrderStatusVoiceService (id 72);
          // building that service asks for the same ChatRepository and TtsManager, so all of them
          // share instances.
          20 -> return MainViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.chatRepositoryProvider.get(),
              singletonCImpl.orderStatusVoiceServiceProvider.get(),
              singletonCImpl.paymentNotificationServiceProvider.get(),
              singletonCImpl.provideHiveMqttCustomerServiceProvider.get(),
              singletonCImpl.provideNetworkStateMonitorProvider.get()) as T
          21 -> return MapPickerViewModel(singletonCImpl.baiduAddressSearchServiceImplProvider.get(),
              singletonCImpl.locationServiceProvider.get()) as T
          // NearbyDriversViewModel uses DriverRepository (id 46), built on the same
          // DriverApiService that NearbyDriversMapActivity gets directly.
          22 -> return NearbyDriversViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.driverRepositoryProvider.get()) as T
          // NegotiationRepository (id 74) builds NegotiationApiService (id 75) on first use;
          // TtsManager is the shared one.
          23 -> return NegotiationViewModel(singletonCImpl.negotiationRepositoryProvider.get(),
              singletonCImpl.provideTTSManagerProvider.get()) as T
          24 -> return NodeDetailViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as T
          25 -> return NotificationSettingsViewModel(singletonCImpl.notificationSettingsRepositoryProvider.get()) as T
          26 -> return OrderDetailViewModel(singletonCImpl.orderRepositoryImplProvider.get()) as T
          // OrderListViewModel is handed two different WebSocketManager types:
          // OrderWebSocketListener (id 77) is built on data.websocket.WebSocketManager (id 78),
          // while the third argument is service.WebSocketManager (id 8). They are separate objects
          // with separate caches.
          27 -> return OrderListViewModel(singletonCImpl.orderRepositoryImplProvider.get(),
              singletonCImpl.orderWebSocketListenerProvider.get(),
              singletonCImpl.provideWebSocketManagerProvider.get(),
              singletonCImpl.tokenManagerProvider.get()) as T
          28 -> return OrderNegotiationViewModel(singletonCImpl.chatRepositoryImplProvider.get()) as T
          // OrderPaymentViewModel and PaymentViewModel (id 34) share one PaymentRepositoryImpl and
          // one PaymentManager.
          29 -> return OrderPaymentViewModel(singletonCImpl.orderRepositoryImplProvider.get(),
              singletonCImpl.paymentRepositoryImplProvider.get(),
              singletonCImpl.paymentManagerProvider.get()) as T
          // OrderStatusDebugViewModel gets the same ChatRepository and OrderStatusVoiceService as
          // MainViewModel.
          30 -> return OrderStatusDebugViewModel(singletonCImpl.tokenManagerProvider.get(),
              singletonCImpl.chatRepositoryProvider.get(),
              singletonCImpl.orderStatusVoiceServiceProvider.get()) as T
          // Needs only TtsManager; on a cold start fetching it first builds TTSSettingsRepository
          // (id 85).
          31 -> return OrderStatusTTSExtension(singletonCImpl.provideTTSManagerProvider.get()) as T
          // Eight arguments: besides the order and tracking repositories it takes
          // service.WebSocketManager (id 8), HiveMqttCustomerService (id 16), TokenManager, Gson
          // (id 15) and CustomerApiService (id 22), all cached singletons.
          32 -> return OrderTrackingV2ViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
              singletonCImpl.orderRepositoryImplProvider.get(),
              singletonCImpl.trackingRepositoryImplProvider.get(),
              singletonCImpl.provideWebSocketManagerProvider.get(),
              singletonCImpl.provideHiveMqttCustomerServiceProvider.get(),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.provideGsonProvider.get(),
              singletonCImpl.provideCustomerApiServiceProvider.get()) as T
          33 -> return PaymentRecordsViewModel(singletonCImpl.paymentRepositoryImplProvider.get()) as T
          // Arguments run in order, so PaymentRepositoryImpl (id 56) is fetched before
          // PaymentStatusSyncService (id 55), which then finds the repository already cached.
          34 -> return PaymentViewModel(singletonCImpl.paymentRepositoryImplProvider.get(),
              singletonCImpl.paymentManagerProvider.get(),
              singletonCImpl.paymentStatusSyncServiceProvider.get(),
              singletonCImpl.orderRepositoryImplProvider.get()) as T
          // PhotoRepositoryImpl (id 80) is built on TrackingApiService, the same cached service
          // TrackingRepositoryImpl and TrajectoryRepository use.
          35 -> return PhotoViewModel(singletonCImpl.photoRepositoryImplProvider.get()) as T
          36 -> return PriceCalculationV2ViewModel(viewModelCImpl.calculatePriceV2UseCase(),
              singletonCImpl.priceRepositoryImplProvider.get()) as T
          // PrivacySettingsViewModel gets PreferencesManager (id 81), a separate type from the
          // UserPreferences (id 32) that SettingsViewModel uses.
          37 -> return PrivacySettingsViewModel(singletonCImpl.preferencesManagerProvider.get()) as T
          38 -> return ProfileViewModel(singletonCImpl.userRepositoryImplProvider.get(),
              ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T
          // PushDebugViewModel reaches into the push stack: JPushManager (id 6),
          // EnhancedWebSocketManager (id 82), UnifiedMessageReceiver (id 10) and OrderPushManager
          // (id 11), each the shared instance.
          39 -> return PushDebugViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
              singletonCImpl.provideJPushManagerProvider.get(),
              singletonCImpl.enhancedWebSocketManagerProvider.get(),
              singletonCImpl.provideUnifiedMessageReceiverProvider.get(),
              singletonCImpl.provideOrderPushManagerProvider.get()) as T
          40 -> return RecentOrdersViewModel(singletonCImpl.orderRepositoryImplProvider.get()) as T
          // RegisterViewModel uses two of the same bind providers as LoginViewModel, so both
          // ViewModels hold the same two use-case objects.
          41 -> return RegisterViewModel(singletonCImpl.bindSendRegisterVerificationCodeUseCaseProvider.get(),
              singletonCImpl.bindRegisterUserUseCaseProvider.get()) as T
          42 -> return RouteViewModel(singletonCImpl.trackingRepositoryImplProvider.get()) as T
          // SettingsAboutViewModel shares AppUpdateRepositoryImpl (id 21) and
          // AppUpdateTriggerDispatcher (id 24) with AppUpdateCoordinator and
          // AppUpdateTriggerReceiver.
          43 -> return SettingsAboutViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.appUpdateRepositoryImplProvider.get(),
              singletonCImpl.appUpdateTriggerDispatcherProvider.get()) as T
          44 -> return SettingsViewModel(singletonCImpl.userPreferencesProvider.get(),
              singletonCImpl.userRepositoryImplProvider.get()) as T
          // SplashViewModel needs only TokenManager (id 1).
          45 -> return SplashViewModel(singletonCImpl.tokenManagerProvider.get()) as T
          // TrajectoryRepository (id 83) builds BaiduTraceManager (id 84) first, then takes the
          // shared TrackingApiService.
          46 -> return TrajectoryViewModel(singletonCImpl.trajectoryRepositoryProvider.get()) as T
          47 -> return UnreadMessageViewModel(singletonCImpl.chatRepositoryImplProvider.get(),
              singletonCImpl.tokenManagerProvider.get(),
              singletonCImpl.provideUnifiedMessageReceiverProvider.get()) as T
          // TtsManager was itself built from TTSSettingsRepository (id 85), so
          // VoiceSettingsViewModel and the manager it holds refer to one repository instance.
          48 -> return VoiceSettingsViewModel(singletonCImpl.provideTTSManagerProvider.get(),
              singletonCImpl.provideTTSSettingsRepositoryProvider.get()) as T
          49 -> return VoiceTestViewModel(singletonCImpl.provideWebSocketManagerProvider.get(),
              singletonCImpl.orderStatusVoiceServiceProvider.get(),
              singletonCImpl.userRepositoryImplProvider.get()) as T
          // Worked chain on a cold start: walletViewModelProvider.get() runs id 50, which fetches
          // WalletRepositoryImpl (id 86), WalletApiService (id 87), Retrofit (id 23), OkHttpClient
          // (id 2) with logging (3) and auth (4) interceptors and TokenManager (1), plus Gson
          // (15). A second WalletViewModel reuses all of those and only constructs itself.
          50 -> return WalletViewModel(singletonCImpl.walletRepositoryImplProvider.get()) as T
          else -> throw AssertionError(id)
        }
      }
    }
  }

  /**
   * App-wide component. It holds 89 provider fields (SwitchingProvider ids 0–88); most are wrapped
   * with DoubleCheck.provider at construction. All fields are lateinit and set in init, so no accessor may run
   * before construction finishes.
   */
  class SingletonCImpl(
    internal val applicationContextModule: ApplicationContextModule
  ) : CustomerApplication_HiltComponents.SingletonC() {
    /**
     * TokenManager (id 1) sits at the root of most chains: the auth interceptor, image loader,
     * JPush, both realtime services and several repositories ask for it, and DoubleCheck makes
     * them share the one instance built from the application context.
     */
    internal lateinit var tokenManagerProvider: Provider<TokenManager>

    /**
     * Cached wrapper (id 30) around the module's application context. Some consumers read it
     * through this field while others call the module factory directly; both get the module's
     * context.
     */
    internal lateinit var provideContextProvider: Provider<Context>

    /**
     * The OkHttpClient (id 2) is built from this logging interceptor (id 3) and the auth
     * interceptor below (id 4); fetching the client builds both interceptors first.
     */
    internal lateinit var provideHttpLoggingInterceptorProvider: Provider<HttpLoggingInterceptor>

    internal lateinit var provideAuthInterceptorProvider: Provider<Interceptor>

    internal lateinit var provideOkHttpClientProvider: Provider<OkHttpClient>

    /**
     * The ImageLoader (id 0) is given the same cached OkHttpClient that Retrofit (id 23) uses,
     * plus TokenManager, so image loading and API calls share one client.
     */
    internal lateinit var provideImageLoaderProvider: Provider<ImageLoader>

    /**
     * SharedPreferences from NetworkModule (id 7), read by JPushManager (id 6).
     */
    internal lateinit var provideSharedPreferencesProvider: Provider<SharedPreferences>

    /**
     * The push and realtime fields below are built by PushModule and reference one another; the
     * WebSocketMessageBridge (id 9), for example, needs WebSocketManager (id 8),
     * UnifiedMessageReceiver (id 10) and Gson (id 15).
     */
    internal lateinit var provideJPushManagerProvider: Provider<JPushManager>

    /**
     * service.WebSocketManager (id 8). A second type with the same simple name,
     * data.websocket.WebSocketManager, lives in webSocketManagerProvider further down; the two are
     * distinct types with distinct instances.
     */
    internal lateinit var provideWebSocketManagerProvider: Provider<WebSocketManager>

    internal lateinit var provideWebSocketMessageBridgeProvider: Provider<WebSocketMessageBridge>

    internal lateinit var provideOrderPushManagerProvider: Provider<OrderPushManager>

    /**
     * TtsManager (id 12) is built from TTSSettingsRepository (id 85), whose field is assigned only
     * in initialize4; this works because nothing calls get() until construction is over.
     */
    internal lateinit var provideTTSManagerProvider: Provider<TtsManager>

    internal lateinit var provideNotificationHelperProvider: Provider<NotificationHelper>

    /**
     * No-argument manager (id 14) shared by MainActivity, CallingDriverViewModel,
     * UnifiedMessageReceiver and HiveMqttCustomerService.
     */
    internal lateinit var globalDriverAcceptedEventManagerProvider:
        Provider<GlobalDriverAcceptedEventManager>

    /**
     * One Gson (id 15) from NetworkModule serves Retrofit, the message bridge, the receiver, the
     * MQTT service, data.websocket.WebSocketManager, AuthRepositoryImpl and more.
     */
    internal lateinit var provideGsonProvider: Provider<Gson>

    /**
     * UnifiedMessageReceiver (id 10) takes context, OrderPushManager, TtsManager,
     * NotificationHelper, the accepted-event manager and Gson; HiveMqttCustomerService, the
     * bridge, EnhancedWebSocketManager and the coordinator all receive this one instance.
     */
    internal lateinit var provideUnifiedMessageReceiverProvider: Provider<UnifiedMessageReceiver>

    internal lateinit var provideMqttConnectionPrefsProvider: Provider<MqttConnectionPrefs>

    /**
     * HiveMqttCustomerService (id 16) takes seven arguments; building it also builds
     * MqttConnectionPrefs (17) and, if not yet cached, the receiver, TtsManager and accepted-event
     * manager.
     */
    internal lateinit var provideHiveMqttCustomerServiceProvider: Provider<HiveMqttCustomerService>

    /**
     * PushServiceCoordinator (id 5) joins JPushManager, service.WebSocketManager, the bridge,
     * HiveMqttCustomerService and the receiver, so fetching it can build most of the push stack at
     * once.
     */
    internal lateinit var providePushServiceCoordinatorProvider: Provider<PushServiceCoordinator>

    /**
     * ConnectionPriorityManager (id 18) is read by CustomerApplication and needs the MQTT service,
     * service.WebSocketManager and TokenManager.
     */
    internal lateinit var provideConnectionPriorityManagerProvider: Provider<ConnectionPriorityManager>

    /**
     * repository.ChatRepository (id 20), built on service.WebSocketManager; ChatRepositoryImpl (id
     * 47) further down is a different class on ChatApiService.
     */
    internal lateinit var chatRepositoryProvider: Provider<ChatRepository>

    /**
     * PaymentNotificationService (id 19) depends on repository.ChatRepository (id 20) and is also
     * exposed through paymentNotificationService().
     */
    internal lateinit var paymentNotificationServiceProvider: Provider<PaymentNotificationService>

    /**
     * Retrofit (id 23) combines the shared OkHttpClient and Gson; every API service field below is
     * obtained from this one instance by a module method.
     */
    internal lateinit var provideRetrofitProvider: Provider<Retrofit>

    /**
     * CustomerApiService (id 22) backs OrderRepositoryImpl, ShipmentRepositoryImpl,
     * PriceRepositoryImpl, PaymentRepositoryImpl, PaymentManager, TrackingRepositoryImpl and
     * AppUpdateRepositoryImpl, plus three ViewModels directly.
     */
    internal lateinit var provideCustomerApiServiceProvider: Provider<CustomerApiService>

    /**
     * App-update group: the coordinator (id 27) gathers the repository (21), both handlers (28,
     * 29) and the dispatcher (24); the notifier (25) depends on the alert tracker (26);
     * DirectDownloadUpdateHandler needs UpdateDialogStateManager (31), which MainActivity also
     * receives.
     */
    internal lateinit var appUpdateRepositoryImplProvider: Provider<AppUpdateRepositoryImpl>

    internal lateinit var appUpdateTriggerDispatcherProvider: Provider<AppUpdateTriggerDispatcher>

    internal lateinit var appUpdateNotifierProvider: Provider<AppUpdateNotifier>

    internal lateinit var appUpdateAlertTrackerProvider: Provider<AppUpdateAlertTracker>

    internal lateinit var googlePlayUpdateHandlerProvider: Provider<GooglePlayUpdateHandler>

    internal lateinit var directDownloadUpdateHandlerProvider: Provider<DirectDownloadUpdateHandler>

    internal lateinit var updateDialogStateManagerProvider: Provider<UpdateDialogStateManager>

    internal lateinit var appUpdateCoordinatorProvider: Provider<AppUpdateCoordinator>

    /**
     * UserPreferences (id 32), built from the context and shared by MainActivity and
     * SettingsViewModel.
     */
    internal lateinit var userPreferencesProvider: Provider<UserPreferences>

    /**
     * MqttIntegrationTest (id 33) is injected into DebugActivity; it takes the cached context,
     * MQTT service, receiver and Gson.
     */
    internal lateinit var mqttIntegrationTestProvider: Provider<MqttIntegrationTest>

    internal lateinit var provideDriverApiServiceProvider: Provider<DriverApiService>

    internal lateinit var weChatAuthManagerProvider: Provider<WeChatAuthManager>

    /**
     * Repository fields usually sit beside their API service: the repository's SwitchingProvider
     * fetches the API provider inside get(), so AddressRepositoryImpl (id 36) first builds
     * AddressApiService (id 37).
     */
    internal lateinit var provideAddressApiServiceProvider: Provider<AddressApiService>

    internal lateinit var addressRepositoryImplProvider: Provider<AddressRepositoryImpl>

    internal lateinit var provideRegionApiServiceProvider: Provider<RegionApiService>

    internal lateinit var regionRepositoryImplProvider: Provider<RegionRepositoryImpl>

    internal lateinit var baiduAddressSearchServiceImplProvider: Provider<BaiduAddressSearchServiceImpl>

    internal lateinit var provideUserApiServiceProvider: Provider<UserApiService>

    /**
     * UserRepositoryImpl (id 41) takes UserApiService, TokenManager and the context, and is shared
     * by seven ViewModels.
     */
    internal lateinit var userRepositoryImplProvider: Provider<UserRepositoryImpl>

    internal lateinit var locationServiceProvider: Provider<LocationService>

    /**
     * UserLocationManager (id 43) wraps the cached LocationService (id 44); AuthRepositoryImpl and
     * several ViewModels share it.
     */
    internal lateinit var userLocationManagerProvider: Provider<UserLocationManager>

    /**
     * OrderRepositoryImpl (id 45) depends only on CustomerApiService and is shared by many
     * ViewModels and by TrackingRepositoryImpl.
     */
    internal lateinit var orderRepositoryImplProvider: Provider<OrderRepositoryImpl>

    internal lateinit var driverRepositoryProvider: Provider<DriverRepository>

    internal lateinit var provideChatApiServiceProvider: Provider<ChatApiService>

    internal lateinit var readStatusManagerProvider: Provider<ReadStatusManager>

    /**
     * ChatRepositoryImpl (id 47) takes ChatApiService, TokenManager, ReadStatusManager and the
     * context.
     */
    internal lateinit var chatRepositoryImplProvider: Provider<ChatRepositoryImpl>

    /**
     * Raw provider (id 50) without a cache: each get() on this field would build a new
     * ShipmentRepositoryImpl. The consumers shown read bindShipmentRepositoryProvider instead,
     * which wraps it in DoubleCheck.
     */
    internal lateinit var shipmentRepositoryImplProvider: Provider<ShipmentRepositoryImpl>

    /**
     * Cached view of the field above typed as app.api.ShipmentRepository; two get() calls return
     * the same ShipmentRepositoryImpl.
     */
    internal lateinit var bindShipmentRepositoryProvider: Provider<ShipmentRepository>

    internal lateinit var priceRepositoryImplProvider: Provider<PriceRepositoryImpl>

    /**
     * FormDataManager (id 52) is built from the application context and shared by both
     * create-shipment ViewModels.
     */
    internal lateinit var formDataManagerProvider: Provider<FormDataManager>

    internal lateinit var alipayManagerProvider: Provider<AlipayManager>

    /**
     * PaymentManager (id 53) needs AlipayManager (id 54); CreateShipmentViewModel,
     * OrderPaymentViewModel and PaymentViewModel share it.
     */
    internal lateinit var paymentManagerProvider: Provider<PaymentManager>

    /**
     * PaymentStatusSyncService (id 55) is assigned after PaymentRepositoryImpl (id 56), which it
     * needs; the order only groups lines, since nothing is built here.
     */
    internal lateinit var paymentStatusSyncServiceProvider: Provider<PaymentStatusSyncService>

    internal lateinit var providePaymentApiProvider: Provider<PaymentApi>

    internal lateinit var paymentRepositoryImplProvider: Provider<PaymentRepositoryImpl>

    internal lateinit var provideTrackingApiServiceProvider: Provider<TrackingApiService>

    /**
     * GeocodingRepository (id 60) is built from the context and consumed by
     * TrackingRepositoryImpl.
     */
    internal lateinit var geocodingRepositoryProvider: Provider<GeocodingRepository>

    internal lateinit var trackingRepositoryImplProvider: Provider<TrackingRepositoryImpl>

    internal lateinit var provideAuthApiServiceProvider: Provider<AuthApiService>

    /**
     * OrderStatusService (id 63) comes from NetworkModule with the context, the MQTT service and
     * service.WebSocketManager, and is handed to AuthRepositoryImpl.
     */
    internal lateinit var provideOrderStatusServiceProvider: Provider<OrderStatusService>

    /**
     * AuthRepositoryImpl (id 61) has eight arguments and pulls both realtime services,
     * OrderStatusService and UserLocationManager, so the first auth-related request can build a
     * large part of the graph.
     */
    internal lateinit var authRepositoryImplProvider: Provider<AuthRepositoryImpl>

    /**
     * The auth use cases follow a pair pattern: an uncached Impl provider (ids 64–70) and a bind
     * provider that wraps it in DoubleCheck and exposes it under its app.auth interface. Reading
     * an Impl field directly would skip that cache.
     */
    internal lateinit var sendVerificationCodeUseCaseImplProvider: Provider<SendVerificationCodeUseCaseImpl>

    internal lateinit var bindSendVerificationCodeUseCaseProvider:
        Provider<SendVerificationCodeUseCase>

    internal lateinit var loginWithPasswordUseCaseImplProvider: Provider<LoginWithPasswordUseCaseImpl>

    internal lateinit var bindLoginWithPasswordUseCaseProvider: Provider<LoginWithPasswordUseCase>

    internal lateinit var loginWithCodeUseCaseImplProvider: Provider<LoginWithCodeUseCaseImpl>

    internal lateinit var bindLoginWithCodeUseCaseProvider: Provider<LoginWithCodeUseCase>

    /**
     * The WeChat login interface is bound to FakeLoginWithWeChatUseCase (id 67) through the bind
     * field below.
     */
    internal lateinit var fakeLoginWithWeChatUseCaseProvider: Provider<FakeLoginWithWeChatUseCase>

    internal lateinit var bindLoginWithWeChatUseCaseProvider: Provider<LoginWithWeChatUseCase>

    internal lateinit var sendRegisterVerificationCodeUseCaseImplProvider:
        Provider<SendRegisterVerificationCodeUseCaseImpl>

    internal lateinit var bindSendRegisterVerificationCodeUseCaseProvider:
        Provider<SendRegisterVerificationCodeUseCase>

    internal lateinit var registerUserUseCaseImplProvider: Provider<RegisterUserUseCaseImpl>

    internal lateinit var bindRegisterUserUseCaseProvider: Provider<RegisterUserUseCase>

    internal lateinit var checkPhoneExistsUseCaseImplProvider: Provider<CheckPhoneExistsUseCaseImpl>

    internal lateinit var bindCheckPhoneExistsUseCaseProvider: Provider<CheckPhoneExistsUseCase>

    /**
     * PhoneNumberDetector (id 71) comes from UtilModule and is passed to LoginViewModel.
     */
    internal lateinit var providePhoneNumberDetectorProvider: Provider<PhoneNumberDetector>

    /**
     * OrderStatusVoiceService (id 72) is built from repository.ChatRepository and TtsManager.
     */
    internal lateinit var orderStatusVoiceServiceProvider: Provider<OrderStatusVoiceService>

    internal lateinit var provideNetworkStateMonitorProvider: Provider<NetworkStateMonitor>

    internal lateinit var provideNegotiationApiServiceProvider: Provider<NegotiationApiService>

    internal lateinit var negotiationRepositoryProvider: Provider<NegotiationRepository>

    /**
     * NotificationSettingsRepository (id 76) is built directly from the context and serves
     * NotificationSettingsViewModel.
     */
    internal lateinit var notificationSettingsRepositoryProvider:
        Provider<NotificationSettingsRepository>

    /**
     * MessageDeduplicator (id 79) has no dependencies and is consumed by OrderWebSocketListener.
     */
    internal lateinit var messageDeduplicatorProvider: Provider<MessageDeduplicator>

    /**
     * data.websocket.WebSocketManager (id 78), built from Gson alone; not the same object or type
     * as provideWebSocketManagerProvider.
     */
    internal lateinit var webSocketManagerProvider: Provider<com.sydetor.customer.data.websocket.WebSocketManager>

    internal lateinit var orderWebSocketListenerProvider: Provider<OrderWebSocketListener>

    internal lateinit var photoRepositoryImplProvider: Provider<PhotoRepositoryImpl>

    internal lateinit var preferencesManagerProvider: Provider<PreferencesManager>

    /**
     * EnhancedWebSocketManager (id 82) takes context, TokenManager, the receiver and Gson.
     */
    internal lateinit var enhancedWebSocketManagerProvider: Provider<EnhancedWebSocketManager>

    /**
     * BaiduTraceManager (id 84), built from the context and consumed by TrajectoryRepository.
     */
    internal lateinit var baiduTraceManagerProvider: Provider<BaiduTraceManager>

    internal lateinit var trajectoryRepositoryProvider: Provider<TrajectoryRepository>

    /**
     * TTSSettingsRepository (id 85) has two consumers here: TtsManager and VoiceSettingsViewModel.
     */
    internal lateinit var provideTTSSettingsRepositoryProvider: Provider<TTSSettingsRepository>

    /**
     * WalletApiService (id 87) is assigned before WalletRepositoryImpl (id 86), the repository
     * that wraps it.
     */
    internal lateinit var provideWalletApiServiceProvider: Provider<WalletApiService>

    internal lateinit var walletRepositoryImplProvider: Provider<WalletRepositoryImpl>

    /**
     * NetworkMonitor (id 88) goes to WebSocketForegroundService; it is a different class from the
     * NetworkStateMonitor (id 73) given to MainViewModel.
     */
    internal lateinit var networkMonitorProvider: Provider<NetworkMonitor>

    /**
     * Self-reference given to every SwitchingProvider so each branch can read sibling providers
     * and the module.
     */
    private val singletonCImpl: SingletonCImpl = this

    /**
     * The four initialize methods only store providers; none calls get(), so the order of
     * assignment does not fix the order of construction. All fields must be set before any get(),
     * since a provider reading a field not yet assigned would throw
     * UninitializedPropertyAccessException.
     */
    init {
      initialize(applicationContextModule)
      initialize2(applicationContextModule)
      initialize3(applicationContextModule)
      initialize4(applicationContextModule)
    }

    /**
     * Ids are not assigned in numeric order: OkHttpClient (id 2) comes after its interceptors (ids
     * 3, 4), and ImageLoader (id 0) after the client. Since no get() runs here, swapping these
     * lines would not change what gets built.
     */
    private fun initialize(applicationContextModule: ApplicationContextModule) {
      this.tokenManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 1))

      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 3))

      this.provideAuthInterceptorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 4))

      this.provideOkHttpClientProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 2))

      this.provideImageLoaderProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 0))

      this.provideSharedPreferencesProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 7))

      this.provideJPushManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 6))

      this.provideWebSocketManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 8))

      this.provideOrderPushManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 11))

      this.provideTTSManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 12))

      this.provideNotificationHelperProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 13))

      this.globalDriverAcceptedEventManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 14))

      this.provideGsonProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 15))

      this.provideUnifiedMessageReceiverProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 10))

      this.provideWebSocketMessageBridgeProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 9))

      this.provideMqttConnectionPrefsProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 17))

      this.provideHiveMqttCustomerServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 16))

      this.providePushServiceCoordinatorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 5))

      this.provideConnectionPriorityManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 18))

      this.chatRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 20))

      this.paymentNotificationServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 19))

      this.provideRetrofitProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 23))

      this.provideCustomerApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 22))

      this.appUpdateRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 21))

      this.appUpdateTriggerDispatcherProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 24))
    }

    /**
     * Covers the app-update group, the cached context (id 30) and the repositories up to
     * ChatRepositoryImpl (id 47).
     */
    private fun initialize2(applicationContextModule: ApplicationContextModule) {
      this.appUpdateAlertTrackerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 26))

      this.appUpdateNotifierProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 25))

      this.googlePlayUpdateHandlerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 28))

      this.provideContextProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 30))

      this.updateDialogStateManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 31))

      this.directDownloadUpdateHandlerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 29))

      this.appUpdateCoordinatorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 27))

      this.userPreferencesProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 32))

      this.mqttIntegrationTestProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 33))

      this.provideDriverApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 34))

      this.weChatAuthManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 35))

      this.provideAddressApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 37))

      this.addressRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 36))

      this.provideRegionApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 39))

      this.regionRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 38))

      this.baiduAddressSearchServiceImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 40))

      this.provideUserApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 42))

      this.userRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 41))

      this.locationServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 44))

      this.userLocationManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 43))

      this.orderRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 45))

      this.driverRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 46))

      this.provideChatApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 48))

      this.readStatusManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 49))

      this.chatRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 47))
    }

    /**
     * The unchecked casts below widen an Impl provider to its interface type; under erasure the
     * cast checks nothing at runtime, and the object meets the interface type only where a
     * consumer receives it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initialize3(applicationContextModule: ApplicationContextModule) {
      // Left without DoubleCheck; the next line adds the cache.
      this.shipmentRepositoryImplProvider = SwitchingProvider(singletonCImpl, 50)

      // CreateShipmentUseCase and CreateOrderIntentUseCase each call get() on this field and
      // receive one ShipmentRepositoryImpl, while two get() calls on the field above would give
      // two.
      this.bindShipmentRepositoryProvider = DoubleCheck.provider(shipmentRepositoryImplProvider as Provider<ShipmentRepository>)

      this.priceRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 51))

      this.formDataManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 52))

      this.alipayManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 54))

      this.paymentManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 53))

      this.providePaymentApiProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 57))

      this.paymentRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 56))

      this.paymentStatusSyncServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 55))

      this.provideTrackingApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 59))

      this.geocodingRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 60))

      this.trackingRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 58))

      this.provideAuthApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 62))

      this.provideOrderStatusServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 63))

      this.authRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 61))

      // Same pair pattern for each auth use case: the Impl id stays uncached and the bind field on
      // the next line caches it under its app.auth interface.
      this.sendVerificationCodeUseCaseImplProvider = SwitchingProvider(singletonCImpl, 64)

      this.bindSendVerificationCodeUseCaseProvider = DoubleCheck.provider(sendVerificationCodeUseCaseImplProvider as Provider<SendVerificationCodeUseCase>)

      this.loginWithPasswordUseCaseImplProvider = SwitchingProvider(singletonCImpl, 65)

      this.bindLoginWithPasswordUseCaseProvider = DoubleCheck.provider(loginWithPasswordUseCaseImplProvider as Provider<LoginWithPasswordUseCase>)

      this.loginWithCodeUseCaseImplProvider = SwitchingProvider(singletonCImpl, 66)

      this.bindLoginWithCodeUseCaseProvider = DoubleCheck.provider(loginWithCodeUseCaseImplProvider as Provider<LoginWithCodeUseCase>)

      this.fakeLoginWithWeChatUseCaseProvider = SwitchingProvider(singletonCImpl, 67)

      // LoginWithWeChatUseCase resolves to FakeLoginWithWeChatUseCase, a no-argument class (id
      // 67).
      this.bindLoginWithWeChatUseCaseProvider = DoubleCheck.provider(fakeLoginWithWeChatUseCaseProvider as Provider<LoginWithWeChatUseCase>)

      this.sendRegisterVerificationCodeUseCaseImplProvider = SwitchingProvider(singletonCImpl, 68)

      this.bindSendRegisterVerificationCodeUseCaseProvider = DoubleCheck.provider(sendRegisterVerificationCodeUseCaseImplProvider as Provider<SendRegisterVerificationCodeUseCase>)
    }

    @Suppress("UNCHECKED_CAST")
    private fun initialize4(applicationContextModule: ApplicationContextModule) {
      this.registerUserUseCaseImplProvider = SwitchingProvider(singletonCImpl, 69)

      this.bindRegisterUserUseCaseProvider = DoubleCheck.provider(registerUserUseCaseImplProvider as Provider<RegisterUserUseCase>)

      this.checkPhoneExistsUseCaseImplProvider = SwitchingProvider(singletonCImpl, 70)

      this.bindCheckPhoneExistsUseCaseProvider = DoubleCheck.provider(checkPhoneExistsUseCaseImplProvider as Provider<CheckPhoneExistsUseCase>)

      this.providePhoneNumberDetectorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 71))

      this.orderStatusVoiceServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 72))

      this.provideNetworkStateMonitorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 73))

      this.provideNegotiationApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 75))

      this.negotiationRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 74))

      this.notificationSettingsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 76))

      // data.websocket.WebSocketManager (id 78) and MessageDeduplicator (id 79) are set around
      // OrderWebSocketListener (id 77), which needs both; the listener's get() fetches them in
      // argument order whenever it first runs.
      this.webSocketManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 78))

      this.messageDeduplicatorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 79))

      this.orderWebSocketListenerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 77))

      this.photoRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 80))

      this.preferencesManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 81))

      this.enhancedWebSocketManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 82))

      this.baiduTraceManagerProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 84))

      this.trajectoryRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 83))

      this.provideTTSSettingsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 85))

      this.provideWalletApiServiceProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 87))

      this.walletRepositoryImplProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 86))

      this.networkMonitorProvider = DoubleCheck.provider(SwitchingProvider(singletonCImpl, 88))
    }

    /**
     * Accessors exposed on the application component for callers that fetch these objects from it
     * rather than by field injection; each returns the cached instance.
     */
    override fun paymentNotificationService(): PaymentNotificationService {
      return paymentNotificationServiceProvider.get()
    }

    override fun jpushManager(): JPushManager {
      return provideJPushManagerProvider.get()
    }

    override fun unifiedMessageReceiver(): UnifiedMessageReceiver {
      return provideUnifiedMessageReceiverProvider.get()
    }

    /**
     * New builder per call; each retained component made from it shares this singleton as parent.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
      return ActivityRetainedCBuilder(singletonCImpl)
    }

    /**
     * New builder per call for service components, which see only this component's objects.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder {
      return ServiceCBuilder(singletonCImpl)
    }

    override fun injectCustomerApplication(customerApplication: CustomerApplication) {
      injectCustomerApplication2(customerApplication)
    }

    override fun injectAppUpdateTriggerReceiver(appUpdateTriggerReceiver:
        AppUpdateTriggerReceiver) {
      injectAppUpdateTriggerReceiver2(appUpdateTriggerReceiver)
    }

    /**
     * Returns an empty set, so this graph contributes no value for that setting.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
      return Collections.emptySet()
    }

    /**
     * Assigns four fields in order. On a cold start the first get() builds ImageLoader (id 0) with
     * TokenManager (1), OkHttpClient (2) and its interceptors (3, 4); the second builds
     * PushServiceCoordinator (5), pulling JPush (6, 7), service.WebSocketManager (8), the bridge
     * (9), the receiver (10) with its dependencies, and HiveMqttCustomerService (16, 17). The
     * third get() then finds the MQTT service cached, and ConnectionPriorityManager (18) only
     * builds itself.
     */
    private fun injectCustomerApplication2(customerApplication: CustomerApplication):
        CustomerApplication {
      customerApplication.imageLoader = provideImageLoaderProvider.get()
      customerApplication.pushServiceCoordinator = providePushServiceCoordinatorProvider.get()
      customerApplication.hiveMqttCustomerService = provideHiveMqttCustomerServiceProvider.get()
      customerApplication.connectionPriorityManager =
          provideConnectionPriorityManagerProvider.get()
      return customerApplication
    }

    /**
     * AppUpdateTriggerReceiver gets the same repository and dispatcher as AppUpdateCoordinator and
     * SettingsAboutViewModel, plus AppUpdateNotifier (id 25), which builds AppUpdateAlertTracker
     * (id 26) first.
     */
    private fun injectAppUpdateTriggerReceiver2(appUpdateTriggerReceiver:
        AppUpdateTriggerReceiver): AppUpdateTriggerReceiver {
      appUpdateTriggerReceiver.repository = appUpdateRepositoryImplProvider.get()
      appUpdateTriggerReceiver.dispatcher = appUpdateTriggerDispatcherProvider.get()
      appUpdateTriggerReceiver.notifier = appUpdateNotifierProvider.get()
      return appUpdateTriggerReceiver
    }

    /**
     * Holds one id and, in get(), runs the matching constructor or module call. Each id 0–88 is
     * reached through a field of SingletonCImpl behind a DoubleCheck, directly or through a bind
     * field, so each branch runs at most once per component that way; an unknown id throws
     * AssertionError with that id.
     */
    class SwitchingProvider<T>(
      private val singletonCImpl: SingletonCImpl,
      private val id: Int
    ) : Provider<T> {
      @Suppress("UNCHECKED_CAST")
      override fun get(): T {
        when (id) {
          // ImageLoader from CoilModule, built with the application context, TokenManager and the
          // shared OkHttpClient.
          0 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val okHttpClient = singletonCImpl.provideOkHttpClientProvider.get()
            val imageLoader = CoilModule.provideImageLoader(context, tokenManager, okHttpClient)
            // checkNotNullFromProvides throws when a module method returns null, so DoubleCheck
            // never caches a null; every module-call branch below repeats this step.
            Preconditions.checkNotNullFromProvides(imageLoader)
            return imageLoader as T
          }
          // TokenManager only needs the application context, so it can be built before any network
          // object.
          1 -> return (TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // Interceptors are fetched in order, logging then auth; NetworkModule combines them into
          // one client.
          2 -> {
            val loggingInterceptor = singletonCImpl.provideHttpLoggingInterceptorProvider.get()
            val authInterceptor = singletonCImpl.provideAuthInterceptorProvider.get()
            val okHttpClient = NetworkModule.provideOkHttpClient(loggingInterceptor, authInterceptor)
            Preconditions.checkNotNullFromProvides(okHttpClient)
            return okHttpClient as T
          }
          3 -> {
            val loggingInterceptor = NetworkModule.provideHttpLoggingInterceptor()
            Preconditions.checkNotNullFromProvides(loggingInterceptor)
            return loggingInterceptor as T
          }
          // The auth interceptor is handed the shared TokenManager, the same instance every other
          // consumer holds.
          4 -> {
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val authInterceptor = NetworkModule.provideAuthInterceptor(tokenManager)
            Preconditions.checkNotNullFromProvides(authInterceptor)
            return authInterceptor as T
          }
          // Five dependencies fetched in this order; the bridge's own get() already builds the
          // WebSocketManager and receiver, so by the receiver line both are cached.
          5 -> {
            val jPushManager = singletonCImpl.provideJPushManagerProvider.get()
            val webSocketManager = singletonCImpl.provideWebSocketManagerProvider.get()
            val bridge = singletonCImpl.provideWebSocketMessageBridgeProvider.get()
            val hiveMqttService = singletonCImpl.provideHiveMqttCustomerServiceProvider.get()
            val receiver = singletonCImpl.provideUnifiedMessageReceiverProvider.get()
            val coordinator = PushModule.providePushServiceCoordinator(jPushManager,
                webSocketManager, bridge, hiveMqttService, receiver)
            Preconditions.checkNotNullFromProvides(coordinator)
            return coordinator as T
          }
          6 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val preferences = singletonCImpl.provideSharedPreferencesProvider.get()
            val jPushManager = PushModule.provideJPushManager(context, tokenManager, preferences)
            Preconditions.checkNotNullFromProvides(jPushManager)
            return jPushManager as T
          }
          // SharedPreferences comes from NetworkModule and the context; JPushManager is its
          // consumer here.
          7 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val preferences = NetworkModule.provideSharedPreferences(context)
            Preconditions.checkNotNullFromProvides(preferences)
            return preferences as T
          }
          8 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val webSocketManager = PushModule.provideWebSocketManager(context, tokenManager)
            Preconditions.checkNotNullFromProvides(webSocketManager)
            return webSocketManager as T
          }
          9 -> {
            val webSocketManager = singletonCImpl.provideWebSocketManagerProvider.get()
            val receiver = singletonCImpl.provideUnifiedMessageReceiverProvider.get()
            val gson = singletonCImpl.provideGsonProvider.get()
            val bridge = PushModule.provideWebSocketMessageBridge(webSocketManager, receiver, gson)
            Preconditions.checkNotNullFromProvides(bridge)
            return bridge as T
          }
          // Six inputs; fetching TtsManager here may first build TTSSettingsRepository (id 85).
          10 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val orderPushManager = singletonCImpl.provideOrderPushManagerProvider.get()
            val ttsManager = singletonCImpl.provideTTSManagerProvider.get()
            val notificationHelper = singletonCImpl.provideNotificationHelperProvider.get()
            val eventManager = singletonCImpl.globalDriverAcceptedEventManagerProvider.get()
            val gson = singletonCImpl.provideGsonProvider.get()
            val receiver = PushModule.provideUnifiedMessageReceiver(context, orderPushManager,
                ttsManager, notificationHelper, eventManager, gson)
            Preconditions.checkNotNullFromProvides(receiver)
            return receiver as T
          }
          // OrderPushManager takes no arguments.
          11 -> {
            val orderPushManager = PushModule.provideOrderPushManager()
            Preconditions.checkNotNullFromProvides(orderPushManager)
            return orderPushManager as T
          }
          12 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val ttsManager = TTSModule.provideTTSManager(context, singletonCImpl.provideTTSSettingsRepositoryProvider.get())
            Preconditions.checkNotNullFromProvides(ttsManager)
            return ttsManager as T
          }
          13 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val notificationHelper = PushModule.provideNotificationHelper(context)
            Preconditions.checkNotNullFromProvides(notificationHelper)
            return notificationHelper as T
          }
          // Plain constructor call; no null check follows because a Kotlin constructor cannot
          // return null.
          14 -> return (GlobalDriverAcceptedEventManager() as T)
          15 -> {
            val gson = NetworkModule.provideGson()
            Preconditions.checkNotNullFromProvides(gson)
            return gson as T
          }
          // Seven inputs. MqttConnectionPrefs (id 17) is built here on first use; the receiver,
          // TtsManager and event manager are shared with the push stack.
          16 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val gson = singletonCImpl.provideGsonProvider.get()
            val prefs = singletonCImpl.provideMqttConnectionPrefsProvider.get()
            val receiver = singletonCImpl.provideUnifiedMessageReceiverProvider.get()
            val ttsManager = singletonCImpl.provideTTSManagerProvider.get()
            val eventManager = singletonCImpl.globalDriverAcceptedEventManagerProvider.get()
            val hiveMqttService = NetworkModule.provideHiveMqttCustomerService(context,
                tokenManager, gson, prefs, receiver, ttsManager, eventManager)
            Preconditions.checkNotNullFromProvides(hiveMqttService)
            return hiveMqttService as T
          }
          17 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val prefs = NetworkModule.provideMqttConnectionPrefs(context)
            Preconditions.checkNotNullFromProvides(prefs)
            return prefs as T
          }
          // ConnectionPriorityManager combines the MQTT service, service.WebSocketManager and
          // TokenManager; by the time CustomerApplication requests it, both transports are already
          // cached.
          18 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val hiveMqttService = singletonCImpl.provideHiveMqttCustomerServiceProvider.get()
            val webSocketManager = singletonCImpl.provideWebSocketManagerProvider.get()
            val tokenManager = singletonCImpl.tokenManagerProvider.get()
            val priorityManager = PushModule.provideConnectionPriorityManager(context,
                hiveMqttService, webSocketManager, tokenManager)
            Preconditions.checkNotNullFromProvides(priorityManager)
            return priorityManager as T
          }
          19 -> return (PaymentNotificationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.chatRepositoryProvider.get()) as T)
          // repository.ChatRepository is built on service.WebSocketManager (id 8);
          // ChatRepositoryImpl (id 47) is the separate type built on ChatApiService.
          20 -> return (ChatRepository(singletonCImpl.provideWebSocketManagerProvider.get()) as T)
          21 -> return (AppUpdateRepositoryImpl(singletonCImpl.provideCustomerApiServiceProvider.get())
              as T)
          // CustomerApiService comes from the shared Retrofit through NetworkModule; the same
          // pattern repeats for each API service id below.
          22 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val customerApiService = NetworkModule.provideCustomerApiService(retrofit)
            Preconditions.checkNotNullFromProvides(customerApiService)
            return customerApiService as T
          }
          // Retrofit is built from the cached OkHttpClient and Gson, so fetching it can build the
          // whole client chain (ids 1–4) and Gson (15).
          23 -> {
            val okHttpClient = singletonCImpl.provideOkHttpClientProvider.get()
            val gson = singletonCImpl.provideGsonProvider.get()
            val retrofit = NetworkModule.provideRetrofit(okHttpClient, gson)
            Preconditions.checkNotNullFromProvides(retrofit)
            return retrofit as T
          }
          24 -> return (AppUpdateTriggerDispatcher() as T)
          25 -> return (AppUpdateNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.appUpdateAlertTrackerProvider.get()) as T)
          26 -> return (AppUpdateAlertTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // Four inputs; fetching the repository first can build CustomerApiService and Retrofit,
          // and DirectDownloadUpdateHandler builds UpdateDialogStateManager on the way.
          27 -> return (AppUpdateCoordinator(singletonCImpl.appUpdateRepositoryImplProvider.get(),
              singletonCImpl.googlePlayUpdateHandlerProvider.get(),
              singletonCImpl.directDownloadUpdateHandlerProvider.get(),
              singletonCImpl.appUpdateTriggerDispatcherProvider.get()) as T)
          28 -> return (GooglePlayUpdateHandler() as T)
          // Reads the cached context (id 30) rather than the module factory; both yield the
          // module's application context.
          29 -> return (DirectDownloadUpdateHandler(singletonCImpl.provideContextProvider.get(),
              singletonCImpl.updateDialogStateManagerProvider.get()) as T)
          // Returns the module context with no null check, and DoubleCheck then caches it.
          30 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            return context as T
          }
          31 -> return (UpdateDialogStateManager() as T)
          32 -> return (UserPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          33 -> return (MqttIntegrationTest(singletonCImpl.provideContextProvider.get(),
              singletonCImpl.provideHiveMqttCustomerServiceProvider.get(),
              singletonCImpl.provideUnifiedMessageReceiverProvider.get(),
              singletonCImpl.provideGsonProvider.get()) as T)
          34 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val driverApiService = NetworkModule.provideDriverApiService(retrofit)
            Preconditions.checkNotNullFromProvides(driverApiService)
            return driverApiService as T
          }
          // WeChatAuthManager has a no-argument constructor, so the shared instance takes nothing
          // from the graph.
          35 -> return (WeChatAuthManager() as T)
          36 -> return (AddressRepositoryImpl(singletonCImpl.provideContextProvider.get(),
              singletonCImpl.provideAddressApiServiceProvider.get()) as T)
          37 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val addressApiService = NetworkModule.provideAddressApiService(retrofit)
            Preconditions.checkNotNullFromProvides(addressApiService)
            return addressApiService as T
          }
          38 -> return (RegionRepositoryImpl(singletonCImpl.provideRegionApiServiceProvider.get()) as
              T)
          39 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val regionApiService = NetworkModule.provideRegionApiService(retrofit)
            Preconditions.checkNotNullFromProvides(regionApiService)
            return regionApiService as T
          }
          40 -> return (BaiduAddressSearchServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // UserRepositoryImpl fetches UserApiService (id 42) first, then TokenManager, then the
          // context.
          41 -> return (UserRepositoryImpl(singletonCImpl.provideUserApiServiceProvider.get(),
              singletonCImpl.tokenManagerProvider.get(),
              ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          42 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val userApiService = NetworkModule.provideUserApiService(retrofit)
            Preconditions.checkNotNullFromProvides(userApiService)
            return userApiService as T
          }
          // UserLocationManager builds on LocationService (id 44), the same cached instance
          // LocationServiceGuideViewModel and MapPickerViewModel receive.
          43 -> return (UserLocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.locationServiceProvider.get()) as T)
          44 -> return (LocationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          45 -> return (OrderRepositoryImpl(singletonCImpl.provideCustomerApiServiceProvider.get()) as
              T)
          46 -> return (DriverRepository(singletonCImpl.provideDriverApiServiceProvider.get()) as T)
          47 -> return (ChatRepositoryImpl(singletonCImpl.provideChatApiServiceProvider.get(),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.readStatusManagerProvider.get(),
              ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          48 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val chatApiService = NetworkModule.provideChatApiService(retrofit)
            Preconditions.checkNotNullFromProvides(chatApiService)
            return chatApiService as T
          }
          49 -> return (ReadStatusManager(singletonCImpl.provideContextProvider.get()) as T)
          // ShipmentRepositoryImpl and PriceRepositoryImpl each take only CustomerApiService.
          50 -> return (ShipmentRepositoryImpl(singletonCImpl.provideCustomerApiServiceProvider.get())
              as T)
          51 -> return (PriceRepositoryImpl(singletonCImpl.provideCustomerApiServiceProvider.get())
              as T)
          52 -> return (FormDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // PaymentManager's arguments run in order: context, then AlipayManager (id 54), then
          // CustomerApiService.
          53 -> return (PaymentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.alipayManagerProvider.get(), singletonCImpl.provideCustomerApiServiceProvider.get())
              as T)
          54 -> return (AlipayManager() as T)
          // PaymentStatusSyncService joins the MQTT service with PaymentRepositoryImpl (id 56),
          // which in turn needs CustomerApiService, PaymentApi (id 57) and TokenManager.
          55 -> return (PaymentStatusSyncService(singletonCImpl.provideHiveMqttCustomerServiceProvider.get(),
              singletonCImpl.paymentRepositoryImplProvider.get()) as T)
          56 -> return (PaymentRepositoryImpl(singletonCImpl.provideCustomerApiServiceProvider.get(),
              singletonCImpl.providePaymentApiProvider.get(), singletonCImpl.tokenManagerProvider.get())
              as T)
          57 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val paymentApi = NetworkModule.providePaymentApi(retrofit)
            Preconditions.checkNotNullFromProvides(paymentApi)
            return paymentApi as T
          }
          // TrackingRepositoryImpl fetches four cached objects in order, the last being
          // OrderRepositoryImpl (id 45), so tracking and order screens share one order repository.
          58 -> return (TrackingRepositoryImpl(singletonCImpl.provideTrackingApiServiceProvider.get(),
              singletonCImpl.provideCustomerApiServiceProvider.get(),
              singletonCImpl.geocodingRepositoryProvider.get(),
              singletonCImpl.orderRepositoryImplProvider.get()) as T)
          59 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val trackingApiService = NetworkModule.provideTrackingApiService(retrofit)
            Preconditions.checkNotNullFromProvides(trackingApiService)
            return trackingApiService as T
          }
          60 -> return (GeocodingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // Eight inputs, so the first fetch of AuthRepositoryImpl can build AuthApiService (62),
          // Gson, service.WebSocketManager, HiveMqttCustomerService, OrderStatusService (63), and
          // UserLocationManager (43) with LocationService (44), if none exist yet.
          61 -> return (AuthRepositoryImpl(singletonCImpl.provideAuthApiServiceProvider.get(),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.provideGsonProvider.get(),
              singletonCImpl.provideWebSocketManagerProvider.get(),
              singletonCImpl.provideHiveMqttCustomerServiceProvider.get(),
              singletonCImpl.provideOrderStatusServiceProvider.get(),
              singletonCImpl.userLocationManagerProvider.get(),
              ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // AuthApiService comes from AuthProviderModule, the one API service here not obtained
          // through NetworkModule.
          62 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val authApiService = AuthProviderModule.provideAuthApiService(retrofit)
            Preconditions.checkNotNullFromProvides(authApiService)
            return authApiService as T
          }
          63 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val hiveMqttService = singletonCImpl.provideHiveMqttCustomerServiceProvider.get()
            val webSocketManager = singletonCImpl.provideWebSocketManagerProvider.get()
            val orderStatusService = NetworkModule.provideOrderStatusService(context,
                hiveMqttService, webSocketManager)
            Preconditions.checkNotNullFromProvides(orderStatusService)
            return orderStatusService as T
          }
          // Ids 64–70 are the auth use cases; all except 66 and 67 take only AuthRepositoryImpl,
          // 66 also takes TokenManager, and 67 takes nothing.
          64 -> return (SendVerificationCodeUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get())
              as T)
          65 -> return (LoginWithPasswordUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get())
              as T)
          66 -> return (LoginWithCodeUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get(),
              singletonCImpl.tokenManagerProvider.get()) as T)
          67 -> return (FakeLoginWithWeChatUseCase() as T)
          68 -> return (SendRegisterVerificationCodeUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get())
              as T)
          69 -> return (RegisterUserUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get()) as T)
          70 -> return (CheckPhoneExistsUseCaseImpl(singletonCImpl.authRepositoryImplProvider.get())
              as T)
          // UtilModule is reached through INSTANCE, so providePhoneNumberDetector is called on
          // that object's single instance.
          71 -> {
            val detector = UtilModule.INSTANCE.providePhoneNumberDetector()
            Preconditions.checkNotNullFromProvides(detector)
            return detector as T
          }
          // OrderStatusVoiceService is built from repository.ChatRepository and TtsManager;
          // MainViewModel, OrderStatusDebugViewModel and VoiceTestViewModel all receive this one
          // instance.
          72 -> return (OrderStatusVoiceService(singletonCImpl.chatRepositoryProvider.get(),
              singletonCImpl.provideTTSManagerProvider.get()) as T)
          // NetworkStateMonitor (id 73) comes from NetworkModule; NetworkMonitor (id 88) is a
          // separate class built directly from the context.
          73 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val monitor = NetworkModule.provideNetworkStateMonitor(context)
            Preconditions.checkNotNullFromProvides(monitor)
            return monitor as T
          }
          74 -> return (NegotiationRepository(singletonCImpl.provideNegotiationApiServiceProvider.get())
              as T)
          75 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val negotiationApiService = NetworkModule.provideNegotiationApiService(retrofit)
            Preconditions.checkNotNullFromProvides(negotiationApiService)
            return negotiationApiService as T
          }
          76 -> return (NotificationSettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // OrderWebSocketListener takes data.websocket.WebSocketManager (id 78),
          // MessageDeduplicator (id 79) and Gson, fetched in that order.
          77 -> return (OrderWebSocketListener(singletonCImpl.webSocketManagerProvider.get(),
              singletonCImpl.messageDeduplicatorProvider.get(), singletonCImpl.provideGsonProvider.get())
              as T)
          // This WebSocketManager needs only Gson and is a different type from PushModule's
          // service.WebSocketManager at id 8.
          78 -> return (com.sydetor.customer.data.websocket.WebSocketManager(singletonCImpl.provideGsonProvider.get())
              as T)
          79 -> return (MessageDeduplicator() as T)
          80 -> return (PhotoRepositoryImpl(singletonCImpl.provideTrackingApiServiceProvider.get()) as
              T)
          81 -> return (PreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // EnhancedWebSocketManager shares TokenManager, UnifiedMessageReceiver and Gson with the
          // rest of the push stack.
          82 -> return (EnhancedWebSocketManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
              singletonCImpl.tokenManagerProvider.get(), singletonCImpl.provideUnifiedMessageReceiverProvider.get(),
              singletonCImpl.provideGsonProvider.get()) as T)
          // TrajectoryRepository fetches BaiduTraceManager (id 84) first, then the shared
          // TrackingApiService (id 59).
          83 -> return (TrajectoryRepository(singletonCImpl.baiduTraceManagerProvider.get(),
              singletonCImpl.provideTrackingApiServiceProvider.get()) as T)
          84 -> return (BaiduTraceManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          // TTSSettingsRepository from TTSModule; TtsManager (id 12) and VoiceSettingsViewModel
          // both use this one instance.
          85 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val repository = TTSModule.provideTTSSettingsRepository(context)
            Preconditions.checkNotNullFromProvides(repository)
            return repository as T
          }
          86 -> return (WalletRepositoryImpl(singletonCImpl.provideWalletApiServiceProvider.get()) as
              T)
          87 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            val walletApiService = NetworkModule.provideWalletApiService(retrofit)
            Preconditions.checkNotNullFromProvides(walletApiService)
            return walletApiService as T
          }
          88 -> return (NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
              as T)
          else -> throw AssertionError(id)
        }
      }
    }
  }

  /**
   * builder() is the entry point: the caller supplies an ApplicationContextModule and calls
   * build() to get the SingletonCImpl everything else hangs from; each build() gives a separate
   * graph.
   */
  companion object {
    @JvmStatic
    fun builder(): Builder {
      return Builder()
    }
  }
}
