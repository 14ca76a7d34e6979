/*
 * Wraps PricingRules as a lazy-list item that renders them through PricingRulesContent, passing
 * the rules unchanged.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PricingRules

/**
 * 计价规则项
 */
internal class PricingRulesItem(
    private val rules: PricingRules
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        PricingRulesContent(rules = rules)
    }
}
