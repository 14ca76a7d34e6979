/*
 * Loads the address book once, then saves the sender (pending) and the receiver (currentAddress)
 * through the repository, skipping each one that isAddressAlreadySaved finds in a local snapshot.
 * The snapshot grows after the sender is saved, so the receiver check also sees the sender. Load
 * and save failures are logged rather than rethrown.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import com.sydetor.customer.data.model.AddressWithContact

/**
 * Auto-saves the sender and receiver addresses into the address book, each only if it
 * is not already present there.
 */
class SaveAddressBookEntries(
    private val pending: AddressWithContact?,
    private val currentAddress: AddressWithContact?,
    private val model: CreateShipmentViewModel
) {
    suspend operator fun invoke() {
        var currentAddressBook = try {
            model.addressRepository.getAddressList()
        } catch (e: Throwable) {
            Log.e("CreateShipmentVM", "加载地址簿列表失败: ${e.message}", e)
            // A failed load counts as an empty book, so each address is checked only against what
            // this call itself adds.
            emptyList()
        }
        val addressBookSnapshot = currentAddressBook.toMutableList()

        // Auto-save the sender address if present and not already saved
        if (pending != null) {
            // The check reads the snapshot, not the repository, so it reflects the book as loaded
            // at the start plus any save made here.
            if (model.isAddressAlreadySaved(pending, addressBookSnapshot)) {
                Log.d("CreateShipmentVM", "发货地址已存在于地址簿，自动保存跳过: ${pending.address}")
            } else {
                try {
                    val id = model.addressRepository.saveAddressToBook(pending)
                    Log.d("CreateShipmentVM", "自动保存发货地址成功: address=${pending.address}, id=$id")
                    // The new id is copied onto the recorded entry only when it is positive;
                    // otherwise the entry is recorded as passed in.
                    addressBookSnapshot.add(if (id > 0L) pending.copy(id = id) else pending)
                } catch (e: Throwable) {
                    Log.e("CreateShipmentVM", "自动保存发货地址失败: ${e.message}", e)
                }
            }
        }

        // Auto-save the receiver address if present and not already saved
        if (currentAddress == null) return
        if (model.isAddressAlreadySaved(currentAddress, addressBookSnapshot)) {
            Log.d("CreateShipmentVM", "收货地址已存在于地址簿，自动保存跳过: ${currentAddress.address}")
        } else {
            try {
                val id = model.addressRepository.saveAddressToBook(currentAddress)
                Log.d("CreateShipmentVM", "自动保存收货地址成功: address=${currentAddress.address}, id=$id")
                addressBookSnapshot.add(if (id > 0L) currentAddress.copy(id = id) else currentAddress)
            } catch (e: Throwable) {
                Log.e("CreateShipmentVM", "自动保存收货地址失败: ${e.message}", e)
            }
        }
    }
}
