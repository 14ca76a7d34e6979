/*
 * Holds the home screen's service categories and one callback per destination. When invoked in a
 * lazy list item, it renders ServiceCategoriesSection with a local click handler that turns a
 * route string into the matching callback.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 服务分类列表项
 */
class CategoryListItem(
    private val categories: List<ServiceCategory>,
    private val onCreateOrder: () -> Unit,
    private val onOrderList: () -> Unit,
    private val onAddressList: () -> Unit,
    private val onProfile: () -> Unit,
    private val onChatList: () -> Unit,
    private val navigateToChat: (String, String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The route is matched as an exact string, so a route not listed below, including an empty
        // string, falls to the else branch and does nothing.
        fun onCategoryClick(route: String) {
            println("HomeScreen: onCategoryClick called with route=$route")
            when (route) {
                "test_chat" -> {
                    println("HomeScreen: Navigating to test_chat")
                    println("HomeScreen: About to call navigateToChat with parameters")
                    println("HomeScreen: navigateToChat function = $navigateToChat")
                    // Only this branch guards its callback. An exception from navigateToChat is
                    // printed with its stack trace rather than leaving the handler, while the
                    // other callbacks are called unguarded.
                    try {
                        navigateToChat("DRIVER", "test_driver_001", "JP202412001")
                        println("HomeScreen: navigateToChat call completed successfully")
                    } catch (e: Exception) {
                        println("HomeScreen: Error calling navigateToChat: ${e.message}")
                        e.printStackTrace()
                    }
                }

                "chat_list" -> {
                    println("HomeScreen: Navigating to chat_list")
                    onChatList()
                }

                "create_order" -> {
                    println("HomeScreen: Navigating to create_order")
                    onCreateOrder()
                }

                "order_list" -> {
                    println("HomeScreen: Navigating to order_list")
                    onOrderList()
                }

                "address_list" -> {
                    println("HomeScreen: Navigating to address_list")
                    onAddressList()
                }

                "profile" -> {
                    println("HomeScreen: Navigating to profile")
                    onProfile()
                }

                else -> {}
            }
        }
        // The scope parameter is not used. The section gets a reference to the local handler, so
        // every category click goes through the route mapping above.
        ServiceCategoriesSection(categories = categories, onCategoryClick = ::onCategoryClick)
    }
}
