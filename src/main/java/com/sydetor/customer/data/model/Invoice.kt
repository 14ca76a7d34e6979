package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 发票模型
 */
data class Invoice(
    @SerializedName("invoice_id")
    val invoiceId: String,
    
    @SerializedName("order_id")
    val orderId: String,
    
    @SerializedName("invoice_type")
    val invoiceType: String,
    
    @SerializedName("invoice_title")
    val invoiceTitle: String,
    
    @SerializedName("tax_number")
    val taxNumber: String? = null,
    
    @SerializedName("amount")
    val amount: Double,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("issue_time")
    val issueTime: String? = null,
    
    @SerializedName("download_url")
    val downloadUrl: String? = null
)
