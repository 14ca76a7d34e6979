package com.sydetor.customer.ui.screen.shipment

/**
 * 地址选择器的输入方式：地址簿、地图选点、手动输入
 */
enum class AddressInputMode {
    FROM_BOOK,
    MAP_PICK,
    MANUAL_INPUT
}
