/*
 * Holds one of two composable bodies behind a single invoke, picked by arity: 0 builds the order
 * detail top bar from two callbacks, and any other value draws a bottom navigation icon. Arguments
 * are stored untyped and cast only when invoked, so arg0 and arg1 must match the branch that arity
 * selects.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation2.BottomBarContent
import app.navigation2.BottomNavItem
import navigation.readUnreadBadge

/**
 * 顶部栏（arity 为 0）与底部导航栏项图标（其余）的内容
 */
class OrderContentLambda2(
    private val arity: Int,
    private val arg0: Any?,
    private val arg1: Any?
) {
    @Composable
    operator fun invoke() {
        when (arity) {
            // arg0 becomes the navigation icon's first callback and arg1 its second, and both are
            // handed to ActionChoiceContent through OrderTopBar.
            0 -> OrderTopBar(arg0 as (() -> Unit), arg1 as (() -> Unit))
            else -> {
                // A value that is not a BottomNavItem throws ClassCastException here, while the
                // MutableState cast below is unchecked for its Int type.
                val item = arg0 as BottomNavItem
                val unreadCount = arg1 as MutableState<Int>
                // 消息页有未读消息时显示角标
                if (item.route == "messages" && readUnreadBadge(unreadCount) > 0) {
                    BadgedBox(
                        badge = { BottomBarContent(unreadCount, 0).invoke() }
                    ) {
                        BottomBarContent(item, 1).invoke()
                    }
                } else {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = item.label
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun OrderTopBar(onTodayClick: () -> Unit, onCancel: () -> Unit) {
        TopAppBar(
            title = orderDetailTitle,
            navigationIcon = { ActionChoiceContent(onTodayClick, onCancel).invoke() }
        )
    }
}
