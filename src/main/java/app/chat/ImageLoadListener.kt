/*
 * Coil calls these hooks as an ImageRequest runs. Each hook logs the request's data under the tag
 * ImageMessageContent. On failure, the error's throwable also goes to Log.e, so its stack trace
 * appears in the log.
 */
package app.chat

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/** Logs a chat image's load: start, success, and failure with its cause. */
class ImageLoadListener : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        Log.d("ImageMessageContent", "开始加载图片: ${request.data}")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("ImageMessageContent", "图片加载成功: ${request.data}")
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("ImageMessageContent", "图片加载失败: ${request.data}", result.throwable)
    }
}
