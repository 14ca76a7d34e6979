/*
 * Turns stored addresses and contacts into province, city, district and street parts, and joins
 * those parts back into one full address string. resolveComponents fills each part from the
 * contact's own field first, then from a reverse-geocoded result, then from a regex match on the
 * address text. normalizeProvinceCity then fills a missing province or city from the other one.
 * normalizeStreetAddress strips administrative prefixes from the street so that composeFullAddress
 * can prepend them once without repeating them, and toAddressWithContact runs both steps in that
 * order. The public functions at the top only forward to private helpers.
 */
package app.address

import app.imagecompress.BaiduAddressParser
import com.sydetor.customer.data.model.Address
import com.sydetor.customer.data.model.AddressWithContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Maps a city to its province for normalizeProvinceCity when only the city is known; the
 * municipalities map to themselves, and a city not listed here is used as its own province.
 */
private val CITY_TO_PROVINCE = mapOf(
    "北京市" to "北京市",
    "上海市" to "上海市",
    "天津市" to "天津市",
    "重庆市" to "重庆市",
    "广州市" to "广东省",
    "深圳市" to "广东省",
    "佛山市" to "广东省",
    "东莞市" to "广东省",
    "中山市" to "广东省",
    "惠州市" to "广东省",
    "珠海市" to "广东省"
)

fun composeAddress(
    province: String,
    city: String,
    district: String,
    street: String
): String = composeFullAddress(province, city, district, street)

suspend fun resolveComponents(contact: AddressWithContact): AddressComponentSummary {
    // Reverse geocoding only runs when the contact has coordinates; failures yield null.
    val components = if (contact.latitude != 0.0 || contact.longitude != 0.0) {
        withContext(Dispatchers.Main) {
            runCatching {
                BaiduAddressParser.reverseGeocode(contact.latitude, contact.longitude)
            }.getOrNull()
        }
    } else null

    // The text fallback prefers fullAddress and uses address only when fullAddress is blank.
    val source = contact.fullAddress.ifBlank { contact.address }
    var province = components?.province?.trim().orEmpty()
    var city = components?.city?.trim().orEmpty()
    var district = components?.district?.trim().orEmpty()
    var street = buildStreet(components, source)

    // Each part takes the contact's stored value first, then the geocoded one, and falls back to a
    // regex extraction from the text only when both are blank; contact values are not trimmed
    // here, though normalizeProvinceCity trims province and city.
    if (contact.province.isNotBlank()) {
        province = contact.province
    } else if (province.isBlank()) {
        province = extractProvince(source)
    }

    if (contact.city.isNotBlank()) {
        city = contact.city
    } else if (city.isBlank()) {
        city = extractCity(source)
    }

    if (contact.district.isNotBlank()) {
        district = contact.district
    } else if (district.isBlank()) {
        district = extractDistrict(source)
    }

    val normalized = normalizeProvinceCity(province, city)
    district = district.trim()

    // A stored street always replaces the built one, even when buildStreet has already fallen back
    // to the whole source text.
    if (contact.streetAddress.isNotBlank()) {
        street = contact.streetAddress
    }

    return AddressComponentSummary(normalized.first, normalized.second, district, street)
}

fun normalizeAddress(
    street: String,
    province: String,
    city: String,
    district: String
): String = normalizeStreetAddress(street, province, city, district)

fun addressTypeOf(contact: AddressWithContact): String = deriveAddressType(contact)

fun fromAddress(address: Address): AddressWithContact = toAddressWithContact(address)

/**
 * Joins the geocoded street and street number with no separator; without either, it tries a
 * street-like regex match on the fallback, and if that is also empty it returns the whole fallback
 * text.
 */
private fun buildStreet(
    components: BaiduAddressParser.AddressComponents?,
    fallback: String
): String {
    val parts = mutableListOf<String>()
    components?.street?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add(it) }
    components?.streetNumber?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add(it) }
    if (parts.isEmpty()) {
        extractStreet(fallback).takeIf { it.isNotEmpty() }?.let { parts.add(it) }
    }
    return parts.joinToString("")
        .ifBlank { fallback }
}

private fun deriveAddressType(contact: AddressWithContact): String {
    // An explicit non-blank type wins; alias is consulted only when label is null, not when label
    // is blank.
    return contact.addressType?.takeIf { it.isNotBlank() } ?: inferAddressType(contact.label ?: contact.alias)
}

private fun inferAddressType(labelInput: String?): String {
    val normalized = (labelInput ?: "").lowercase(Locale.getDefault())
    // Sender keywords are checked first, so a label such as "pickup and delivery" yields "sender";
    // null or unmatched input yields "other".
    return when {
        normalized.contains("sender") || normalized.contains("origin") ||
            normalized.contains("发货") || normalized.contains("pickup") -> "sender"
        normalized.contains("receiver") || normalized.contains("destination") ||
            normalized.contains("收货") || normalized.contains("delivery") -> "receiver"
        else -> "other"
    }
}

/**
 * Each of these four extractors returns the first match of two or more Han characters ending in an
 * administrative suffix, or an empty string when there is no match.
 */
private fun extractProvince(text: String): String =
    Regex("([\\u4e00-\\u9fa5]{2,}(省|自治区|特别行政区))").find(text)?.value.orEmpty()

private fun extractCity(text: String): String =
    Regex("([\\u4e00-\\u9fa5]{2,}市)").find(text)?.value.orEmpty()

