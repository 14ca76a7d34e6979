/*
 * Loads the user profile, stores its trimmed phone on the view model, and writes a default contact
 * phone into the UI state, then re-checks whether confirmation is allowed. A failed result and any
 * thrown exception are only logged.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log

/**
 * 初始化地址类型的协程体。
 * 拉取用户资料并把电话写回 UI 状态。
 */
class LoadUserInfoCoroutine(
    private val model: AddressSelectionViewModel,
    private val addressType: String,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            Log.d("AddressSelectionVM", "🔧 开始获取用户信息，地址类型: $addressType")
            val result = model.userRepository.getUserProfile()
            result.getOrNull()?.let { userInfo ->
                Log.d("AddressSelectionVM", "✅ 成功获取用户信息: 电话=${userInfo.phone}, 昵称=${userInfo.nickname}")

                // A null phone becomes an empty string, and surrounding spaces are removed.
                model.userPhone = userInfo.phone?.trim().orEmpty()
                // 根据地址类型设置默认电话
                val defaultPhone =
                    when (model.currentAddressType) {
                        // 起始地址：使用用户手机号
                        "origin" -> model.userPhone
                        // 目的地：初始为空
                        "destination" -> ""
                        else -> ""
                    }
                Log.d("AddressSelectionVM", "🔧 为地址类型 $addressType 设置默认电话: $defaultPhone")
                // Logs the numeric code of each character in the default phone.
                Log.d(
                    "AddressSelectionVM",
                    "📱 电话字符详情: ${defaultPhone.map { ch -> ch.code }.joinToString(", ")}",
                )
                // Only contactPhone changes. The default comes from model.currentAddressType, not
                // the addressType argument, which appears only in logs: "origin" gives the user's
                // phone and every other type gives an empty phone.
                model._uiState.value =
                    model._uiState.value.copy(
                        contactPhone = defaultPhone,
                    )
                // Runs after the state update so the confirm check sees the new phone.
                model.updateCanConfirm()
            }
            result.exceptionOrNull()?.let { error ->
                Log.e("AddressSelectionVM", "❌ 获取用户信息失败", error)
            }
        } catch (e: Exception) {
            Log.e("AddressSelectionVM", "❌ 初始化地址类型异常", e)
        }
    }
}
