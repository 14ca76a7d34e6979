package com.sydetor.customer.data.model

import android.util.Log
import com.sydetor.customer.domain.model.NegotiationParticipant
import com.sydetor.customer.domain.model.PriceOfferData
import com.sydetor.customer.domain.model.PriceResponseData
import com.sydetor.customer.domain.model.PriceResponseType
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * 检查时间字符串是否包含时区信息
 */
private fun hasExplicitTimezone(datetimeString: String): Boolean {
    // 检查后缀
    if (datetimeString.endsWith("", ignoreCase = true)) {
        return true
    }
    // 使用正则表达式检查
    val timezonePattern = Regex("")
    return timezonePattern.matches(datetimeString)
}

/**
 * 标准化小数秒精度：将小数秒截断到最多6位（微秒精度），不足3位时补0
 *
 * @param datetimeString 日期时间字符串
 * @return 标准化后的字符串
 */
private fun normalizeFractionPrecision(datetimeString: String): String {
    // With no decimal point there are no fractional seconds to fix. The split below expects
    // exactly a whole part and a fraction part.
    if (!datetimeString.contains('.')) return datetimeString

    val parts = datetimeString.split(*charArrayOf())
    // Any other piece count returns the input unchanged, so the retry in parseChatDateTime parses
    // the same text a second time.
    if (parts.size != 2) return datetimeString

    val dateTimePart = parts[0]
    val fractionAndTimezone = parts[1]

    // 分离小数秒和后缀
    val tzIndex = fractionAndTimezone.indexOfAny(charArrayOf())

    val fraction: String
    val suffix: String

    if (tzIndex >= 0) {
        fraction = fractionAndTimezone.substring(0, tzIndex)
        suffix = fractionAndTimezone.substring(tzIndex)
    } else {
        fraction = fractionAndTimezone
        suffix = ""
    }

    // 截断到最多6位（微秒）
    val truncated =
        when {
            // Worked example: fraction 1234567 becomes 123456, and 1234 or 123456 stay as they
            // are. 12 becomes 120, and an empty fraction becomes 000.
            fraction.length > 6 -> fraction.substring(0, 6)
            fraction.length >= 4 && fraction.length < 7 -> fraction
            else -> fraction.padEnd(3, '0') // 至少3位
        }

    // Rejoins the whole part, a dot, the adjusted fraction and any suffix. The suffix is kept
    // exactly as it was found.
    return "$dateTimePart.$truncated$suffix"
}

/**
 * 标准化 OffsetDateTime 字符串的偏移量精度
 *
 * 处理以下格式：
 * - 秒时区精度：+08:00:03（需要移除秒部分）
 * - 紧凑格式：+0800（补上冒号）
 * - 或者已经是标准格式：+08:00 或 -05:30
 *
 * @param datetimeString 可能包含非标准偏移量的 OffsetDateTime 字符串
 * @return 标准化后的字符串
 */
private fun normalizeOffsetPrecision(datetimeString: String): String {
    // 检查是否包含+/-
    if (!datetimeString.contains('+') && !datetimeString.contains('-')) {
        return datetimeString
    }

    // 找到时区偏移的位置
    val timezoneMatch =
        Regex("").find(datetimeString)

    // Without a match, nothing is rewritten and the input is returned as is at the end.
    if (timezoneMatch != null) {
        // Group 1 of the match is taken as the entire offset text, sign included, and it is what
        // gets replaced below.
        val timezonePart = timezoneMatch.groupValues[1]
        val colonCount = timezonePart.count { it == ':' }

        // The rebuilt string keeps only the text before the first occurrence of the offset and
        // appends the normalized offset, so anything after the offset is dropped.
        val normalizedTimezone =
            when {
                // Example: +08:00:03 has two colons. Cutting at the last colon gives +08:00, so
                // the offset seconds are discarded, not rounded.
                colonCount == 2 -> {
                    // 格式是 +HH:MM:SS (秒级偏移)
                    // 去掉秒部分，变成 +HH:MM
                    val lastColonIndex = timezonePart.lastIndexOf(':')
                    timezonePart.substring(0, lastColonIndex)
                }

                // Example: -0530 has no colon at index 3, so it splits into -05 and 30 and is
                // rejoined as -05:30. A six-character offset such as +08:00 falls through to else.
                timezonePart.length == 5 -> {
                    // 可能是 +HHMM 格式（紧凑格式），转换为 +HH:MM
                    // 例如：+0800 -> +08:00
                    if (timezonePart[3] != ':') {
                        val sign = timezonePart.substring(0, 3) // "+08"
                        val minutes = timezonePart.substring(3) // "00"
                        "$sign:$minutes"
                    } else {
                        timezonePart
                    }
                }

                else -> {
                    // 已经是标准格式 +HH:MM
                    timezonePart
                }
            }

        // 用规范化后的时区替换原字符串中的时区部分
        return datetimeString.substringBefore(timezonePart) + normalizedTimezone
    }

    return datetimeString
}

