package wechatpay

/**
 * 微信支付参数（服务端下单后返回，组成 PayReq）
 */
data class WechatPayRequest(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String,
    val extData: String? = null
)
