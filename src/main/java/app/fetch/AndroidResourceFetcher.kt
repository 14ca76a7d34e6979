/*
 * Rewrites an android.resource URI that names a resource by type and name into one that uses its
 * numeric id, found in the target package's resources through the request's Android context.
 */
package app.fetch

import android.net.Uri
import app.request.RequestContext

class AndroidResourceFetcher : ResourceFetcher {

    /** Returns whether the URI is an `android.resource:` URI with a package and exactly two path segments. */
    @get:JvmName("isApplicable")
    private val Uri.isApplicable: Boolean
        get() = (scheme == "android.resource" && !authority.isNullOrBlank() && pathSegments.size == 2)

    override fun fetch(resource: Any, context: RequestContext): Any? {
        val uri = resource as Uri
        if (!uri.isApplicable) return null

        val packageName = uri.authority.orEmpty()
        val packageResources = context
            .androidContext()
            .packageManager
            .getResourcesForApplication(packageName)
        val pathSegments = uri.pathSegments
        val type = pathSegments[0]
        val id = packageResources.getIdentifier(pathSegments[1], type, packageName)
        // getIdentifier returns 0 when no resource matches, so an unknown name throws rather than
        // producing a bad URI.
        if (id == 0) error("Invalid android.resource URI: $uri")
        return Uri.parse("android.resource://$packageName/$id")
    }
}
