/*
 * Describes a region Gson maps from JSON, optionally linked to a parent by parentCode, with a
 * numeric level.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 地区数据模型
 */
data class Region(
    @SerializedName("code")
    val code: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("parent_code")
    val parentCode: String? = null,

    @SerializedName("level")
    val level: Int
) {
    /**
     * String conversion yields only the name, omitting code and level.
     */
    override fun toString(): String = name
}
