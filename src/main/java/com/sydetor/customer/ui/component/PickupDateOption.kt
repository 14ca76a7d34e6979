/*
 * Immutable value of an integer offset and two labels, compared by all three fields.
 */
package com.sydetor.customer.ui.component

data class PickupDateOption(
  val offset: Int,
  val label: String,
  val subLabel: String,
)
