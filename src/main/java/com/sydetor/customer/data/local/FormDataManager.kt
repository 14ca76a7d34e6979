/*
 * Keeps one in-progress shipment form in a preferences DataStore so it can be brought back later,
 * and drops it after a fixed expiry window. saveFormData writes every field plus a save time in
 * one edit. restoreFormData and hasSavedFormData read a single snapshot and apply the same two
 * checks: the age of that save time, then whether any of four key fields is non-empty. Only
 * restoreFormData clears expired data. Every method catches exceptions and logs them, so callers
 * get a quiet null, false or no-op rather than an error.
 */
package com.sydetor.customer.data.local

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import app.data.SavedFormData
import app.data.formDataStore
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * The context is used only to reach the formDataStore extension, so all reads and writes share
 * that one store.
 */
@Singleton
class FormDataManager(@ApplicationContext private val context: Context) {

    private val gson = Gson()

    /**
     * All fields go into a single edit transaction, so a reader sees either the whole new form or
     * the previous one. A failure is only logged, so the caller cannot tell whether the save
     * happened.
     */
    suspend fun saveFormData(formData: SavedFormData) {
        try {
            context.formDataStore.edit { preferences ->
                preferences[ORIGIN_ADDRESS_KEY] = formData.originAddress
                preferences[ORIGIN_LAT_KEY] = formData.originLat
                preferences[ORIGIN_LNG_KEY] = formData.originLng
                preferences[ORIGIN_CONTACT_NAME_KEY] = formData.originContactName
                preferences[ORIGIN_CONTACT_PHONE_KEY] = formData.originContactPhone
                preferences[DESTINATION_ADDRESS_KEY] = formData.destinationAddress
                preferences[DESTINATION_LAT_KEY] = formData.destinationLat
                preferences[DESTINATION_LNG_KEY] = formData.destinationLng
                preferences[DESTINATION_CONTACT_NAME_KEY] = formData.destinationContactName
                preferences[DESTINATION_CONTACT_PHONE_KEY] = formData.destinationContactPhone
                preferences[CARGO_NAME_KEY] = formData.cargoName
                preferences[CARGO_WEIGHT_KEY] = formData.cargoWeight
                preferences[CARGO_VOLUME_KEY] = formData.cargoVolume
                preferences[CARGO_QUANTITY_KEY] = formData.cargoQuantity
                preferences[CARGO_MAX_LENGTH_KEY] = formData.cargoMaxLength
                preferences[CARGO_MAX_WIDTH_KEY] = formData.cargoMaxWidth
                preferences[CARGO_MAX_HEIGHT_KEY] = formData.cargoMaxHeight
                preferences[CARGO_REMARKS_KEY] = formData.cargoRemarks
                preferences[SERVICE_TYPE_KEY] = formData.serviceType
                preferences[PAYMENT_MODE_KEY] = formData.paymentMode
                preferences[PAYMENT_PAYER_KEY] = formData.paymentPayer
                // Stored as a decimal string, not a long key; both readers parse it back with
                // toLongOrNull.
                preferences[SAVE_TIMESTAMP_KEY] = System.currentTimeMillis().toString()
            }
            Log.d(TAG, "Form data saved successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error saving form data", e)
        }
    }

    /**
     * Returns null in three cases a caller cannot tell apart: the data is expired or was never
     * saved, all four key fields are empty, or reading failed.
     */
    suspend fun restoreFormData(): SavedFormData? {
        return try {
            val preferences = context.formDataStore.data.first()
            // A missing or unparsable timestamp becomes 0, so the age equals the current epoch
            // time and is far past the window. An empty store is therefore handled as expired.
            val saveTimestamp = preferences[SAVE_TIMESTAMP_KEY]?.toLongOrNull() ?: 0L

            // Saved data older than the expiry window is discarded
            if (System.currentTimeMillis() - saveTimestamp > DATA_EXPIRY_MILLIS) {
                Log.d(TAG, "Form data expired, clearing old data")
                // Removes stale data so a later call finds nothing. hasSavedFormData applies the
                // same age test but leaves the data in place.
                clearFormData()
                return null
            }

            val originAddress = preferences[ORIGIN_ADDRESS_KEY] ?: ""
            val destinationAddress = preferences[DESTINATION_ADDRESS_KEY] ?: ""
            val cargoName = preferences[CARGO_NAME_KEY] ?: ""
            val cargoWeight = preferences[CARGO_WEIGHT_KEY] ?: ""

            // Only these four fields decide whether anything was saved. For example, a form with
            // only contact names and coordinates filled in counts as empty and gives null.
            if (originAddress.isEmpty() && destinationAddress.isEmpty() && cargoName.isEmpty() && cargoWeight.isEmpty()) {
                Log.d(TAG, "No valid form data found")
                return null
            }

            // Arguments are positional, so their order must match SavedFormData's constructor.
            // Missing keys fall back to defaults: 0.0 for coordinates, "1" for quantity, "LTL",
            // "PREPAID" and "SHIPPER" for the service and payment fields, and "" for everything
            // else.
            val formData = SavedFormData(
                originAddress,
                preferences[ORIGIN_LAT_KEY] ?: 0.0,
                preferences[ORIGIN_LNG_KEY] ?: 0.0,
                preferences[ORIGIN_CONTACT_NAME_KEY] ?: "",
                preferences[ORIGIN_CONTACT_PHONE_KEY] ?: "",
                destinationAddress,
                preferences[DESTINATION_LAT_KEY] ?: 0.0,
                preferences[DESTINATION_LNG_KEY] ?: 0.0,
                preferences[DESTINATION_CONTACT_NAME_KEY] ?: "",
                preferences[DESTINATION_CONTACT_PHONE_KEY] ?: "",
                cargoName,
                cargoWeight,
                preferences[CARGO_VOLUME_KEY] ?: "",
                preferences[CARGO_QUANTITY_KEY] ?: "1",
                preferences[CARGO_MAX_LENGTH_KEY] ?: "",
                preferences[CARGO_MAX_WIDTH_KEY] ?: "",
                preferences[CARGO_MAX_HEIGHT_KEY] ?: "",
                preferences[CARGO_REMARKS_KEY] ?: "",
                preferences[SERVICE_TYPE_KEY] ?: "LTL",
                preferences[PAYMENT_MODE_KEY] ?: "PREPAID",
                preferences[PAYMENT_PAYER_KEY] ?: "SHIPPER"
            )
            Log.d(TAG, "Form data restored successfully")
            formData
        } catch (e: Exception) {
            Log.e(TAG, "Error restoring form data", e)
            null
        }
    }

