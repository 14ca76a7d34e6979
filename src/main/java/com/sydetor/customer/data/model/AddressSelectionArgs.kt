/*
 * Packs the address type and the optional current address for the address selection screen into a
 * Parcel, which CREATOR rebuilds field by field.
 */
package com.sydetor.customer.data.model

/**
 * 地址选择页面参数
 */
data class AddressSelectionArgs(
    val addressType: String,
    val currentAddress: AddressWithContact? = null
) : android.os.Parcelable {
    /**
     * Reads in the same order that writeToParcel writes. A null type string becomes empty, while a
     * null address stays null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(AddressWithContact::class.java.classLoader)
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(addressType)
        parcel.writeParcelable(currentAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<AddressSelectionArgs> {
        override fun createFromParcel(parcel: android.os.Parcel): AddressSelectionArgs {
            return AddressSelectionArgs(parcel)
        }

        override fun newArray(size: Int): Array<AddressSelectionArgs?> {
            return arrayOfNulls(size)
        }
    }
}
