/*
 * Sets up the process-wide Application: Hilt injects the image loader, MQTT service, connection
 * priority manager and push coordinator, and Coil obtains its image loader from here. Startup
 * itself only logs. All third-party setup waits until code elsewhere calls
 * initializeThirdPartySDKs, which runs the Baidu map setup, push setup, an MQTT step that only
 * logs, and the connection manager start, in that order, at most once. Each step catches and logs
 * its own exceptions, so one failing step does not stop the later ones. onTerminate stops the
 * connection manager started by that last step.
 */
package com.sydetor.customer

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.trace.LBSTraceClient
import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.service.ConnectionPriorityManager
import com.sydetor.customer.service.HiveMqttCustomerService

import dagger.hilt.android.HiltAndroidApp

import java.security.MessageDigest
import javax.inject.Inject

import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Application 类
 */
@HiltAndroidApp
class CustomerApplication : Hilt_CustomerApplication(), ImageLoaderFactory {
    
    /**
     * Returned from newImageLoader, so it must be injected before Coil first asks for a loader.
     */
    @Inject
    lateinit var imageLoader: ImageLoader
    
    @Inject
    lateinit var hiveMqttCustomerService: HiveMqttCustomerService
    
    @Inject
    lateinit var connectionPriorityManager: ConnectionPriorityManager
    
    @Inject
    lateinit var pushServiceCoordinator: PushServiceCoordinator
    
    // 标记SDK是否已初始化
    private var isSDKInitialized = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * 初始化第三方SDK（仅在用户同意隐私政策后调用）
     */
    @Synchronized
    fun initializeThirdPartySDKs() {
        // Together with @Synchronized, this check makes concurrent or repeated calls run the steps
        // once; the flag is set only after all four steps return.
        if (isSDKInitialized) {
            Log.d("CustomerApplication", "SDK已初始化，跳过重复初始化")
            return
        }

        try {
            Log.d("CustomerApplication", "=== 用户已同意隐私政策，开始初始化第三方SDK ===")

            // 1. 初始化百度地图SDK
            initBaiduMapSDK()

            // 2. 初始化推送服务
            initPushServices()

            // 3. 初始化MQTT订单服务
            initMqttService()

            // 4. 初始化连接优先级管理器
            initConnectionPriorityManager()

            isSDKInitialized = true
            Log.d("CustomerApplication", "=== 第三方SDK初始化完成 ===")
        } catch (e: Exception) {
            Log.e("CustomerApplication", "=== 第三方SDK初始化失败 ===", e)
            // Rethrowing leaves the flag false, so a later call runs every step again.
            throw e
        }
    }



    /**
     * 注册应用生命周期观察者
     * 暂时禁用，等添加lifecycle-process依赖后再启用
     */
    private fun registerAppLifecycleObserver() {
        // TODO: 添加lifecycle-process依赖后启用
        Log.d("CustomerApplication", "应用生命周期观察者暂时禁用 (需要lifecycle-process依赖)")
    }

    override fun onCreate() {
        // Hilt performs field injection inside the generated base class's onCreate, so the
        // injected fields are usable only after this call.
        super.onCreate()

        // No SDK is touched here; initialization is deferred until the user consents.
        Log.d("CustomerApplication", "=== 应用启动 ===")

        // 第三方SDK不在此处初始化
        Log.d("CustomerApplication", "⚠️ 第三方SDK将在用户同意隐私政策后初始化")

        // 注册应用生命周期观察者
        registerAppLifecycleObserver()
    }

    /**
     * Coil calls this to build its singleton loader; handing back the injected instance keeps a
     * single configured loader.
     */
    override fun newImageLoader(): ImageLoader {
        return imageLoader
    }
    
