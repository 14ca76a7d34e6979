/*
 * Checks free-text Chinese addresses by keyword and character rules, and scores how complete they
 * look; also checks mobile numbers and postal codes. validateAddress trims the input and runs four
 * independent checks. Any Invalid result outranks any Warning, and the completeness score picks
 * between Valid and two Warnings only when all four checks pass. getAddressSuggestions reruns
 * validateAddress and, for any non-Valid result, lists the keyword groups that are missing. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.sydetor.customer.service

import javax.inject.Singleton

/**
 * 中国地址验证服务
 * 提供中国地址格式验证和补充建议功能
 */
@Singleton
class AddressValidationService {

    /**
     * 验证地址格式
     */
    fun validateAddress(address: String): AddressValidationResult {
        if (address.isBlank()) {
            return AddressValidationResult.Invalid("地址不能为空")
        }

        val trimmedAddress = address.trim()

        // 基本长度检查
        if (trimmedAddress.length < 5) {
            // Length counts characters after trimming, so surrounding spaces cannot lift a short
            // address past the minimum of five.
            return AddressValidationResult.Invalid("地址信息过于简单，请提供更详细的地址")
        }

        // 使用多个验证策略进行综合验证
        val validations = listOf(
            validateCityOrProvince(trimmedAddress),
            validateStreetOrBuilding(trimmedAddress),
            validateSpecialCharacters(trimmedAddress),
            validateSuspiciousContent(trimmedAddress)
        )

        // 收集错误和警告
        val errors = mutableListOf<String>()
        val warnings = mutableListOf<String>()

        validations.forEach { result ->
            when (result) {
                is AddressValidationResult.Invalid -> errors.add(result.message)
                is AddressValidationResult.Warning -> warnings.add(result.message)
                is AddressValidationResult.Valid -> { /* 继续检查 */ }
            }
        }

        return when {
            // Only the first message of each kind is returned. Invalid results come only from the
            // special-character and suspicious-content checks, so an address that lacks a city and
            // also holds a hyphen reports the hyphen.
            errors.isNotEmpty() -> AddressValidationResult.Invalid(errors.first())
            warnings.isNotEmpty() -> AddressValidationResult.Warning(warnings.first())
            else -> {
                // Reached only when both the city check and the street check found keywords.
                // Example: 浙江省杭州市西湖区文三路100号 is 16 characters, worth 0.25. It matches 省, 市 and 路
                // for 0.3, and 号 for 0.1, giving 0.65 and the first Warning.
                val score = calculateCompletenessScore(trimmedAddress)
                when {
                    score >= 0.8 -> AddressValidationResult.Valid("地址格式良好")
                    score >= 0.6 -> AddressValidationResult.Warning(
                        "地址可用，建议补充更多细节"
                    )

                    else -> AddressValidationResult.Warning(
                        "地址信息不够详细，可能影响准确配送"
                    )
                }
            }
        }
    }

    /**
     * 验证手机号格式
     */
    fun validatePhoneNumber(phoneNumber: String): Boolean {
        // matches needs the whole string to fit: eleven digits, a leading 1 and a second digit
        // from 3 to 9. Spaces, separators or a country prefix make it fail.
        return phoneNumber.matches(Regex("^1[3-9]\\d{9}$"))
    }

    /**
     * 验证邮政编码格式
     */
    fun validatePostalCode(postalCode: String): Boolean {
        return postalCode.matches(Regex("^\\d{6}$"))
    }

    /**
     * 计算地址完整度分数
     */
    private fun calculateCompletenessScore(address: String): Double {
        var score = 0.0

        // 长度分数 (0-0.3)
        score += when {
            // Bands are tested from the top, so a length gets the highest band it reaches, and
            // anything under 8 characters still earns 0.1.
            address.length >= 20 -> 0.3
            address.length >= 15 -> 0.25
            address.length >= 10 -> 0.2
            address.length >= 8 -> 0.15
            else -> 0.1
        }

        // 行政区划完整度 (0-0.4)
        val adminLevels = listOf(
            "(省|自治区|直辖市)" to 0.1,
            "(市|县|区)" to 0.1,
            "(镇|街道|乡)" to 0.1,
            "(路|街|巷|弄|胡同|大道)" to 0.1
        )
        // Each group adds its weight once, however often it matches. Groups overlap: 自治区 contains
        // 区, so it also scores the second group.
        adminLevels.forEach { (pattern, weight) ->
            if (address.contains(Regex(pattern))) {
                score += weight
            }
        }

        // 详细门牌信息 (0-0.3)
        val detailLevels = listOf(
            "(小区|社区|村|庄)" to 0.05,
            "(大厦|楼|栋|座|幢)" to 0.1,
            "(单元|梯)" to 0.05,
            "(室|户|号)" to 0.1
        )
        detailLevels.forEach { (pattern, weight) ->
            if (address.contains(Regex(pattern))) {
                score += weight
            }
        }

        return minOf(score, 1.0)
    }

