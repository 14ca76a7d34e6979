/*
 * Holds one address with its coordinates and contact, and moves it between Android components as a
 * Parcelable. The secondary constructor and writeToParcel form a pair that must read and write the
 * fields in the same order. The companion creator rebuilds instances through that constructor.
 * Display helpers pick fallbacks: for example, a 40-character address is shortened to its first 27
 * characters plus "...", giving 30.
 */
package com.sydetor.customer.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 地址与联系人模型
 * 支持收件人、寄件人、默认地址等功能
 */
data class AddressWithContact(
    val id: Long = 0,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val streetAddress: String = address,
    val fullAddress: String = address,
    val contactName: String? = null,
    val contactPhone: String,
    val isDefault: Boolean = false,
    val isDefaultSender: Boolean = false,  // 默认寄件人
    val isDefaultReceiver: Boolean = false, // 默认收件人
    val label: String? = null,
    val alias: String? = null,
    val addressType: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null read for a non-null
     * String becomes "", so a round trip never leaves those fields null. The nullable contactName,
     * label, alias and addressType keep null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        address = parcel.readString() ?: "",
        latitude = parcel.readDouble(),
        longitude = parcel.readDouble(),
        province = parcel.readString() ?: "",
        city = parcel.readString() ?: "",
        district = parcel.readString() ?: "",
        streetAddress = parcel.readString() ?: "",
        fullAddress = parcel.readString() ?: "",
        contactName = parcel.readString(),
        contactPhone = parcel.readString() ?: "",
        isDefault = parcel.readByte() != 0.toByte(),
        isDefaultSender = parcel.readByte() != 0.toByte(),
        isDefaultReceiver = parcel.readByte() != 0.toByte(),
        label = parcel.readString(),
        alias = parcel.readString(),
        addressType = parcel.readString(),
        createdAt = parcel.readLong(),
        updatedAt = parcel.readLong()
    )

    /**
     * Field order here must match the Parcel constructor: a field added, removed or moved on one
     * side only shifts every later read and corrupts the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(streetAddress)
        parcel.writeString(fullAddress)
        parcel.writeString(contactName)
        parcel.writeString(contactPhone)
        // Booleans go out as one byte each, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeByte(if (isDefaultSender) 1 else 0)
        parcel.writeByte(if (isDefaultReceiver) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(alias)
        parcel.writeString(addressType)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * 获取短地址（超过30个字符时截断）
     */
    fun getShortAddress(): String =
        if (address.length > 30) "${address.take(27)}..." else address

    /**
     * 获取完整地址
     */
    fun getFullAddressText(): String =
        if (fullAddress.isNotBlank()) fullAddress else address

    /**
     * 获取显示标签
     */
    fun getDisplayLabel(): String? = label ?: alias

    /**
     * 获取显示联系人
     */
    fun getDisplayContact(): String =
        if (!contactName.isNullOrEmpty()) "$contactName $contactPhone" else contactPhone

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<AddressWithContact> {
        override fun createFromParcel(parcel: Parcel): AddressWithContact = AddressWithContact(parcel)
        override fun newArray(size: Int): Array<AddressWithContact?> = arrayOfNulls(size)
    }
}
