/*
 * Handles the customer's address book through AddressApiService and passes map search and reverse
 * geocoding to a Baidu search service. Reads go through getAddressList, which fetches one page and
 * stores the mapped list in a shared cache; getAddressBook answers from that cache when it is
 * filled. Every successful create, update, delete or default change sets the cache to null, so the
 * next getAddressBook fetches again. Writes turn the contact into the server's Address form
 * through toRequest.
 */
package com.sydetor.customer.data.repository

import android.content.Context
import android.util.Log
import app.address.addressTypeOf
import app.address.composeAddress
import app.address.fromAddress
import app.address.normalizeAddress
import app.address.resolveComponents
import app.api.AddressService
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.model.Address
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.service.BaiduAddressSearchServiceImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * The address book on the server (`api/v1/customer/addresses`) and the map search behind the
 * address screens. Addresses are sent with their province, city, district and street resolved
 * from the coordinates when the form left them blank.
 */
@Singleton
class AddressRepositoryImpl(
    @ApplicationContext private val context: Context,
    private val addressApiService: AddressApiService
) : AddressService {
    private companion object {
        private const val TAG = "AddressRepositoryImpl"
        /**
         * Only page 1 is ever requested, so the list holds at most 100 addresses.
         */
        private const val PAGE_SIZE = 100
    }

    /**
     * Built on the first search or geocode call, then reused.
     */
    private val searchService by lazy { BaiduAddressSearchServiceImpl(context) }

    @Volatile
    private var cachedAddresses: List<AddressWithContact>? = null

    override suspend fun searchAddressSuggestions(query: String, location: LatLng?): List<AddressSuggestion> =
        searchService.searchAddressSuggestions(query, null, 10)

    /**
     * Returns an empty string when the lookup finds no address.
     */
    override suspend fun reverseGeocode(location: LatLng): String =
        searchService.reverseGeocode(location.latitude, location.longitude)?.fullAddress ?: ""

    override suspend fun getAddressList(): List<AddressWithContact> {
        val response = addressApiService.getAddressList(1, PAGE_SIZE)
        // A blank server message falls back to a fixed error text.
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { "获取地址列表失败" })
        }
        // Null data becomes an empty list, which is still cached, so an empty book is not fetched
        // again until a write clears the cache.
        return response.data.orEmpty().map { fromAddress(it) }.also { cachedAddresses = it }
    }

    /**
     * Serves the cached list with no network call; it only fetches when the cache is null.
     */
    override suspend fun getAddressBook(): List<AddressWithContact> = cachedAddresses ?: getAddressList()

    override suspend fun refreshAddressList() {
        // The returned list is dropped; the call runs only to refill the cache.
        getAddressList()
    }

    override suspend fun getAddressById(id: Long): AddressWithContact? {
        val response = addressApiService.getAddressDetail(id.toString())
        // Null when the response failed or carried no data; the cache is left as it is.
        return response.data?.takeIf { response.isSuccess() }?.let { fromAddress(it) }
    }

    /**
     * Creates the address (a refusal throws with the server's message), or updates it when it
     * already has an id; returns its id (-1 when the update failed).
     */
    override suspend fun saveAddressToBook(address: AddressWithContact): Long =
        if (address.id > 0) {
            // Ids of 0 or less count as new and take the create path.
            if (updateAddress(address)) address.id else -1L
        } else {
            createAddress(address)
        }

    override suspend fun createAddress(address: AddressWithContact): Long {
        val response = addressApiService.createAddress(toRequest(address))
        // The id arrives as text; a non-numeric id such as "abc" gives null and throws even when
        // the server reported success.
        val id = response.data?.id?.toLongOrNull()
        if (!response.isSuccess() || id == null) {
            Log.e(TAG, "创建地址失败: ${response.message}")
            throw IllegalStateException(response.message.ifBlank { "创建地址失败" })
        }
        // Cleared only once the id is valid, so a failed create keeps the cached list.
        cachedAddresses = null
        return id
    }

    override suspend fun updateAddress(address: AddressWithContact): Boolean {
        val response = addressApiService.updateAddress(address.id.toString(), toRequest(address))
        if (response.isSuccess()) cachedAddresses = null
        return response.isSuccess()
    }

    override suspend fun deleteAddress(addressId: Long): Boolean {
        val response = addressApiService.deleteAddress(addressId.toString())
        if (response.isSuccess()) cachedAddresses = null
        return response.isSuccess()
    }

    /** Makes the address the default for its kind: receiver addresses as receiver, others as sender. */
    override suspend fun setDefaultAddress(addressId: Long): Boolean {
        // Two requests: a failed lookup returns false before either default endpoint is called.
        val address = getAddressById(addressId) ?: return false
        // Only the exact type "receiver" picks the receiver endpoint; any other type, blank
        // included, is set as sender.
        val response = if (addressTypeOf(address) == "receiver") {
            addressApiService.setDefaultReceiver(addressId.toString())
        } else {
            addressApiService.setDefaultSender(addressId.toString())
        }
        if (response.isSuccess()) cachedAddresses = null
        return response.isSuccess()
    }

    /**
     * Skips the lookup that setDefaultAddress does and calls the sender endpoint directly.
     */
    override suspend fun setDefaultSenderAddress(addressId: Long): Boolean {
        val response = addressApiService.setDefaultSender(addressId.toString())
        if (response.isSuccess()) cachedAddresses = null
        return response.isSuccess()
    }

    override suspend fun setDefaultReceiverAddress(addressId: Long): Boolean {
        val response = addressApiService.setDefaultReceiver(addressId.toString())
        if (response.isSuccess()) cachedAddresses = null
        return response.isSuccess()
    }

    private suspend fun toRequest(contact: AddressWithContact): Address {
        val parts = resolveComponents(contact)
        // The street text is normalized against the resolved province, city and district.
        val street = normalizeAddress(parts.street, parts.province, parts.city, parts.district)
        // New addresses (id 0 or less) go out with a null id. A null contact name is sent as "".
        // When the composed address is blank, the contact's own fullAddress is used.
        return Address(
            id = contact.id.takeIf { it > 0 }?.toString(),
            contactName = contact.contactName.orEmpty(),
            phoneNumber = contact.contactPhone,
            province = parts.province,
            city = parts.city,
            district = parts.district,
            streetAddress = street,
            fullAddress = composeAddress(parts.province, parts.city, parts.district, street).ifBlank { contact.fullAddress },
            lat = contact.latitude,
            lng = contact.longitude,
            isDefaultSender = contact.isDefaultSender,
            isDefaultReceiver = contact.isDefaultReceiver,
            tag = contact.label,
            addressType = addressTypeOf(contact)
        )
    }
}
