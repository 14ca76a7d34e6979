/*
 * Supplies Android-specific TLS behaviour by handing each socket to the first adapter that matches
 * it. An ordered adapter list is built once per instance and keeps only supported entries. TLS
 * extension setup and ALPN protocol lookup both search that list with the same first-match rule.
 * Certificate chain cleaning prefers the platform X509TrustManagerExtensions, and cleartext
 * permission is read from NetworkSecurityPolicy.
 */
package app.tls.android

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.tls.adapter.AndroidCertificateChainCleaner
import app.tls.adapter.DeferredSocketAdapters
import app.tls.adapter.Jdk9SocketAdapter
import app.tls.adapter.ProviderSocketAdapters
import app.tls.adapter.ReflectionSocketAdapter
import app.tls.adapter.SocketAdapter
import app.tls.adapter.StandardSocketAdapters
import app.tls.cert.CertificateChainCleaner
import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/** Android 平台：通过 socket 适配器配置 TLS 扩展与 ALPN 协议选择。*/
@SuppressLint("PrivateApi")
class AndroidPlatform : UpdateState2() {

    // Platform的socketAdapters存TLS适配器
    /** TLS 适配器：*/
    private val socketAdapters: List<SocketAdapter> = listOfNotNull( // 启动TLS以及ALPN协议选择
        if (isSupported) Jdk9SocketAdapter() else null,
        ReflectionSocketAdapter(StandardSocketAdapters.standard()),
        ReflectionSocketAdapter(DeferredSocketAdapters.deferred()),
        ReflectionSocketAdapter(ProviderSocketAdapters.provider())
    ).filter { it.isSupported() }

    // Platform 的buildCertificateChainCleaner用Android的原生工具类来执行证书链的清理和验证
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor rejects some trust managers with IllegalArgumentException;
        // that case becomes null, so the superclass fallback below is used instead of the
        // exception propagating.
        val x509TrustManagerExtensions: X509TrustManagerExtensions? = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (x509TrustManagerExtensions != null) {
            AndroidCertificateChainCleaner(trustManager, x509TrustManagerExtensions)
        } else {
            super.buildCertificateChainCleaner(trustManager)
        }
    }

    // 启动TLS以及ALPN协议选择
    /** 为新连接配置TLS
     * @param sslSocket 连接
     * @param hostname 当前连接的目标域名
     * @param protocols 允许的协议列表
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // When no adapter matches the socket, nothing is configured and the call returns without
        // error.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
            ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    // 启动TLS以及ALPN协议选择
    // 返回选中的协议，例如"h2"（HTTP/2协议）
    /** Android 中获取 TLS 握手（TLS handshake）协商出的应用层协议（ALPN 协议）  例如 "h2"/"http/1.1"，让 OkHttp 知道使用哪种协议（如 http/1.1、h2）。*/
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The result is null when no adapter matches; otherwise it is whatever the matching
        // adapter returns.
        return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(
            sslSocket
        )
    }

    // Platform的isCleartextTrafficPermitted确认是否允许明文HTTP流量
    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    /**
     * isSupported is true only on a Dalvik VM at API 29 or higher. When it is false,
     * Jdk9SocketAdapter is left out of the list and only the reflection adapters are tried.
     */
    companion object {
        /** Android 10（API 29）+ 的 Dalvik 虚拟机*/
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        val isSupported: Boolean = "Dalvik" == java.lang.System.getProperty("java.vm.name") &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
