/*
 * Builds a WeChat webpage share from ShareInfo and sends it through the manager's API, reporting
 * the outcome as a ShareResult. Invoking the task checks the API and the WeChat install first,
 * then wraps the share URL in a message with an optional compressed thumbnail. The timeline flag
 * picks the target scene before the request is sent. Any exception along the way becomes an error
 * result.
 */
package app.share

import android.graphics.Bitmap
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 分享到微信的任务
 */
class ShareToWechatTask(
    private val manager: WechatShareManager,
    private val params: ShareInfo,
    private val timeline: Boolean
) {
    /**
     * 执行分享任务
     *
     * @return 分享结果
     */
    suspend operator fun invoke(): ShareResult = try {
        val api = manager.getWxAPI()
        when {
            api == null -> ShareResult.Error("微信SDK未初始化")
            !manager.isAppInstalled() -> ShareResult.Error("请先安装微信")
            else -> {
                val webpage = WXWebpageObject().apply { webpageUrl = params.shareUrl }
                val message = WXMediaMessage(webpage).apply {
                    title = params.title
                    description = params.description

                    // With no thumbnail the message goes out without thumbData; the bitmap is
                    // recycled right after compression, so nothing may touch it later.
                    val thumbBitmap: Bitmap? = manager.fetchShareThumbnail(params)
                    if (thumbBitmap != null) {
                        thumbData = manager.compressBitmap(thumbBitmap)
                        thumbBitmap.recycle()
                    }
                }

                val req = SendMessageToWX.Req().apply {
                    transaction = manager.createWebpageTransaction()
                    this.message = message
                    // True targets the Moments feed, false a single chat session.
                    scene = if (timeline) {
                        SendMessageToWX.Req.WXSceneTimeline
                    } else {
                        SendMessageToWX.Req.WXSceneSession
                    }
                }

                // 缩略图加载后重新读取 API 实例
                if (manager.getWxAPI()?.sendReq(req) == true) {
                    Log.i("WechatShareManager", "分享请求已发送")
                    ShareResult.Success()
                } else {
                    // Reached both when sendReq returns false and when the API has become null
                    // since the first check.
                    Log.e("WechatShareManager", "发送分享请求失败")
                    ShareResult.Error("发送分享请求失败")
                }
            }
        }
    } catch (e: Exception) {
        // Catches failures from thumbnail fetching and compression too; a null exception message
        // yields the text "null" in the result.
        Log.e("WechatShareManager", "分享失败", e)
        ShareResult.Error("分享失败: ${e.message}")
    }
}
