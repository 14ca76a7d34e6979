/*
 * Shows the fixed title 帮助中心 when getSelectedCategory returns null for the held state, and
 * otherwise the returned category's name.
 */
package app.help

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class HelpCenterTitle(private val categoryState: MutableState<HelpCategory?>) {
    @Composable
    fun Content() {
        Text(
            text = if (getSelectedCategory(categoryState) == null) "帮助中心" else getSelectedCategory(
                categoryState
            )!!.name
        )
    }
}
