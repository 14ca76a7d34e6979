/*
 * Builds a copy of the given contact with a resolved contact name, the note and a normalised
 * label, then saves it to the address book unless a duplicate is found. The duplicate test reads
 * the whole address book first. Other exceptions are logged and shown as an error message in the
 * UI state.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 保存当前地址到地址簿的协程体。
 * 已存在时跳过插入。
 */
class SaveAddressCoroutine(
    private val model: AddressSelectionViewModel,
    private val state: AddressSelectionUiState,
    private val contact: AddressWithContact,
    private val note: String,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            // 空联系人名按 null 保存
            val resolvedContactName = model.resolveContactNameForPersistence(state.contactName)
            val addressToSave = contact.copy(
                contactName = resolvedContactName.takeIf { it.isNotEmpty() },
                note = note,
                label = model.normalizeLabelForPersistence(contact.label),
            )

            // 检查是否已存在相同地址，读取地址簿失败时按空列表处理
            val existing = runCatching { model.addressRepository.getAddressBook() }.getOrElse { emptyList() }
            // If the address book could not be read, the list is empty, so no duplicate is found
            // and the address is saved.
            if (model.isAddressDuplicate(addressToSave, existing)) {
                Log.d("AddressSelectionVM", "地址已存在于地址簿，跳过保存: ${addressToSave.address}")
                return
            }

            val saveAddressId = model.addressRepository.saveAddressToBook(addressToSave)
            Log.d("AddressSelectionVM", "地址已保存到地址簿: id=$saveAddressId, address=${addressToSave.address}")
        } catch (e: Exception) {
            Log.e("AddressSelectionVM", "保存地址到地址簿失败", e)
            // Only errorMessage changes, and it embeds the exception message, which may be null.
            model._uiState.value = model._uiState.value.copy(errorMessage = "保存地址失败：${e.message}")
        }
    }
}
