/*
 * Request payload holding an app version code, with app type and platform defaulted.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * Property names, snake_case as written, become the serialized keys.
 */
@Serializable
data class CheckVersionRequest(
  val app_type: String = "customer",
  val platform: String = "android",
  val version_code: Int,
)