/**
 * 安全解析时间字符串，兼容多种后端格式
 *
 * 时间处理策略：
 * - 如果时间字符串包含时区信息，解析后转换为设备本地时间
 * - 如果没有时区信息，直接按本地时间解析
 * - 解析失败时返回当前时间
 *
 * @param datetimeString 可能包含多种格式的时间字符串
 * @return 设备本地时区的LocalDateTime
 */
internal fun parseChatDateTime(datetimeString: String): LocalDateTime =
    try {
        // Read on every call, so the same input gives a different local time if the device zone
        // changes.
        val targetZone = ZoneId.systemDefault()

        if (hasExplicitTimezone(datetimeString)) {
            // 有明确时区
            val normalizedOffset = normalizeOffsetPrecision(datetimeString)
            // Example: 12:00+08:00 parsed on a device set to UTC becomes 04:00 on the same day.
            // The zone is then dropped from the result.
            val zonedDateTime = ZonedDateTime.parse(normalizedOffset, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            // 转换为设备本地时区
            zonedDateTime
                .withZoneSameInstant(targetZone)
                .toLocalDateTime()
        } else {
            // 无时区信息，直接解析
            val localDateTime =
                try {
                    // 先尝试直接解析
                    LocalDateTime.parse(datetimeString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                } catch (e: DateTimeParseException) {
                    // 解析失败，normalize后重试
                    LocalDateTime.parse(normalizeFractionPrecision(datetimeString), DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                }
            // If the normalized retry also fails, its exception is not caught here and reaches the
            // outer catch.
            localDateTime
        }
    } catch (e: DateTimeParseException) {
        // 解析失败，返回当前时间
        Log.w("", "Failed to parse datetime: $datetimeString", e)
        // The fallback looks like a real timestamp, so a bad value shows as a message sent just
        // now. Only DateTimeParseException is handled.
        LocalDateTime.now()
    }

// DTO转换函数
fun NegotiationParticipantDto.toDomainModel(): NegotiationParticipant =
    NegotiationParticipant(
        driverId,
        driverName,
        driverAvatar,
        driverRating,
        lastOffer?.toDomainModel(),
        lastCustomerResponse?.toDomainModel(),
    )

/**
 * A null validUntil becomes an empty string. Fields are passed by position, so their order must
 * match the PriceOfferData constructor.
 */
fun PriceOfferDto.toDomainModel(): PriceOfferData =
    PriceOfferData(
        offeredPrice,
        originalPrice,
        currency,
        validUntil ?: "",
        remarks,
        offerId,
        driverId,
        offerRound,
    )

/**
 * Kotlin's uppercase is locale-independent, so accept and Counter_Offer map to ACCEPT and
 * COUNTER_OFFER.
 */
fun PriceResponseDto.toDomainModel(): PriceResponseData =
    PriceResponseData(
        offerId,
        // 未知的响应类型按拒绝处理
        when (responseType.uppercase()) {
            "ACCEPT" -> PriceResponseType.ACCEPT
            "REJECT" -> PriceResponseType.REJECT
            "COUNTER_OFFER" -> PriceResponseType.COUNTER_OFFER
            else -> PriceResponseType.REJECT
        },
        counterPrice,
        remarks,
        responseRound,
    )
