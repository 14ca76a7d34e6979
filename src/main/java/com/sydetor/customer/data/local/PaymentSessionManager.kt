/*
 * Keeps one in-progress payment session in a preferences DataStore under fixed keys, so each save
 * replaces the previous session. saveSession writes every field, getSession rebuilds a
 * PaymentSession from whatever is stored, and clearSession empties the store. A session counts as
 * present only when both its intent id and reserved order number were saved.
 */
package com.sydetor.customer.data.local

import android.content.Context
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.paymentSessionDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class PaymentSessionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        /**
         * saveSession and getSession both use these key names, so renaming one leaves sessions
         * already saved under the old name unreadable.
         */
        private val INTENT_ID_KEY = longPreferencesKey("payment_intent_id")
        private val RESERVED_NUMBER_KEY = stringPreferencesKey("payment_reserved_number")
        private val PAYMENT_ID_KEY = longPreferencesKey("payment_id")
        private val OUT_TRADE_NO_KEY = stringPreferencesKey("payment_out_trade_no")
        private val PAY_URL_KEY = stringPreferencesKey("payment_pay_url")
        private val ORDER_DATA_KEY = stringPreferencesKey("payment_order_data")
        private val AMOUNT_KEY = doublePreferencesKey("payment_amount")
        private val SAVED_AT_KEY = longPreferencesKey("payment_saved_at")
    }

    data class PaymentSession(
        val intentId: Long,
        val reservedOrderNumber: String,
        val paymentId: Long?,
        val outTradeNo: String?,
        val payUrl: String?,
        val orderDataJson: String?,
        val amount: Double?,
        val savedAt: Long
    )

    suspend fun saveSession(session: PaymentSession) {
        context.paymentSessionDataStore.edit { prefs ->
            prefs[INTENT_ID_KEY] = session.intentId
            prefs[RESERVED_NUMBER_KEY] = session.reservedOrderNumber
            // The assignment lambda returns Unit, so the elvis branch runs only when the field is
            // null; removing the key then keeps a value from an earlier session from being read
            // back with this one.
            session.paymentId?.let { prefs[PAYMENT_ID_KEY] = it } ?: prefs.remove(PAYMENT_ID_KEY)
            session.outTradeNo?.let { prefs[OUT_TRADE_NO_KEY] = it } ?: prefs.remove(OUT_TRADE_NO_KEY)
            session.payUrl?.let { prefs[PAY_URL_KEY] = it } ?: prefs.remove(PAY_URL_KEY)
            session.orderDataJson?.let { prefs[ORDER_DATA_KEY] = it } ?: prefs.remove(ORDER_DATA_KEY)
            session.amount?.let { prefs[AMOUNT_KEY] = it } ?: prefs.remove(AMOUNT_KEY)
            prefs[SAVED_AT_KEY] = session.savedAt
        }
    }

    suspend fun getSession(): PaymentSession? {
        val prefs = context.paymentSessionDataStore.data.first()
        // If either required key is missing, getSession returns null rather than a partial
        // session.
        val intentId = prefs[INTENT_ID_KEY] ?: return null
        val reservedOrderNumber = prefs[RESERVED_NUMBER_KEY] ?: return null
        // The optional fields come back as null when their keys are absent, and savedAt falls back
        // to 0L when it was never written.
        return PaymentSession(
            intentId = intentId,
            reservedOrderNumber = reservedOrderNumber,
            paymentId = prefs[PAYMENT_ID_KEY],
            outTradeNo = prefs[OUT_TRADE_NO_KEY],
            payUrl = prefs[PAY_URL_KEY],
            orderDataJson = prefs[ORDER_DATA_KEY],
            amount = prefs[AMOUNT_KEY],
            savedAt = prefs[SAVED_AT_KEY] ?: 0L
        )
    }

    suspend fun clearSession() {
        // clear() removes every key in this DataStore, not just the eight declared above.
        context.paymentSessionDataStore.edit { it.clear() }
    }
}
