/*
 * Shortens a free-form Chinese address by dropping the province. formatAddress peels a leading
 * province (省), city (市) and district (区 or 县) off the front in that order, each step working on
 * what the previous one left. It then cleans the rest and joins city, district and rest. If that
 * comes out empty, it falls back to the input with any province removed.
 */
package app.imagecompress

import android.util.Log

object AddressFormatter {

    private const val TAG = "AddressFormatUtils"

    private val MUNICIPALITIES = setOf("北京", "上海", "天津", "重庆")

    fun formatAddress(fullAddress: String): String {
        if (fullAddress.isBlank()) return fullAddress

        Log.d(TAG, "开始格式化地址: $fullAddress")

        // Each level is optional: an unmatched regex gives an empty string and the text passes on
        // unchanged. Example: 广东省深圳市南山区科技园 gives 广东省, 深圳市, 南山区 and the remainder 科技园, which are
        // formatted as 深圳市南山区科技园.
        val province = Regex("^([\u4e00-\u9fa5]{2,4}省)").find(fullAddress)?.groups?.get(1)?.value ?: ""
        val withoutProvince = if (province.isNotEmpty()) fullAddress.substring(province.length) else fullAddress

        val city = Regex("^([\u4e00-\u9fa5]{2,6}市)").find(withoutProvince)?.groups?.get(1)?.value ?: ""
        val withoutCity = if (city.isNotEmpty()) withoutProvince.substring(city.length) else withoutProvince

        val district = Regex("^([\u4e00-\u9fa5]+?[区县])").find(withoutCity)?.groups?.get(1)?.value ?: ""
        var remainder = if (district.isNotEmpty()) withoutCity.substring(district.length) else withoutCity

        // Input that repeats the district, such as 南山区南山区科技园, keeps only one copy.
        if (district.isNotEmpty() && remainder.startsWith(district)) {
            Log.d(TAG, "检测到重复的区县名: $district")
            remainder = remainder.substring(district.length)
        }

        Log.d(TAG, "提取到: 省=$province, 市=$city, 区=$district")
        Log.d(TAG, "剩余地址: $remainder")

        val isMunicipality = MUNICIPALITIES.contains(city.removeSuffix("市"))

        var cleanRemainder = remainder
        if (province.isNotEmpty() && cleanRemainder.contains(province)) {
            cleanRemainder = cleanRemainder.replace(province, "")
        }
        if (city.isNotEmpty() && cleanRemainder.contains(city)) {
            cleanRemainder = cleanRemainder.replace(city, "")
        }
        // Only the first later occurrence of the district is cut, whereas every occurrence of the
        // province and city is replaced.
        if (district.isNotEmpty() && cleanRemainder.contains(district)) {
            val firstIndex = cleanRemainder.indexOf(district)
            if (firstIndex >= 0) {
                cleanRemainder = cleanRemainder.substring(0, firstIndex) +
                        cleanRemainder.substring(firstIndex + district.length)
            }
        }

        cleanRemainder = cleanRemainder.replace(Regex("^[-\\s，,、]+"), "")
        
        cleanRemainder = cleanRemainder.replace(Regex("^(城西花园)\\s+(城西花园)"), "$1")

        // Drops a trailing distance tag such as " • 350m".
        cleanRemainder = cleanRemainder.replace(Regex("\\s*•\\s*\\d+m$"), "").trim()

        Log.d(TAG, "清理后的详细地址: $cleanRemainder")

        val result = StringBuilder()

        if (isMunicipality && city.isNotEmpty()) {
            result.append(city)
        } else if (!isMunicipality && city.isNotEmpty()) {
            result.append(city)
        }

        if (district.isNotEmpty()) {
            result.append(district)
        }

        if (cleanRemainder.isNotEmpty()) {
            result.append(cleanRemainder)
        }

        val finalResult = result.toString()
        Log.d(TAG, "最终格式化结果: $finalResult")

        return if (finalResult.isEmpty()) {
            fullAddress.replace(Regex("[\u4e00-\u9fa5]{2,4}省"), "").replace(Regex("\\s*•\\s*\\d+m$"), "").trim()
        } else {
            finalResult
        }
    }
}
