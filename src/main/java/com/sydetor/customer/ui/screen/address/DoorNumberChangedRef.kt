/*
 * A callable object that sends each door-number edit to the view model's onDoorNumberChanged.
 */
package com.sydetor.customer.ui.screen.address

// 门牌号输入变化
internal class DoorNumberChangedRef(private val receiver: AddressSelectionViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.onDoorNumberChanged(value)
    }
}
