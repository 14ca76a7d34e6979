package com.sydetor.customer.data.repository

import com.google.gson.JsonObject
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.VersionCheckRequestDto
import com.sydetor.customer.data.remote.dto.VersionCheckResponseDto
import com.sydetor.customer.domain.model.update.AppUpdateInfo
import com.sydetor.customer.domain.model.update.UpdateType
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.api.UpdateService

@Singleton
class AppUpdateRepositoryImpl
constructor(private val apiService: CustomerApiService) : UpdateService {

    override suspend fun checkForUpdates(forceCheck: Boolean): AppUpdateInfo? = withContext(Dispatchers.IO) {
        // takeIf turns a blank environment into null, so a blank value is never sent.
        val environment = "production".takeIf { it.isNotBlank() }
        val request = VersionCheckRequestDto(
            appCode = "customer",
            platform = "android",
            variant = "official",
            channel = "public",
            versionCode = 121,
            environment = environment
        )

        // Any exception from the call, such as a network error, is logged and turned into null,
        // and the elvis returns null from the whole block.
        val result = runCatching { apiService.checkAppVersion(request) }
            .onFailure { error ->
                AppLogger.error(error, "Failed to call version check API")
            }
            .getOrNull()
            ?: return@withContext null

        // isSuccessful is false for any status outside 200–299, such as 404 or 500.
        if (!result.isSuccessful) {
            AppLogger.warn(
                "Version check API failed: " +
                        "code=${result.code()} message=${result.message()}"
            )
            return@withContext null
        }

        val payload = result.body()
        if (payload == null) {
            AppLogger.warn("Version check API returned empty body")
            return@withContext null
        }

        val data = payload.data
        if (data == null) {
            AppLogger.info("Version check response has no data section")
            return@withContext null
        }
        if (!data.hasUpdate) {
            AppLogger.info("No app update available")
            return@withContext null
        }

        data.toDomain()
    }

    private fun VersionCheckResponseDto.toDomain(): AppUpdateInfo {
        // A null list becomes empty, and blank entries are dropped.
        val sanitizedFeatures = features?.filter { it.isNotBlank() } ?: emptyList()
        val sanitizedMetadata = metadata?.toStringMap() ?: emptyMap()
        // The match ignores case, so "Force" gives FORCE, while null or an unknown word gives
        // UNKNOWN.
        val resolvedType =
            when (updateType?.lowercase()) {
                "force" -> UpdateType.FORCE
                "silent" -> UpdateType.SILENT
                "recommend" -> UpdateType.RECOMMEND
                else -> UpdateType.UNKNOWN
            }
        // An explicit server flag decides first, and the type is used only when the flag is
        // absent. The minimum-version check can still force the update: with a minimum of 130, 121
        // < 130 forces it even if the server sent false, and with a minimum of 121 it does not.
        val forceUpdate =
            (forceUpdate ?: (resolvedType == UpdateType.FORCE)) ||
                    (minSupportedVersionCode?.let { min ->
                        // 当前版本号低于最低支持版本，则强制更新
                        121 < min
                    } ?: false)
        // An absent canSkip means skipping is allowed.
        val canSkip = canSkip ?: true
        // hasUpdate is always true because this runs only after data.hasUpdate was checked. An
        // absent needDowngrade becomes false.
        return AppUpdateInfo(
            hasUpdate = true,
            updateType = resolvedType,
            latestVersionName = latestVersion,
            latestVersionCode = versionCode,
            downloadUrl = downloadUrl,
            fileSha256 = fileSha256,
            fileMd5 = fileMd5,
            fileSizeBytes = fileSize,
            title = title,
            description = description,
            features = sanitizedFeatures,
            forceUpdate = forceUpdate,
            canSkip = canSkip,
            channel = channel,
            distribution = distribution,
            rolloutTrack = rolloutTrack,
            rolloutPercent = rolloutPercent,
            metadata = sanitizedMetadata,
            minOsVersion = minOsVersion,
            minSupportedVersionCode = minSupportedVersionCode,
            publishTime = publishTime,
            needDowngrade = needDowngrade ?: false,
            downgradeHint = downgradeHint
        )
    }

    // Values that are not JSON primitives fall back to their JSON text.
    private fun JsonObject.toStringMap(): Map<String, String> =
        this.entrySet().associate { entry ->
            val stringValue = runCatching { entry.value.asString }.getOrElse { entry.value.toString() }
            // For example, the number 5 becomes "5", and a JSON null has no string form, so it
            // becomes the text null.
            entry.key to stringValue
        }
}
