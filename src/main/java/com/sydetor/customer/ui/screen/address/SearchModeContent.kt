/*
 * Cross-fades between the collapsed and expanded search layouts, taking 300 ms for each direction
 * and keyed on expanded.value. Each state's content is built by AddressAnimatedContent from the
 * query, its change handler, the same expanded holder and onExpandedChange as the back action. It
 * is then called with the AnimatedContentScope and the target boolean, so each layout follows
 * isExpanded instead of re-reading the holder.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun SearchModeContent(
    expanded: MutableState<Boolean>,
    onExpandedChange: () -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
) {
    AnimatedContent(
        targetState = expanded.value,
        transitionSpec = { fadeIn(tween(300)) togetherWith fadeOut(tween(300)) },
        label = "search_mode_animation",
    ) { isExpanded ->
        AddressAnimatedContent(
            searchText = query,
            onSearchTextChange = onQueryChange,
            expandedState = expanded,
            onBack = onExpandedChange,
        )(this, isExpanded)
    }
}