    /**
     * 验证城市或省份
     */
    private fun validateCityOrProvince(address: String): AddressValidationResult {
        // 检查是否包含城市或省份关键词
        val hasAdminArea = address.contains(Regex("(市|省|自治区|特别行政区|县)"))

        return if (hasAdminArea) {
            AddressValidationResult.Valid("")
        } else {
            AddressValidationResult.Warning("建议包含城市或省份信息")
        }
    }

    /**
     * 验证街道或建筑物
     */
    private fun validateStreetOrBuilding(address: String): AddressValidationResult {
        // 检查是否包含街道、楼栋等建筑信息
        val streetPattern = "(路|街|巷|弄|胡同|大道|大街|广场|中心|大厦|楼|号|室|层|单元|栋)"
        // This list is wider than the street group used in the score, so words such as 中心 or 层
        // pass this check without raising the score.
        val hasStreetInfo = address.contains(Regex(streetPattern))

        return if (hasStreetInfo) {
            AddressValidationResult.Valid("")
        } else {
            AddressValidationResult.Warning("建议包含街道、楼栋或门牌号信息")
        }
    }

    /**
     * 验证特殊字符
     */
    private fun validateSpecialCharacters(address: String): AddressValidationResult {
        // 检查是否包含不合理的特殊字符
        val suspiciousChars = "[<>\"'&%;()+=\\[\\]{}|\\\\:,.*?\\-_$#@!`~^]"
        // Any single character from this class makes the address Invalid, including the comma,
        // period, hyphen and parentheses, so a room written as 3-201 fails.
        val hasSuspiciousChars = address.contains(Regex(suspiciousChars))

        return if (hasSuspiciousChars) {
            AddressValidationResult.Invalid("地址不能包含特殊符号")
        } else {
            AddressValidationResult.Valid("")
        }
    }

    /**
     * 验证可疑内容
     */
    private fun validateSuspiciousContent(address: String): AddressValidationResult {
        // Entries are matched as plain substrings, so an address with a number such as 1000号
        // contains 000 and is rejected.
        val suspiciousContent = listOf(
            "测试", "test", "aaa", "111", "000",
            "xxx", "随便", "不知道", "哪里", "某某"
        )

        val hasSuspiciousContent = suspiciousContent.any {
            address.contains(it, ignoreCase = true)
        }

        return if (hasSuspiciousContent) {
            AddressValidationResult.Invalid("请提供真实有效的地址信息")
        } else {
            AddressValidationResult.Valid("")
        }
    }

    /**
     * 获取地址建议
     */
    fun getAddressSuggestions(address: String): List<String> {
        val suggestions = mutableListOf<String>()
        val validationResult = validateAddress(address)

        when (validationResult) {
            is AddressValidationResult.Invalid, is AddressValidationResult.Warning -> {
                if (!address.contains(Regex("(市|省|县|区)"))) {
                    suggestions.add("建议添加城市或区县信息")
                }
                if (!address.contains(Regex("(路|街|巷|弄)"))) {
                    suggestions.add("建议添加街道信息")
                }
                if (!address.contains(Regex("(号|室|楼|栋)"))) {
                    suggestions.add("建议添加门牌号或楼栋信息")
                }
                if (address.length < 10) {
                    suggestions.add("地址信息较简单，建议补充更多细节")
                }
            }
            is AddressValidationResult.Valid -> {
            }
        }

        // The list is empty for a Valid address. It can also be empty for a non-Valid address that
        // already has every keyword group and at least 10 characters.
        return suggestions
    }
}
