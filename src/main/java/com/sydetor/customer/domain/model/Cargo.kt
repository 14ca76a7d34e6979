package com.sydetor.customer.domain.model

/**
 * 货物实体
 */
data class Cargo(
    val id: Long = 0,
    val name: String,
    val weight: Double,
    val volume: Double,
    val quantity: Int = 1,
    val category: CargoCategory = CargoCategory.GENERAL,
    val specialRequirements: List<SpecialRequirement> = emptyList(),
    val description: String? = null,
    val images: List<String> = emptyList()
)
