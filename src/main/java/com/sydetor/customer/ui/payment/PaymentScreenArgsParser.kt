package com.sydetor.customer.ui.payment

import com.google.gson.Gson

object PaymentScreenArgsParser {
    private val gson = Gson()

    /**
     * Parses structured JSON; if parsing fails, the raw input is used as the orderId.
     */
    fun decode(json: String): PaymentScreenArgs {
        return runCatching {
            gson.fromJson(json, PaymentScreenArgs::class.java)
        }.getOrElse {
            PaymentScreenArgs(orderId = json, amount = 0.0)
        }
    }

    fun encode(args: PaymentScreenArgs): String = gson.toJson(args)
}
