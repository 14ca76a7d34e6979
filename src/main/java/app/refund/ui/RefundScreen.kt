/*
 * Builds the 退款/售后 page and the composable pieces of a refund's progress card. The screen collects
 * uiState from PaymentRecordsViewModel. Its refunds are pairs of a payment record and its refund
 * query result. The page shows error, loading or empty rows, then a dismissible banner when the
 * first refund succeeded, then one entry per refund. refundInfo converts each server refund into a
 * RefundInfo with a three-step timeline, and the screen hands it to PhotoCardContent inside that
 * refund's card.
 */
package app.refund.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydetor.customer.R
import com.sydetor.customer.data.model.RefundQueryResponse
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel
import com.sydetor.customer.ui.screen.payment.PaymentTopBarContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A step of the refund timeline. */
enum class RefundStepState { COMPLETED, CURRENT, PENDING }

/** The refund progress card's parts (PhotoCardContent's card, UploadStatusContent) and the 退款/售后 page's. */
object RefundScreen {
    fun onBackClick(onBack: () -> Unit) = onBack()

    /** The line above a refund's card: which order it refunds. */
    @Composable
    fun refundTextEntry(name: String) {
        Text(name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
    }

    /**
     * The expanded flag lives in a MutableState owned by the caller (each list item remembers its
     * own), so these two functions only read and write it.
     */
    fun isRefundProgressExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value

    fun setRefundProgressExpanded(expanded: MutableState<Boolean>, value: Boolean) {
        expanded.value = value
    }

    @Composable
    fun showRefundProgressHeader(status: RefundInfo?, expanded: Boolean, onToggleExpand: () -> Unit) {
        // The whole header row is the tap target for toggling, not only the arrow icon.
        Row(Modifier.fillMaxWidth().clickable(onClick = onToggleExpand).padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("退款进度", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // The amount shows with two decimals, for example 12.5 becomes ¥12.50. There is no
                // amount line when status is null.
                status?.let { Text("¥%.2f".format(it.amount), style = MaterialTheme.typography.bodyMedium) }
            }
            // The arrow and its content description both follow expanded: up and 收起 when open,
            // down and 展开 when closed.
            Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, if (expanded) "收起" else "展开")
        }
    }

