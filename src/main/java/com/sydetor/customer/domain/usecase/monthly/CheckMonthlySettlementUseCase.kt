/*
 * Wraps a MonthlySettlementRepository dependency and declares no methods of its own.
 */
package com.sydetor.customer.domain.usecase.monthly

import app.api.MonthlySettlementRepository

class CheckMonthlySettlementUseCase(
    private val monthlySettlementRepository: MonthlySettlementRepository
)