private fun extractDistrict(text: String): String =
    Regex("([\\u4e00-\\u9fa5]{2,}(区|县|旗|自治州|市))").find(text)?.value.orEmpty()

private fun extractStreet(text: String): String =
    Regex("([\\u4e00-\\u9fa5]{2,}(路|街|道|大道|大街|巷|弄|村|镇|乡|园|园区|中心|站|站前路))").find(text)?.value.orEmpty()

private fun normalizeProvinceCity(
    province: String,
    city: String
): Pair<String, String> {
    var normalizedProvince = province.trim()
    var normalizedCity = city.trim()

    // Example: a blank province with city 深圳市 gives (广东省, 深圳市); province 北京市 with a blank city
    // gives (北京市, 北京市); both blank stays blank.
    when {
        normalizedProvince.isBlank() && normalizedCity.isNotBlank() ->
            normalizedProvince = CITY_TO_PROVINCE[normalizedCity] ?: normalizedCity
    }

    if (normalizedCity.isBlank() && normalizedProvince.isNotBlank()) {
        normalizedCity = normalizedProvince
    }

    return normalizedProvince to normalizedCity
}

// Strips leading province/city/district prefixes from the street, longest candidates first.
private fun normalizeStreetAddress(
    street: String,
    province: String,
    city: String,
    district: String
): String {
    var result = street.trim()
    if (result.isBlank()) return result

    val provinceTrim = province.trim()
    val cityTrim = city.trim()
    val districtTrim = district.trim()

    // Example: with province 广东省, city 深圳市, district 南山区 and street 广东省深圳市南山区科技路1号, the
    // nine-character combined prefix is tried first and the result is 科技路1号.
    val prefixCandidates = listOf(
        buildString {
            if (provinceTrim.isNotBlank()) append(provinceTrim)
            if (cityTrim.isNotBlank() && cityTrim != provinceTrim) append(cityTrim)
            if (districtTrim.isNotBlank() && districtTrim != cityTrim) append(districtTrim)
        },
        buildString {
            if (provinceTrim.isNotBlank()) append(provinceTrim)
            if (cityTrim.isNotBlank() && cityTrim != provinceTrim) append(cityTrim)
        },
        buildString {
            if (cityTrim.isNotBlank()) append(cityTrim)
            if (districtTrim.isNotBlank() && districtTrim != cityTrim) append(districtTrim)
        },
        provinceTrim,
        cityTrim,
        districtTrim
    ).filter { it.isNotBlank() }
        .distinct()
        .sortedByDescending { it.length }

    for (prefix in prefixCandidates) {
        val target = prefix.trim()
        // The loop removes repeated copies of the same prefix, and each strip trims leading
        // whitespace so that the next candidate can match.
        while (target.isNotBlank() && result.startsWith(target)) {
            result = result.substring(target.length).trimStart()
        }
    }

    return result.trim()
}

private fun composeFullAddress(
    province: String,
    city: String,
    district: String,
    street: String
): String {
    val provinceTrim = province.trim()
    val cityTrim = city.trim()
    val districtTrim = district.trim()
    val streetTrim = normalizeStreetAddress(street, provinceTrim, cityTrim, districtTrim)

    val builder = StringBuilder()
    // Parts are appended in order with no separators, skipping a city equal to the province and a
    // district equal to the city.
    if (provinceTrim.isNotBlank()) {
        builder.append(provinceTrim)
    }
    if (cityTrim.isNotBlank() && cityTrim != provinceTrim) {
        builder.append(cityTrim)
    }
    if (districtTrim.isNotBlank() && districtTrim != cityTrim) {
        builder.append(districtTrim)
    }
    if (streetTrim.isNotBlank()) {
        builder.append(streetTrim)
    }

    val result = builder.toString()
    return if (result.isNotBlank()) {
        result
    } else {
        streetTrim
    }
}

private fun toAddressWithContact(address: Address): AddressWithContact {
    // The full text comes from fullAddress if set, otherwise from getFullAddressText; it also
    // serves as the street when streetAddress is blank.
    val rawFull = address.fullAddress?.takeIf { it.isNotBlank() } ?: address.getFullAddressText()
    val province = address.province.trim()
    val city = address.city.trim()
    val district = address.district.trim()
    val sourceStreet = address.streetAddress.ifBlank { rawFull }
    // If stripping leaves nothing, the street consisted only of administrative prefixes, so the
    // unstripped text is kept instead of an empty street.
    val normalizedStreet = normalizeStreetAddress(sourceStreet, province, city, district).ifBlank {
        sourceStreet.trim()
    }
    val composedFull = composeFullAddress(
        province = province,
        city = city,
        district = district,
        street = normalizedStreet
    )
    // The composed string is preferred, and the raw text is used only when every part is blank.
    val finalFull = composedFull.ifBlank { rawFull }

    // A null or non-numeric id becomes 0L and missing coordinates become 0.0; isDefault is true
    // when either default flag is set.
    return AddressWithContact(
        id = address.id?.toLongOrNull() ?: 0L,
        address = finalFull,
        latitude = address.lat ?: 0.0,
        longitude = address.lng ?: 0.0,
        province = province,
        city = city,
        district = district,
        streetAddress = normalizedStreet,
        fullAddress = finalFull,
        contactName = address.contactName,
        contactPhone = address.phoneNumber,
        isDefault = address.isDefaultSender || address.isDefaultReceiver,
        isDefaultSender = address.isDefaultSender,
        isDefaultReceiver = address.isDefaultReceiver,
        label = address.tag,
        addressType = address.addressType
    )
}
