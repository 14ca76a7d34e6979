/*
 * Draws a help category's icon at 28 dp, centred in a Box, with a null content description so it
 * is treated as decorative, and tinted with the colour AddressUiHelpers.themeBackgroundColor
 * returns for MaterialTheme.
 */
package app.help

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.AddressUiHelpers

class CategoryIconHeader(private val category: HelpCategory) {
    @Composable
    fun Content() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Icon(
                category.icon, contentDescription = null, modifier = Modifier.size(28.dp),
                tint = AddressUiHelpers.themeBackgroundColor(MaterialTheme)
            )
        }
    }

}
