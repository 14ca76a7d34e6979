/*
 * Chooses the first screen from the stored privacy consent, and for a consenting user starts
 * third-party SDKs before the main navigation UI. It forwards lifecycle events to MainViewModel
 * and AppUpdateCoordinator, and ties the WebSocket foreground service to foreground and
 * background: stopped in onResume, started in onStop. The shared flag isInPaymentFlow, set by
 * enterPaymentFlow and cleared by exitPaymentFlow, blocks that start and also defers update checks
 * through UpdateCheckDeferrer. An intent extra can open the update dialog, both at creation and
 * through onNewIntent.
 */
package com.sydetor.customer

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.service.WebSocketForegroundService
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import com.sydetor.customer.ui.viewmodel.MainViewModel
import com.sydetor.customer.update.AppUpdateCoordinator
import com.sydetor.customer.update.UpdateDialogStateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.theme.JpyxTheme as AppTheme
import tts.TtsManager
import updatecheck.UpdateCheckDeferrer

/**
 * 货主端主Activity
 * 
 * 这是应用的入口点，负责：
 * 1. 根据隐私政策同意状态显示隐私界面或主界面
 * 2. WebSocket前台服务管理（支付流程中暂停）
 * 3. 应用更新检查
 * 4. 生命周期事件转发给MainViewModel
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), UpdateCheckDeferrer {

    /**
     * EXTRA_SHOW_UPDATE_DIALOG is public so other code can build an intent that makes handleIntent
     * run a manual update check.
     */
    companion object {
        private const val TAG = "MainActivity_Customer"
        
        // Intent Extra: 触发升级弹窗
        const val EXTRA_SHOW_UPDATE_DIALOG = "com.sydetor.customer.EXTRA_SHOW_UPDATE_DIALOG"
    }

    // ===== 依赖注入：ViewModel =====
    // 使用MainViewModel处理应用生命周期事件和服务管理
    private val mainViewModel: MainViewModel by viewModels()

    // ===== 依赖注入：预加载的TTS管理器 =====
    @Inject
    lateinit var ttsManager: TtsManager

    // ===== 依赖注入：全局司机已接单事件管理器 =====
    @Inject
    lateinit var globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager

    // ===== 依赖注入：应用更新相关 =====
    @Inject
    lateinit var appUpdateCoordinator: AppUpdateCoordinator
    
    /**
     * These injected fields are public because MainNavContent reads the dialog state flows, the
     * event manager and the TTS manager straight from the activity.
     */
    @Inject
    lateinit var updateDialogStateManager: UpdateDialogStateManager

    // ===== 依赖注入：用户偏好设置 =====
    @Inject
    lateinit var userPreferences: UserPreferences

    // ===== 支付流程状态跟踪 =====
    // 用于跟踪是否正在进行支付流程，避免在支付流程中启动WebSocket前台服务
    private var isInPaymentFlow = false

    /** 支付流程中暂缓应用更新检查 */
    override fun shouldDeferUpdateChecks(): Boolean = isInPaymentFlow

    /**
     * Activity创建时调用
     * 根据隐私政策同意状态显示对应界面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "🚀 货主端应用启动")
        
        // ===== 首次运行隐私同意检查 =====
        // 用户同意隐私政策之前不初始化第三方SDK，只显示隐私界面
        lifecycleScope.launch {
            // first() reads only the consent value stored at this moment. A later change does not
            // rerun this branch, so leaving the privacy screen depends on someone calling
            // showMainContent.
            val isAccepted = userPreferences.isPrivacyPolicyAccepted().first()
            Log.d(TAG, "隐私政策同意状态: $isAccepted")
            
            // setContent runs only after the suspend read, so the window shows no Compose content
            // until the preference is loaded. If the cast or SDK start throws, the catch logs it
            // and the main UI still appears.
            if (!isAccepted) {
                // 显示隐私政策同意界面
                showPrivacyConsentScreen()
            } else {
                // 用户已同意，初始化第三方SDK并显示主界面
                try {
                    (application as CustomerApplication).initializeThirdPartySDKs()
                    Log.d(TAG, "✅ 第三方SDK初始化成功")
                } catch (e: Exception) {
                    Log.e(TAG, "❌ 第三方SDK初始化失败", e)
                    // 不阻塞应用启动，继续显示主界面
                }
                // Reached whether SDK initialisation succeeded or failed.
                showMainContent()
            }
        }
        
        // 处理 Intent
        handleIntent(intent)
    }
    
    /**
     * 处理 Intent 额外数据
     */
    private fun handleIntent(intent: Intent?) {
        // Comparing with true covers both a null intent and a missing extra, which default to
        // false.
        if (intent?.getBooleanExtra(EXTRA_SHOW_UPDATE_DIALOG, false) == true) {
            // 移除标志，防止重复触发
            intent.removeExtra(EXTRA_SHOW_UPDATE_DIALOG)
            
            // 手动检查更新
            lifecycleScope.launch {
                // The extra is removed before this launch, so a later handleIntent call with the
                // same Intent object triggers nothing.
                appUpdateCoordinator.triggerManualCheck(this@MainActivity, showNoUpdateDialog = true)
            }
        }
    }
    
    /**
     * 处理新的 Intent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // setIntent makes later reads of the activity's intent return this one; MainNavContent
            // picks up new intents through its own listener.
            setIntent(it)
            handleIntent(it)
        }
    }
    
    /**
     * 显示隐私政策同意界面
     */
    private fun showPrivacyConsentScreen() {
        setContent {
            // The flow starts from false, so the first frames use the light theme until the stored
            // dark-mode value arrives.
            AppTheme(darkTheme = userPreferences.getDarkModeEnabled().collectAsState(false).value) {
                PrivacyGateContent(mainActivity = this@MainActivity)
            }
        }
    }
    
    /**
     * 显示主界面内容
     */
    fun showMainContent() {
        // Public, so code outside the activity can replace the current content, such as the
        // privacy screen, with the navigation UI.
        setContent {
            AppTheme(darkTheme = userPreferences.getDarkModeEnabled().collectAsState(false).value) {
                MainNavContent(mainActivity = this@MainActivity)
            }
        }
    }

    /**
     * WebSocket功能开关，当前始终关闭
     */
    private fun isWebSocketFeatureEnabled(): Boolean {
        return false
    }

    /**
     * 启动WebSocket前台服务
     * 注意：在支付流程中或WebSocket功能关闭时不启动服务
     */
    private fun startWebSocketService() {
        // 在支付流程中不启动WebSocket前台服务
        if (isInPaymentFlow) {
            // Repeats the guard in onStop, so a direct call during payment also does nothing.
            Log.d(TAG, "支付流程中，跳过WebSocket前台服务启动")
            return
        }
        
        if (!isWebSocketFeatureEnabled()) {
            Log.d(TAG, "WebSocket功能已禁用，跳过前台服务启动")
            return
        }
        
        try {
            val serviceIntent = Intent(this, WebSocketForegroundService::class.java).apply {
                action = "com.sydetor.customer.START_WEBSOCKET_SERVICE"
            }
            
            // Android O 及以上以前台服务方式启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later, a service started this way must call startForeground within
                // a few seconds, or the system stops the app.
                startForegroundService(serviceIntent)
                Log.d(TAG, "✅ 启动WebSocket前台服务 (Android O+)")
            } else {
                startService(serviceIntent)
                Log.d(TAG, "✅ 启动WebSocket服务 (Legacy)")
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 启动WebSocket服务失败", e)
        }
    }
    
    /**
     * 停止WebSocket前台服务
     */
    private fun stopWebSocketService() {
        try {
            val serviceIntent = Intent(this, WebSocketForegroundService::class.java)
            // Called from onResume, onDestroy and enterPaymentFlow even when the service is not
            // running, which stopService tolerates.
            stopService(serviceIntent)
            Log.d(TAG, "✅ 停止WebSocket前台服务")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 停止WebSocket服务失败", e)
        }
    }

    /**
     * 进入支付流程
     * 停止WebSocket前台服务
     */
    fun enterPaymentFlow() {
        // The guard makes repeated calls no-ops, so the service is stopped once per entry.
        if (!isInPaymentFlow) {
            Log.d(TAG, "进入支付流程，暂停WebSocket前台服务")
            isInPaymentFlow = true
            stopWebSocketService()
        }
    }

    /**
     * 退出支付流程
     * 允许重新启动WebSocket前台服务
     */
    fun exitPaymentFlow() {
        if (isInPaymentFlow) {
            Log.d(TAG, "支付流程结束，允许恢复WebSocket前台服务")
            // Clearing the flag does not restart the service; the next onStop starts it.
            isInPaymentFlow = false
            // 不在这里立即启动，由onStop触发
        }
    }

    /**
     * 应用进入前台时调用
     * 通知ViewModel、停止前台服务并检查更新
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "🌟 应用回到前台")
        // The view model is notified first, then the service is stopped, then the update
        // coordinator checks for updates with this activity.
        mainViewModel.onAppResumed()
        
        // 当应用在前台时，停止前台服务
        stopWebSocketService()
            
        // 检查更新
        appUpdateCoordinator.onResume(this)
    }

    /**
     * 应用进入后台时调用
     * 启动WebSocket前台服务
     * 注意：在支付流程中不启动WebSocket前台服务
     */
    override fun onStop() {
        super.onStop()
        Log.d(TAG, "🛑 应用进入后台")
        
        // 如果在支付流程中，不启动WebSocket前台服务
        if (isInPaymentFlow) {
            Log.d(TAG, "支付流程进行中，跳过WebSocket前台服务启动")
            // Returns early so the service stays stopped while payment is in progress.
            return
        }
        
        // 当应用在后台时，启动前台服务以维持WebSocket连接
        startWebSocketService()
    }
    
    /**
     * 应用转入后台时调用
     * 通知ViewModel应用已暂停
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "⏸️ 应用转入后台")
        mainViewModel.onAppPaused()
    }
    
    /**
     * Activity 销毁时调用
     * 停止服务并清理资源
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "🛑 货主端应用销毁")
        // Services are stopped here as well as in onResume, so the service does not outlive the
        // destroyed activity.
        mainViewModel.stopServices()
        
        // 应用完全退出时停止前台服务
        stopWebSocketService()
        
        // 清理应用更新资源
        appUpdateCoordinator.onDestroy(this)
    }
    
    /**
     * 处理从应用更新返回的结果
     * 交给应用更新协调器处理更新结果
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and resultCode are passed on; the result data is not.
        appUpdateCoordinator.onActivityResult(this, requestCode, resultCode)
    }
}
