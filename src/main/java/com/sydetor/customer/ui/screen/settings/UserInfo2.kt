/*
 * Holds a user's id, nickname, phone and optional avatar and level.
 */
package com.sydetor.customer.ui.screen.settings

data class UserInfo2(
    val id: Long,
    val nickname: String,
    val phoneNumber: String,
    val avatarUrl: String?,
    val memberLevel: String?
) {
    /**
     * Prints the label UserInfo, not the class name.
     */
    override fun toString(): String =
        "UserInfo(id=$id, nickname=$nickname, phoneNumber=$phoneNumber, avatarUrl=$avatarUrl, memberLevel=$memberLevel)"
}
