package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** 额外服务：搬运与要求回执单，各一个勾选框。 */
@Composable
fun AdditionalServicesSelector(
    needCarrying: Boolean,
    needReturnReceipt: Boolean,
    onNeedCarryingChanged: (Boolean) -> Unit,
    onNeedReturnReceiptChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = needCarrying, onCheckedChange = onNeedCarryingChanged)
        Text("搬运")
        Checkbox(checked = needReturnReceipt, onCheckedChange = onNeedReturnReceiptChanged)
        Text("要求回执单")
    }
}
