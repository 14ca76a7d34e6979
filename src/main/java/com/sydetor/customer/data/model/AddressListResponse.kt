/*
 * Maps a paged address-list reply from JSON through Gson. The success flag is derived from code
 * alone. data and pagination may be null even when code signals success, so callers need to check
 * both.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 地址列表响应
 */
data class AddressListResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<Address>?,
    @SerializedName("pagination")
    val pagination: WalletPagination?
) {
    /**
     * 判断是否成功响应
     * 支持多种成功状态码格式
     */
    val success: Boolean
        get() = code == CODE_SUCCESS_STR || code == CODE_SUCCESS_NUM
    
    /**
     * The code comparison is exact and case-sensitive, so values such as "success" or "00" count
     * as failure.
     */
    companion object {
        /** 成功状态码（字符串格式） */
        const val CODE_SUCCESS_STR = "SUCCESS"
        /** 成功状态码（数字格式） */
        const val CODE_SUCCESS_NUM = "0"
    }
}
