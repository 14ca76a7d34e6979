/*
 * Holds the address picked on the selection screen together with its type. It parcels the address
 * first and then the type, and offers a display string and a copy that keeps only the coordinates.
 */
package com.sydetor.customer.data.model

/**
 * 地址选择页面结果（包含联系人信息）
 */
data class AddressSelectionResult(
    val addressWithContact: AddressWithContact,
    val addressType: String
) : android.os.Parcelable {
    /**
     * If no address can be read, an empty placeholder with zero coordinates is used, so the
     * non-null field is always set.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readParcelable(AddressWithContact::class.java.classLoader) ?: AddressWithContact(address = "", latitude = 0.0, longitude = 0.0, contactPhone = "", addressType = ""),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeParcelable(addressWithContact, flags)
        parcel.writeString(addressType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<AddressSelectionResult> {
        override fun createFromParcel(parcel: android.os.Parcel): AddressSelectionResult {
            return AddressSelectionResult(parcel)
        }

        override fun newArray(size: Int): Array<AddressSelectionResult?> {
            return arrayOfNulls(size)
        }
    }
    
    /**
     * 获取完整的地址信息（包含联系电话）
     */
    fun getFullAddressInfo(): String {
        // For address "A" and phone "123", this yields "A (123)".
        return "${addressWithContact.address} (${addressWithContact.contactPhone})"
    }

    /**
     * 转换为简单的 AddressWithCoordinates
     */
    fun toSimpleAddress(): AddressWithCoordinates {
        // The contact phone and address type are dropped, and only the address text and
        // coordinates are copied.
        return AddressWithCoordinates(
            address = addressWithContact.address,
            latitude = addressWithContact.latitude,
            longitude = addressWithContact.longitude
        )
    }
}
