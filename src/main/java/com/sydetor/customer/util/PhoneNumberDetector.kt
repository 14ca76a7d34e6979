/*
 * Reads the device's own phone number from telephony services and reduces it to an 11-digit
 * mainland China mobile number. detectPhoneNumber checks permissions, then tries
 * SubscriptionManager and TelephonyManager in an order chosen by SDK level, taking the first
 * non-null answer. It then strips non-digits and a leading 86 or 086 and validates the result.
 * Failures come back as PhoneDetectionResult values with an error code instead of exceptions.
 * maskPhoneNumber works on its own and hides the middle four digits for display.
 */
package com.sydetor.customer.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.imagecompress.PhoneDetectionResult
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 手机号码检测器
 *
 * 功能：
 * - 检查手机号码读取权限
 * - 多途径检测手机号码
 * - 验证手机号码格式
 * - 处理权限拒绝和异常情况
 *
 */
@Singleton
class PhoneNumberDetector {

    companion object {
        private const val TAG = "PhoneNumberDetector"

        /*
         * 所需的权限列表
         * - Android 11 (API 30) 及以上：READ_PHONE_NUMBERS 和 READ_PHONE_STATE
         * - Android 10 及以下：READ_PHONE_STATE
         */
        val REQUIRED_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE
            )
        } else {
            arrayOf(
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }

    /**
     * 检测当前手机号码
     *
     * 多途径检测顺序：
     * - Android 13+：SubscriptionManager 优先，TelephonyManager 备用
     * - Android 12 及以下：TelephonyManager 优先，SubscriptionManager 备用
     *
     * @return 检测结果；检测到的手机号码为11位数字，未检测到时为null并附带错误信息
     */
    suspend fun detectPhoneNumber(context: Context): PhoneDetectionResult =
        withContext(Dispatchers.IO) {
            // Runs on Dispatchers.IO. SecurityException maps to error code 5 and any other
            // exception to code 7, the same codes used for missing permissions and a missing
            // telephony service.
            try {
                if (!hasRequiredPermissions(context)) {
                    return@withContext PhoneDetectionResult(
                        errorMessage = "需要手机号码读取权限",
                        errorCode = 5
                    )
                }

                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) 
                    as? TelephonyManager
                    ?: return@withContext PhoneDetectionResult(
                        errorMessage = "无法获取电话服务",
                        errorCode = 7
                    )

                // 多途径检测手机号码
                val phoneNumber = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        // Android 13+：优先使用 SubscriptionManager
                        getPhoneNumberFromSubscriptionManager(context)
                            ?: getPhoneNumberFromTelephonyManager(telephonyManager)
                    }
                    else -> {
                        // Android 12 及以下：优先使用 TelephonyManager
                        getPhoneNumberFromTelephonyManager(telephonyManager)
                            ?: getPhoneNumberFromSubscriptionManager(context)
                    }
                }

                // 清理并验证手机号码
                val cleanedPhoneNumber = cleanPhoneNumber(phoneNumber)

                // isDetected is set true whenever the sources were queried without an exception,
                // even when cleaning rejected the number and phoneNumber is null.
                PhoneDetectionResult(
                    phoneNumber = cleanedPhoneNumber,
                    errorMessage = if (cleanedPhoneNumber == null) "未检测到有效手机号" else null,
                    isDetected = true
                )

            } catch (e: SecurityException) {
                PhoneDetectionResult(
                    errorMessage = "权限被拒绝: ${e.message}",
                    errorCode = 5
                )
            } catch (e: Exception) {
                PhoneDetectionResult(
                    errorMessage = "检测失败: ${e.message}",
                    errorCode = 7
                )
            }
        }

    /**
     * 检查是否已授予所需权限
     */
    fun hasRequiredPermissions(context: Context): Boolean {
        return REQUIRED_PERMISSIONS.all { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 从 TelephonyManager 获取手机号码
     */
    private fun getPhoneNumberFromTelephonyManager(telephonyManager: TelephonyManager): String? {
        return try {
            // Strings that are blank or exactly "Unknown" count as no number, letting the caller
            // fall through to the other source.
            telephonyManager.line1Number?.takeIf { 
                it.isNotBlank() && it != "Unknown"
            }
        } catch (e: SecurityException) {
            // Rethrown so detectPhoneNumber reports a permission denial with code 5 instead of
            // quietly trying the other source; other exceptions become null.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 从 SubscriptionManager 获取手机号码（Android 13+ 优先使用）
     */
    private fun getPhoneNumberFromSubscriptionManager(context: Context): String? {
        return try {
            val subscriptionManager = context.getSystemService(
                Context.TELEPHONY_SUBSCRIPTION_SERVICE
            ) as? SubscriptionManager ?: return null

            // 检查权限
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This source checks only READ_PHONE_STATE, not the full required list.
                return null
            }

            val subscriptions = subscriptionManager.activeSubscriptionInfoList

            if (subscriptions?.isNotEmpty() == true) {
                // 优先获取 SIM 卡槽0 的手机号码（主卡）
                val primarySub = subscriptions.firstOrNull { it.simSlotIndex == 0 }
                    ?: subscriptions.firstOrNull()

                // With SIMs in slots 1 and 0, slot 0's subscription wins; with none in slot 0 the
                // first listed is used. Its number may still be blank, which gives null.
                primarySub?.number?.takeIf { it.isNotBlank() }
            } else {
                null
            }
        } catch (e: Exception) {
            // Every exception here becomes null, SecurityException included, unlike the
            // TelephonyManager path.
            null
        }
    }

    /**
     * 清理并验证手机号码
     *
     * 支持格式：
     * - +86 138 0000 0000 → 13800000000
     * - 13800000000 → 13800000000
     * - 86 13800000000 → 13800000000
     * - 086 13800000000 → 13800000000
     *
     * 验证规则：
     * - 11位数字
     * - 以1开头
     * - 第二位是3-9
     */
    private fun cleanPhoneNumber(phoneNumber: String?): String? {
        if (phoneNumber.isNullOrBlank()) {
            return null
        }

        // 移除所有非数字字符
        var cleaned = phoneNumber.replace(Regex("[^0-9]"), "")

        // 移除国地码前缀
        when {
            // Only exact lengths strip the prefix: "+86 138 0000 0000" becomes 8613800000000 (13
            // digits) and loses "86", while a 12-digit string starting with 86 is left intact and
            // fails validation.
            cleaned.startsWith("86") && cleaned.length == 13 -> {
                cleaned = cleaned.substring(2)
            }
            cleaned.startsWith("086") && cleaned.length == 14 -> {
                cleaned = cleaned.substring(3)
            }
        }

        // 验证中国大陆手机号格式
        return if (isValidChinesePhoneNumber(cleaned)) {
            cleaned
        } else {
            null
        }
    }

    /**
     * 验证中国大陆手机号格式
     * 规则：11位数字，以1开头，第二位是3-9
     */
    private fun isValidChinesePhoneNumber(phoneNumber: String): Boolean {
        // Length is checked before the regex; "12800000000" has 11 digits but fails the pattern
        // because its second digit is 2.
        if (phoneNumber.length != 11) {
            return false
        }

        // 正则表达式验证
        val pattern = Regex("^1[3-9]\\d{9}$")

        return pattern.matches(phoneNumber)
    }

    /**
     * 打马手机号（保护隐私）
     *
     * 示例：
     * - 13800000000 → 138****0000
     */
    fun maskPhoneNumber(phoneNumber: String): String {
        // Any string not exactly 11 characters is returned unmasked. Otherwise characters 3
        // through 6 are replaced, so "13912345678" becomes "139****5678".
        return if (phoneNumber.length == 11) {
            phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)
        } else {
            phoneNumber
        }
    }
}