    /**
     * Repeats restoreFormData's checks without building the object and without clearing expired
     * data, so it can be true only when restoreFormData would return a form from the same
     * snapshot.
     */
    suspend fun hasSavedFormData(): Boolean {
        return try {
            val preferences = context.formDataStore.data.first()
            val saveTimestamp = preferences[SAVE_TIMESTAMP_KEY]?.toLongOrNull() ?: 0L

            if (System.currentTimeMillis() - saveTimestamp > DATA_EXPIRY_MILLIS) {
                return false
            }

            val originAddress = preferences[ORIGIN_ADDRESS_KEY] ?: ""
            val destinationAddress = preferences[DESTINATION_ADDRESS_KEY] ?: ""
            val cargoName = preferences[CARGO_NAME_KEY] ?: ""
            val cargoWeight = preferences[CARGO_WEIGHT_KEY] ?: ""

            // True if at least one of the same four fields used by restoreFormData is non-empty.
            originAddress.isNotEmpty() || destinationAddress.isNotEmpty() || cargoName.isNotEmpty() || cargoWeight.isNotEmpty()
        } catch (e: Exception) {
            Log.e(TAG, "Error checking saved form data", e)
            false
        }
    }

    suspend fun clearFormData() {
        try {
            // clear() removes every entry in formDataStore, not only the keys listed below, so
            // anything else written to this store would be lost too.
            context.formDataStore.edit { preferences ->
                preferences.clear()
            }
            Log.d(TAG, "Form data cleared successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing form data", e)
        }
    }

    companion object {
        private const val DATA_EXPIRY_HOURS = 24
        private const val TAG = "FormDataManager"
        /**
         * 24 × 60 × 60 × 1000L = 86,400,000 ms. The L suffix makes the multiplication use Long
         * arithmetic.
         */
        private const val DATA_EXPIRY_MILLIS = DATA_EXPIRY_HOURS * 60 * 60 * 1000L

        /**
         * These key names are what is stored on disk. Renaming one means earlier saves are no
         * longer read and that field falls back to its default.
         */
        private val ORIGIN_ADDRESS_KEY: Preferences.Key<String> = stringPreferencesKey("origin_address")
        private val ORIGIN_LAT_KEY: Preferences.Key<Double> = doublePreferencesKey("origin_lat")
        private val ORIGIN_LNG_KEY: Preferences.Key<Double> = doublePreferencesKey("origin_lng")
        private val ORIGIN_CONTACT_NAME_KEY: Preferences.Key<String> = stringPreferencesKey("origin_contact_name")
        private val ORIGIN_CONTACT_PHONE_KEY: Preferences.Key<String> = stringPreferencesKey("origin_contact_phone")
        private val DESTINATION_ADDRESS_KEY: Preferences.Key<String> = stringPreferencesKey("destination_address")
        private val DESTINATION_LAT_KEY: Preferences.Key<Double> = doublePreferencesKey("destination_lat")
        private val DESTINATION_LNG_KEY: Preferences.Key<Double> = doublePreferencesKey("destination_lng")
        private val DESTINATION_CONTACT_NAME_KEY: Preferences.Key<String> = stringPreferencesKey("destination_contact_name")
        private val DESTINATION_CONTACT_PHONE_KEY: Preferences.Key<String> = stringPreferencesKey("destination_contact_phone")
        private val CARGO_NAME_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_name")
        private val CARGO_WEIGHT_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_weight")
        private val CARGO_VOLUME_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_volume")
        private val CARGO_QUANTITY_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_quantity")
        private val CARGO_MAX_LENGTH_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_max_length")
        private val CARGO_MAX_WIDTH_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_max_width")
        private val CARGO_MAX_HEIGHT_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_max_height")
        private val CARGO_REMARKS_KEY: Preferences.Key<String> = stringPreferencesKey("cargo_remarks")
        private val SERVICE_TYPE_KEY: Preferences.Key<String> = stringPreferencesKey("service_type")
        private val PAYMENT_MODE_KEY: Preferences.Key<String> = stringPreferencesKey("payment_mode")
        private val PAYMENT_PAYER_KEY: Preferences.Key<String> = stringPreferencesKey("payment_payer")
        /**
         * Kept as a String key, so it must be read with a string key and parsed.
         */
        private val SAVE_TIMESTAMP_KEY: Preferences.Key<String> = stringPreferencesKey("save_timestamp")
    }
}
