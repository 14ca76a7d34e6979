/*
 * Models the three outcomes of an address check, each with a message. A Warning is neither valid
 * nor invalid, so isValid and isInvalid both return false for it.
 */
package com.sydetor.customer.service

/**
 * 地址验证结果
 */
sealed class AddressValidationResult {
    data class Valid(val message: String) : AddressValidationResult()
    data class Warning(val message: String) : AddressValidationResult()
    data class Invalid(val message: String) : AddressValidationResult()
    
    fun isValid(): Boolean = this is Valid
    fun isWarning(): Boolean = this is Warning
    fun isInvalid(): Boolean = this is Invalid
}
