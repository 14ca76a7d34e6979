/*
 * Holds a MonthlySettlementRepository dependency and defines no methods of its own.
 */
package com.sydetor.customer.domain.usecase.monthly

import app.api.MonthlySettlementRepository

class ValidateCreditUseCase(
    private val monthlySettlementRepository: MonthlySettlementRepository
)
