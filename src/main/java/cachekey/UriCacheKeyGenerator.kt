/*
 * Builds a cache key from a Uri: android.resource URIs get the current night-mode bits of the UI
 * configuration appended, and every other URI uses its plain string form.
 */
package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.RequestContext

class UriCacheKeyGenerator : CacheKeyGenerator {
    override fun buildCacheKey(value: Any, context: RequestContext): String {
        // The cast throws ClassCastException for any value that is not a Uri.
        val uri = value as Uri
        return when {
            uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                // 资源 URI 的键附带夜间模式位，使明暗配置下的键不同
                val nightMode = context.context.resources.configuration
                    .uiMode
                    .and(Configuration.UI_MODE_NIGHT_MASK)
                "$uri-$nightMode"
            }
            else -> uri.toString()
        }
    }
}
