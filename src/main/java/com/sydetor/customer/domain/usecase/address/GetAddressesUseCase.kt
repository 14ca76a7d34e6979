/*
 * Wraps an AddressService dependency and declares no methods of its own.
 */
package com.sydetor.customer.domain.usecase.address

import app.api.AddressService

class GetAddressesUseCase(
    private val addressRepository: AddressService
)