    override fun onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on devices the
        // manager is not stopped here.
        super.onTerminate()
        // 停止连接优先级管理器
        try {
            connectionPriorityManager.stop()
            Log.d("CustomerApplication", "连接优先级管理器已停止")
        } catch (e: Exception) {
            // Failures are logged and swallowed so termination continues.
            Log.e("CustomerApplication", "停止连接优先级管理器失败", e)
        }
    }
    /**
     * 初始化百度地图SDK
     */
    private fun initBaiduMapSDK() {
        try {
            Log.d("CustomerApplication", "=== 开始初始化百度地图SDK ===")

            // 从 Manifest 获取API Key并记录（用于调试）
            val apiKey = getApiKeyFromManifest()
            // Only the first eight characters are logged, or a placeholder when the key is null or
            // empty.
            Log.d("CustomerApplication", "API Key: ${if (!apiKey.isNullOrEmpty()) "${apiKey.take(8)}..." else "未配置"}")

            // 记录应用签名信息（用于调试认证问题）
            logApplicationSignature()

            // 1. 设置隐私政策同意
            Log.d("CustomerApplication", "设置隐私政策同意...")

            // 1.1 设置定位SDK隐私政策
            LocationClient.setAgreePrivacy(true)
            // The location, map and trace consent flags are all set before
            // SDKInitializer.initialize is called below.
            Log.d("CustomerApplication", "✓ 定位SDK隐私政策设置完成")

            // 1.2 设置地图SDK隐私政策
            SDKInitializer.setAgreePrivacy(applicationContext, true)
            Log.d("CustomerApplication", "✓ 地图SDK隐私政策设置完成")

            // 1.3 设置鹰眼轨迹SDK隐私政策
            try {
                LBSTraceClient.setAgreePrivacy(applicationContext, true)
                Log.d("CustomerApplication", "✓ 鹰眼轨迹SDK隐私政策设置完成")
            } catch (e: Exception) {
                // A trace consent failure is only a warning; map initialization still proceeds.
                Log.w("CustomerApplication", "鹰眼轨迹SDK隐私政策设置失败", e)
            }

            // 2. 初始化百度地图SDK
            Log.d("CustomerApplication", "初始化SDK上下文...")
            SDKInitializer.initialize(applicationContext)
            Log.d("CustomerApplication", "✓ SDK上下文初始化完成")

            // 3. 设置坐标类型
            SDKInitializer.setCoordType(CoordType.BD09LL)
            // BD09LL is Baidu's latitude/longitude system; coordinates passed to the map SDK are
            // read in it.
            Log.d("CustomerApplication", "✓ 坐标类型设置完成 (BD09LL)")

            Log.d("CustomerApplication", "=== 百度地图SDK初始化成功 ===")

        } catch (e: Exception) {
            // The exception is classified and logged but not rethrown, so initializeThirdPartySDKs
            // goes on to push setup.
            Log.e("CustomerApplication", "=== 百度地图SDK初始化失败 ===", e)

            // 常见错误处理
            when {
                // Matching is on message text and the first matching branch wins: a message
                // containing both "BadPaddingException" and "network" is reported as an
                // authentication error.
                e.message?.contains("BadPaddingException") == true -> {
                    Log.e("CustomerApplication", "认证错误：API密钥验证失败，请检查：")
                    Log.e("CustomerApplication", "1. API密钥是否正确且未过期")
                    Log.e("CustomerApplication", "2. 应用签名(SHA1)是否与百度开发平台配置匹配")
                    Log.e("CustomerApplication", "3. 网络连接是否正常")
                }
                e.message?.contains("network") == true -> {
                    Log.e("CustomerApplication", "网络错误：无法连接到百度认证服务器")
                }
                else -> {
                    Log.e("CustomerApplication", "未知错误：${e.message}")
                }
            }

        }
    }

    /**
     * 从 Manifest 获取 API Key
     */
    private fun getApiKeyFromManifest(): String? {
        return try {
            val packageManager = packageManager
            // GET_META_DATA is needed for metaData to be filled in. The result is null when the
            // entry is absent or the lookup throws.
            val applicationInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            ).applicationInfo

            applicationInfo?.metaData?.getString("com.baidu.lbsapi.API_KEY")
        } catch (e: Exception) {
            Log.e("CustomerApplication", "无法获取API Key", e)
            null
        }
    }

    /**
     * 记录应用签名信息（用于调试认证问题）
     */
    private fun logApplicationSignature() {
        try {
            val packageManager = packageManager
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )

            // Each signature's bytes are SHA-1 hashed and printed as uppercase hex pairs joined by
            // colons. For example, bytes 0x0A and 0xFF become "0A:FF", since %02X formats a
            // negative Byte as its unsigned value.
            packageInfo.signatures?.forEach { signature ->
                val md = MessageDigest.getInstance("SHA1")
                md.update(signature.toByteArray())
                val sha1 = md.digest()
                val hexString = sha1.joinToString(":") { b -> "%02X".format(b) }
                Log.d("CustomerApplication", "应用SHA1签名: $hexString")
            }

            Log.d("CustomerApplication", "应用包名: $packageName")
        } catch (e: Exception) {
            // A failure here only skips the diagnostic logging; map setup continues.
            Log.w("CustomerApplication", "无法获取应用签名信息", e)
        }
    }

    /**
     * 初始化连接优先级管理器
     */
    private fun initConnectionPriorityManager() {
        // A start failure is logged and not rethrown.
        try {
            Log.d("CustomerApplication", "=== 开始初始化连接优先级管理器 ===")

            // 启动连接优先级管理器
            connectionPriorityManager.start()

            Log.d("CustomerApplication", "=== 连接优先级管理器启动成功 ===")

            // 记录连接策略信息
            Log.i("CustomerApplication", "📊 连接策略: MQTT优先 -> WebSocket备用")
            Log.i("CustomerApplication", "🎯 优化目标: 降低WebSocket连接频率80%，解决系统卡顿问题")

        } catch (e: Exception) {
            Log.e("CustomerApplication", "=== 连接优先级管理器初始化失败 ===", e)
        }
    }

    /**
     * 初始化MQTT服务
     */
    private fun initMqttService() {
        try {
            // No connection is opened here; connecting is left to code that runs after login.
            Log.d("CustomerApplication", "=== 开始初始化MQTT订单服务 ===")

            // 注意：不在应用启动时立即连接，等待用户登录后再连接

            Log.d("CustomerApplication", "=== MQTT订单服务准备就绪，等待用户登录 ===")

        } catch (e: Exception) {
            Log.e("CustomerApplication", "=== MQTT订单服务初始化失败 ===", e)
        }
    }

    /**
     * 初始化推送服务
     */
    private fun initPushServices() {
        // A push initialization failure is logged and does not block the MQTT and
        // connection-manager steps that follow.
        try {
            Log.d("CustomerApplication", "=== 开始初始化推送服务 ===")

            // 初始化推送服务
            pushServiceCoordinator.initialize()

            Log.d("CustomerApplication", "=== 推送服务初始化成功 ===")
        } catch (e: Exception) {
            Log.e("CustomerApplication", "=== 推送服务初始化失败 ===", e)
        }
    }


}
