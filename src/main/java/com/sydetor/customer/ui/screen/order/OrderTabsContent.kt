/*
 * Animates a switch between order tabs. invoke takes the current tab from the state derived from
 * selectedTab and reuses or stores a ChatRouteDispatcher(12) transition factory. It passes both,
 * with an OrderTabContent body, to s.g_2.a under the label tab_transition. The three tab callbacks
 * and tabContent are never called here; they go unchanged to OrderTabContent. The companion builds
 * the transition pair from ChatRouteDispatcher(13) and (14) joined by s.g_2.c, and has offset
 * helpers that keep or negate a value.
 */
package com.sydetor.customer.ui.screen.order

import Y.k_2
import Y.p0_2
import com.sydetor.customer.ui.screen.chat.ChatRouteDispatcher

class OrderTabsContent(
    val onFirstTab: (String) -> Unit,
    val onSecondTab: (String) -> Unit,
    val onThirdTab: (String) -> Unit,
    val tabContent: (String, String, String) -> Unit,
    val selectedTab: p0_2<*>
) : (k_2, Int) -> Unit {

    override fun invoke(composer: k_2, changed: Int) {
        // Returns early only when the low two bits of changed equal 2 and composer.v() is true, so
        // changed 3 always goes on to render.
        if ((changed and 3) == 2 && composer.v()) {
            composer.x()
            return
        }

        val orderListState = getOrderListState(selectedTab)
        val currentTab = orderListState.currentTab

        // Remembered transition spec, created once per composition
        composer.L(-1288748298)
        var keyFactory = composer.f()
        // A new ChatRouteDispatcher(12) is made and stored with composer.D only when the stored
        // value matches k_2.a_2.a(); later calls reuse the stored object, so the spec keeps its
        // identity between calls.
        if (keyFactory == k_2.a_2.a()) {
            keyFactory = ChatRouteDispatcher(12)
            composer.D(keyFactory)
        }
        val transitionSpec = keyFactory as (androidx.compose.animation.c_2) -> s.y_2
        composer.C()

        s.g_2.a(
            currentTab,
            null,
            transitionSpec,
            null,
            "tab_transition",
            null,
            g0.b_2.c(-534904326, OrderTabContent(onFirstTab, onSecondTab, onThirdTab, tabContent, selectedTab), composer),
            composer,
            1597824,
            42
        )
    }

    companion object {
        @JvmStatic
        fun slideInOffset(value: Int): Int {
            return keepOffset(value)
        }

        @JvmStatic
        fun tabTransition(animatedContentScope: androidx.compose.animation.c_2): s.y_2 {
            return tabTransitionSpec(animatedContentScope)
        }

        @JvmStatic
        fun slideOutOffset(value: Int): Int {
            return negateOffset(value)
        }

        private fun tabTransitionSpec(animatedContentScope: androidx.compose.animation.c_2): s.y_2 {
            val slideInAnimation = androidx.compose.animation.f_2.p(ChatRouteDispatcher(13))
                .c(androidx.compose.animation.f_2.i(null, 3))
            val slideOutAnimation = androidx.compose.animation.f_2.r(ChatRouteDispatcher(14))
                .c(androidx.compose.animation.f_2.j(null, 3))
            return s.g_2.c(slideInAnimation, slideOutAnimation)
        }

        private fun keepOffset(value: Int): Int {
            return value
        }

        /**
         * slideOutOffset maps 40 to -40, while slideInOffset returns 40 unchanged.
         */
        private fun negateOffset(value: Int): Int {
            return -value
        }
    }
}