    @Composable
    fun showSuccessContent(status: RefundInfo?) {
        // The animated check starts from scale 0 each time this content enters composition.
        RefundScreens.showAnimatedSuccessIcon()
        Text("退款成功", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        status?.refundTime?.let { Text("退款时间: $it", style = MaterialTheme.typography.bodySmall) }
        status?.transactionId?.let { Text("交易号: $it", style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showFailedContent(status: RefundInfo?, onRetry: () -> Unit) {
        Text("退款失败", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.error)
        status?.failReason?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showProcessingContent(status: RefundInfo?) {
        // Falls back to 退款处理中 when status or its currentStep is null.
        Text(status?.currentStep ?: "退款处理中", fontWeight = FontWeight.Bold)
        // Progress is a 0..1 fraction; a null status draws an empty bar.
        LinearProgressIndicator(progress = { status?.progress ?: 0f }, modifier = Modifier.fillMaxWidth())
    }

    @Composable
    fun showRefundTimeline(status: RefundInfo?) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // orEmpty turns a null status or a null timeline into an empty list, so the column
            // draws nothing.
            status?.timeline.orEmpty().forEach { item ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // PENDING steps are dimmed to half alpha and the CURRENT step is bold.
                    // COMPLETED steps keep the normal colour and weight.
                    Text(
                        item.title,
                        color = if (item.status == RefundStepState.PENDING) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f) else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (item.status == RefundStepState.CURRENT) FontWeight.Bold else FontWeight.Normal
                    )
                    Text(item.time, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    @Composable
    fun showEstimatedArrivalTime(status: RefundInfo?) {
        status?.estimatedArrival?.let { Text("预计到账: $it", style = MaterialTheme.typography.bodySmall) }
    }

    @Composable
    fun showRefundActionButtons(status: RefundInfo?, onRetry: () -> Unit) {
        // The retry button appears only for the exact status string "failed"; any other value,
        // including a null status, draws nothing.
        if (status?.status == "failed") {
            Button(onClick = onRetry, content = ShareDialogContent.retryButton)
        }
    }
}

object RefundScreens {
    fun setNoticeVisible(visible: MutableState<Boolean>, value: Boolean) {
        visible.value = value
    }

    /** The check of a refund that went through, growing in as it shows. */
    @Composable
    fun showAnimatedSuccessIcon() {
        // remember keeps shown across recompositions, and LaunchedEffect(Unit) sets it true once
        // after the first composition. animateFloatAsState therefore animates from 0 to 1 once per
        // entry into composition, not on every recomposition.
        var shown by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { shown = true }
        val scale by animateFloatAsState(if (shown) 1f else 0f, label = "refundSuccessIcon")
        Icon(Icons.Default.CheckCircle, null, Modifier.size(40.dp).scale(scale), tint = Color(0xFF4CAF50))
    }

    /** A banner over the refunds: the account the money went back to, its title and text; a tap closes it. */
    @Composable
    fun showRefundSuccessToast(iconRes: Int, title: String, description: String, visible: Boolean, onDismiss: () -> Unit) {
        // While hidden, nothing is composed, so the banner takes no space in its list item.
        if (!visible) return
        Surface(Modifier.fillMaxWidth().clickable(onClick = onDismiss), color = MaterialTheme.colorScheme.primaryContainer, shape = MaterialTheme.shapes.medium) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(iconRes), null, Modifier.size(32.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(title, fontWeight = FontWeight.Bold)
                    Text(description, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    /** The notes at the foot of the refunds page. */
    @Composable
    fun showImportantNotice() {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(Icons.Default.Info, null, tint = MaterialTheme.colorScheme.primary)
            Column {
                Text("重要提示", fontWeight = FontWeight.Bold)
                Text("已支付订单取消后，款项将原路退回您的支付账户，到账时间以支付渠道为准。", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** A refund as the server tells it, for its progress card: applied for, processed, back on the account. */
fun refundInfo(refund: RefundQueryResponse): RefundInfo {
    // Only "success" counts as done; any other status, "failed" included, is shown as still
    // processing at half progress.
    val done = refund.status == "success"
    // Timestamps are epoch milliseconds, formatted in the device's time zone. In the timeline, a
    // null timestamp becomes an empty string.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    val time = { at: Long? -> at?.let { format.format(Date(it)) } ?: "" }
    // refundTime uses ?.let, so it stays null when refundedAt is missing, and showSuccessContent
    // then omits that line. Example: status "success" gives currentStep 退款成功, progress 1 and all
    // three steps COMPLETED. Status "pending" gives 0.5, the middle step CURRENT and the last step
    // PENDING. failReason is always null here.
    return RefundInfo(
        status = refund.status,
        amount = refund.refundAmount,
        refundTime = refund.refundedAt?.let(time),
        transactionId = refund.refundTransactionId,
        currentStep = if (done) "退款成功" else "退款处理中",
        progress = if (done) 1f else 0.5f,
        timeline = listOf(
            TimelineItem("提交退款申请", time(refund.createdAt), RefundStepState.COMPLETED),
            TimelineItem("退款处理中", time(refund.updatedAt), if (done) RefundStepState.COMPLETED else RefundStepState.CURRENT),
            TimelineItem("退款成功", time(refund.refundedAt), if (done) RefundStepState.COMPLETED else RefundStepState.PENDING),
        ),
        failReason = null,
    )
}

/**
 * 退款/售后: the user's refunds (the refunded payments of 支付与发票, over the same ViewModel), the
 * newest one's banner, each refund's order and progress card with 联系客服 (the help center) and
 * 退款详情 (its order), then the notes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefundScreen(
    onBack: () -> Unit,
    onContactService: () -> Unit,
    onRefundDetail: (String) -> Unit,
    viewModel: PaymentRecordsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // The banner starts visible. Tapping it hides it for as long as this screen stays composed;
    // remember resets it to true only when the screen enters composition again.
    var toastVisible by remember { mutableStateOf(true) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("退款/售后") },
                navigationIcon = { IconButton(onClick = { RefundScreen.onBackClick(onBack) }, content = PaymentTopBarContent.backButtonContent) },
            )
        },
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Error, spinner and empty message are separate rows. 暂无退款记录 appears only when loading
            // has finished, there is no error and the list is empty.
            state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            if (state.isLoading) item { CircularProgressIndicator() }
            if (!state.isLoading && state.error == null && state.refunds.isEmpty()) item { Text("暂无退款记录") }
            // The banner depends on the first pair in the ViewModel's order and shows only when
            // that refund's status is "success". refundMethod "alipay" picks the Alipay icon;
            // every other value picks the WeChat icon.
            state.refunds.firstOrNull()?.second?.takeIf { it.status == "success" }?.let { newest ->
                item {
                    RefundScreens.showRefundSuccessToast(
                        if (newest.refundMethod == "alipay") R.drawable.ic_alipay else R.drawable.ic_wechat,
                        "退款成功",
                        "¥%.2f 已原路退回".format(newest.refundAmount),
                        toastVisible,
                    ) { toastVisible = false }
                }
            }
            // paymentId is the item key, so it must be unique in the list, because LazyColumn
            // rejects duplicate keys. The key also keeps each item's remembered expanded state
            // with its payment across reloads and reorderings.
            items(state.refunds, key = { it.first.paymentId }) { (record, refund) ->
                val expanded = remember { mutableStateOf(false) }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    RefundScreen.refundTextEntry("订单 " + record.orderNumber)
                    // PhotoCardContent's result is invoked inside the Card. Its retry calls
                    // loadRecords, which reloads all records.
                    Card(Modifier.fillMaxWidth()) { PhotoCardContent(refundInfo(refund), expanded, onRetry = viewModel::loadRecords)() }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = onContactService, content = RefundButtons.contactServiceButton)
                        // The detail action passes the record's orderId, while the list key above
                        // is paymentId.
                        OutlinedButton(onClick = { onRefundDetail(record.orderId) }, content = RefundButtons.refundDetailButton)
                    }
                }
            }
            // The notice and the large contact button come after all refund entries, so they are
            // always the list's last rows.
            item { RefundScreens.showImportantNotice() }
            item { Button(onClick = onContactService, modifier = Modifier.fillMaxWidth(), content = RefundButtons.contactServiceLargeButton) }
        }
    }
}
