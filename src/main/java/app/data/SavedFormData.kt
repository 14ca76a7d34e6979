package app.data

/**
 * 单据表单数据模型
 */
data class SavedFormData(
    val originAddress: String = "",
    val originLat: Double = 0.0,
    val originLng: Double = 0.0,
    val originContactName: String = "",
    val originContactPhone: String = "",
    val destinationAddress: String = "",
    val destinationLat: Double = 0.0,
    val destinationLng: Double = 0.0,
    val destinationContactName: String = "",
    val destinationContactPhone: String = "",
    val cargoName: String = "",
    val cargoWeight: String = "",
    val cargoVolume: String = "",
    val cargoQuantity: String = "1",
    val cargoMaxLength: String = "",
    val cargoMaxWidth: String = "",
    val cargoMaxHeight: String = "",
    val cargoRemarks: String = "",
    val serviceType: String = "LTL",
    val paymentMode: String = "PREPAID",
    val paymentPayer: String = "SHIPPER"
)
