/*
 * Renders a chat screen for one order, either with the driver or with customer service, and a
 * two-step bottom sheet for reporting the other side. ChatScreen turns the chatType string into a
 * ChatType and asks ChatViewModel to initialize the conversation. It collects the view model's
 * uiState to draw the message list, the negotiation bar and the input bar, and sends text and
 * images back through sendMessage and sendImageMessage. Read state goes to the view model on
 * lifecycle events, on a 30-second timer, and once more before navigating back. ReportDialog
 * gathers a reason, subject and detail and submits them through ChatService.submitUnifiedReport;
 * on success, ChatScreen closes the dialog and shows a snackbar for three seconds.
 */
package com.sydetor.customer.ui.screen.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoneyOff
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.sydetor.customer.domain.model.ChatType
import com.sydetor.customer.ui.payment.PaymentScreenArgs
import app.chat.ImagePickerSheet
import components.ImagePreviewDialog
import app.chat.ChatInputBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Local remember flags choose which overlay is shown: image picker, image preview, report sheet or
 * success snackbar. isLeaving turns back navigation into a one-shot action, and the message list
 * gets both the uiState holder and the preview state objects rather than their current values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    chatType: String,
    targetId: String,
    orderNumber: String,
    navigateBack: () -> Unit,
    onNavigateToImagePicker: (String) -> Unit = {},
    onNavigateToPayment: (PaymentScreenArgs) -> Unit = {},
    viewModel: ChatViewModel = hiltViewModel()
) {
    // This sits directly in the composable body, so it logs on every recomposition and not only
    // when the screen is first entered.
    AppLogger.d("ChatScreen: chatType=$chatType, targetId=$targetId, orderNumber=$orderNumber")

    val context = LocalContext.current
    // The State object itself is kept besides the delegated uiState because the message list below
    // is handed the holder, not a snapshot of its value.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val listState = rememberLazyListState()
    var messageText by remember { mutableStateOf("") }
    val lifecycleOwner = LocalLifecycleOwner.current

    var showImagePicker by remember { mutableStateOf(false) }
    // The preview flag and URL are created as MutableState objects and then delegated, so the
    // holders passed to the list items and the local showImagePreview and previewImageUrl read and
    // write the same values.
    val showImagePreviewState = remember { mutableStateOf(false) }
    var showImagePreview by showImagePreviewState
    val previewImageUrlState = remember { mutableStateOf<String?>("") }
    val previewImageUrl by previewImageUrlState
    var showReportDialog by remember { mutableStateOf(false) }
    var showReportSuccess by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Once isLeaving is true, leaveChat returns at once and BackHandler is disabled, so a second
    // back press or arrow tap cannot queue another navigateBack.
    var isLeaving by remember { mutableStateOf(false) }

    // 离开前先把消息标记为已读，再返回；重复触发时忽略
    fun leaveChat() {
        if (isLeaving) return
        isLeaving = true
        scope.launch {
            // Both calls run in order inside one coroutine, so navigateBack happens only after
            // markMessagesAsReadBeforeLeave has returned.
            viewModel.markMessagesAsReadBeforeLeave()
            navigateBack()
        }
    }

    // Matching uses uppercase(), so "driver" and "DRIVER" both give ChatType.DRIVER; any other
    // string, such as "support", falls back to CUSTOMER_SERVICE.
    val chatTypeEnum = when (chatType.uppercase()) {
        "DRIVER" -> ChatType.DRIVER
        "CUSTOMER_SERVICE" -> ChatType.CUSTOMER_SERVICE
        else -> ChatType.CUSTOMER_SERVICE
    }
    AppLogger.d("ChatScreen: chatTypeEnum=$chatTypeEnum")

    // This when is used as an expression and has no else branch, so it must list every ChatType
    // value; adding a constant to ChatType stops this from compiling until a title is given.
    val chatTitle = when (chatTypeEnum) {
        ChatType.DRIVER -> "与司机聊天"
        ChatType.CUSTOMER_SERVICE -> "客服咨询"
    }

    // 优先使用订单上的司机电话，没有时再取司机信息中的电话
    val driverPhone = remember(uiState.orderInfo) {
        // Each candidate is trimmed, and an empty result becomes null, so a whitespace-only order
        // phone falls through to driverInfo. For example, "  " on the order and " 123 " in
        // driverInfo gives "123". If both are missing, the value is null and dialing shows a
        // toast. The value is recomputed whenever uiState.orderInfo changes.
        uiState.orderInfo?.driverPhone?.trim().orEmpty().ifEmpty { null }
            ?: uiState.orderInfo?.driverInfo?.phone?.trim().orEmpty().ifEmpty { null }
    }

    BackHandler(enabled = !isLeaving) {
        leaveChat()
    }

    // 监听生命周期事件，在页面显示、暂停和停止时标记消息为已读
    DisposableEffect(lifecycleOwner) {
        // When the screen comes back to the foreground, ON_START and ON_RESUME fire one after the
        // other, so markMessagesAsReadOnExit runs twice in a row. Only ON_RESUME also calls
        // refreshOrderInfo, and driverPhone above is keyed on uiState.orderInfo.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    AppLogger.d("📱 ChatScreen: 页面开始显示，标记消息为已读")
                    viewModel.markMessagesAsReadOnExit()
                }
                Lifecycle.Event.ON_RESUME -> {
                    AppLogger.d("📱 ChatScreen: 页面恢复显示，标记消息为已读，刷新订单信息")
                    viewModel.markMessagesAsReadOnExit()
                    viewModel.refreshOrderInfo()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    AppLogger.d("📱 ChatScreen: 页面暂停，标记消息为已读")
                    viewModel.markMessagesAsReadOnExit()
                }
                Lifecycle.Event.ON_STOP -> {
                    AppLogger.d("📱 ChatScreen: 页面停止，最后标记消息为已读")
                    viewModel.markMessagesAsReadOnExit()
                }
                else -> Unit
            }
        }

        // A Lifecycle brings a newly added observer up to its current state, so on first
        // composition of a resumed screen the observer gets ON_START and ON_RESUME right away. The
        // DisposableEffect key removes the observer when the owner changes or the screen leaves
        // composition.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 定期标记消息为已读（每30秒检查一次）
    LaunchedEffect(Unit) {
        // The loop lives as long as ChatScreen is composed; leaving cancels the coroutine while it
        // waits in delay. uiState is read through its delegate on every pass, so the check sees
        // the current messages, and the first check comes 30 seconds after entry.
        while (true) {
            delay(30000) // 30秒
            if (uiState.messages.isNotEmpty()) {
                AppLogger.d("⏰ ChatScreen: 定期标记消息为已读")
                viewModel.markMessagesAsReadOnExit()
            }
        }
    }

    // Only targetId and orderNumber are keys, so initializeChat runs again when either of them
    // changes; a change in chatType alone does not start it again.
    LaunchedEffect(targetId, orderNumber) {
        viewModel.initializeChat(chatTypeEnum, targetId, orderNumber)
    }

    // 消息数量变化时滚动到最新消息
    LaunchedEffect(uiState.messages.size) {
        // The effect is keyed on the message count, so a new or removed message restarts it, but a
        // message changed in place does not. With 12 messages it waits 100 ms, animates to index
        // 11, then after 50 ms more snaps to index 11 again without animation.
        if (uiState.messages.isNotEmpty()) {
            delay(100)
            listState.animateScrollToItem(uiState.messages.size - 1)
            AppLogger.d("ChatScreen: Auto-scrolled to latest message (index: ${uiState.messages.size - 1})")
            delay(50)
            listState.scrollToItem(uiState.messages.size - 1)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(text = chatTitle, style = MaterialTheme.typography.titleMedium)
                        // A blank orderNumber hides the second title line and leaves only the chat
                        // title.
                        if (orderNumber.isNotBlank()) {
                            Text(text = "订单号：$orderNumber", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { leaveChat() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    if (chatTypeEnum == ChatType.DRIVER) {
                        // driverPhone may be null here; dialDriverPhone shows a toast in that case
                        // rather than opening the dialer.
                        IconButton(onClick = { dialDriverPhone(context, driverPhone) }) {
                            Icon(imageVector = Icons.Default.Phone, contentDescription = "拨打电话")
                        }
                    }
                    IconButton(onClick = { showReportDialog = true }) {
                        Icon(imageVector = Icons.Default.Warning, contentDescription = "举报")
                    }
                }
            )
        },
        snackbarHost = {
            if (showReportSuccess) {
                // The snackbar hangs off a plain boolean rather than a SnackbarHostState; it goes
                // away through the "知道了" button or the three-second effect at the end of
                // ChatScreen.
                Snackbar(
                    modifier = Modifier.padding(16.dp),
                    action = {
                        TextButton(onClick = { showReportSuccess = false }) {
                            Text("知道了")
                        }
                    }
                ) {
                    Text("举报已提交")
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // weight(1f) gives the list whatever height is left after the negotiation bar and
            // input bar, which keeps those two pinned at the bottom.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each item is built by calling NotificationSettingsUiState with the whole message
                // list and the shared state holders, then invoking its result with the item scope
                // and the index.
                items(uiState.messages.size) { index ->
                    NotificationSettingsUiState(
                        uiState.messages, onNavigateToPayment, previewImageUrlState, showImagePreviewState, uiStateHolder
                    )(this, index)
                }
            }
            // refreshKey follows the message count, so the bar gets a new key value each time a
            // message is added or removed.
            OrderNegotiationBar(orderId = orderNumber, refreshKey = uiState.messages.size)
            ChatInputBar(
                onSendText = { text -> viewModel.sendMessage(text) },
                onImageClick = { showImagePicker = true }
            )
        }
    }

    if (showImagePicker) {
        // The second and third callbacks behave the same way: they close the sheet and send the
        // chosen URI as an image message. The first callback only closes the sheet.
        ImagePickerSheet(
            { showImagePicker = false },
            { imageUri ->
                showImagePicker = false
                viewModel.sendImageMessage(imageUri)
            },
            { imageUri ->
                showImagePicker = false
                viewModel.sendImageMessage(imageUri)
            }
        )
    }

    if (showImagePreview) {
        // previewImageUrl can be null, and orEmpty passes an empty string to the dialog in that
        // case.
        ImagePreviewDialog(previewImageUrl.orEmpty(), { showImagePreview = false })
    }

    if (showReportDialog) {
        // onDismiss only closes the sheet, while onReportSubmitted also turns on the success
        // snackbar.
        ReportDialog(
            chatType = chatTypeEnum,
            targetId = targetId,
            orderNumber = orderNumber,
            onDismiss = { showReportDialog = false },
            onReportSubmitted = {
                showReportDialog = false
                showReportSuccess = true
            }
        )
    }

    // 举报成功提示3秒后自动隐藏
    LaunchedEffect(showReportSuccess) {
        // Tapping the snackbar button flips the key to false, which cancels a running three-second
        // delay and restarts the effect with a value that does nothing.
        if (showReportSuccess) {
            delay(3000)
            showReportSuccess = false
        }
    }
}

/**
 * Null or blank phones only show the "暂无司机电话" toast. Otherwise Uri.fromParts builds a tel: URI
 * with the number encoded, and ACTION_DIAL opens the dialer with it without placing the call.
 * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity Context. Any exception, such as
 * ActivityNotFoundException when no dialer is installed, is logged and shown as a toast.
 */
internal fun dialDriverPhone(context: Context, phone: String?) {
    if (!phone.isNullOrBlank()) {
        try {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.fromParts("tel", phone, null)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.e(e, "ChatScreen: Failed to dial driver phone")
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show()
        }
    } else {
        Toast.makeText(context, "暂无司机电话", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Runs a two-step report flow driven by currentStep. Step 1 picks a reason, and step 2 asks for a
 * subject, optional detail and submission. After a successful submission the sheet is replaced by
 * a confirmation dialog that only its own button can close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportDialog(
    chatType: ChatType,
    targetId: String,
    orderNumber: String,
    onDismiss: () -> Unit,
    onReportSubmitted: () -> Unit
) {
    // The seven reasons are rebuilt on every recomposition, and the order of this list is the
    // order in which they are shown.
    val reportReasons = listOf(
        ReportReasonItem(Icons.Default.Block, "发布违法违规信息", "发布涉及违法、违规的内容", Color(0xFFE53935)),
        ReportReasonItem(Icons.Default.RecordVoiceOver, "骚扰、辱骂或威胁", "使用不当言语或行为骚扰", Color(0xFFFF5722)),
        ReportReasonItem(Icons.Default.MoneyOff, "欺诈行为", "存在欺骗或诈骗行为", Color(0xFFF44336)),
        ReportReasonItem(Icons.Default.Campaign, "发布垃圾广告", "发送与订单无关的广告", Color(0xFFFF9800)),
        ReportReasonItem(Icons.Default.PersonOff, "恶意骚扰或跟踪", "持续骚扰或跟踪行为", Color(0xFFE91E63)),
        ReportReasonItem(Icons.Default.Lock, "泄露个人隐私", "未经允许泄露隐私信息", Color(0xFF9C27B0)),
        ReportReasonItem(Icons.Default.MoreHoriz, "其他违规行为", "其他违反平台规定的行为", Color(0xFF607D8B))
    )

    val selectedReasonState = remember { mutableStateOf<ReportReasonItem?>(null) }
    var selectedReason by selectedReasonState
    // The detail holder is nullable; submitReport treats null and blank the same and then appends
    // no detail.
    val detailState = remember { mutableStateOf<String?>("") }
    var detailText by detailState
    val isSubmittingState = remember { mutableStateOf(false) }
    var isSubmitting by isSubmittingState
    var reportSubmitted by remember { mutableStateOf(false) }
    var reportSubject by remember { mutableStateOf("") }
    val errorState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorState
    // currentStep only ever takes the values 1 and 2, and only the two bottom buttons change it.
    val stepState = remember { mutableStateOf(1) }
    var currentStep by stepState
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    val reportTargetName = when (chatType) {
        ChatType.DRIVER -> "司机"
        ChatType.CUSTOMER_SERVICE -> "客服"
    }
    // reportType is the value sent as reportType with the report, while reportTargetName only
    // fills in the sheet title.
    val reportType = when (chatType) {
        ChatType.DRIVER -> "driver"
        ChatType.CUSTOMER_SERVICE -> "customer_service"
    }

    fun submitReport() {
        val reason = selectedReason ?: return

        // These flags are set before the coroutine starts, so the submit and back buttons are
        // disabled right away and any earlier error text is cleared.
        isSubmitting = true
        errorMessage = null

        scope.launch {
            try {
                val subjectText = reportSubject.trim()
                // A subject that is empty after trimming, for example "   ", sets an error and
                // clears isSubmitting without any service call.
                if (subjectText.isEmpty()) {
                    errorMessage = "请输入举报主题"
                    isSubmitting = false
                    return@launch
                }

                // The description is the reason's subtitle, followed by a blank line and the
                // user's detail if any, for example subtitle + "\n\n" + "rude at pickup"; the
                // detail is not trimmed.
                val reportDetail = buildString {
                    append(reason.subtitle)
                    if (!detailText.isNullOrBlank()) {
                        append("\n\n")
                        append(detailText)
                    }
                }

                // The target's nickname and evidence images are always sent empty, and orderId is
                // whatever orderNumber ChatScreen got.
                val result = ChatService.submitUnifiedReport(
                    context = context,
                    subject = subjectText,
                    reason = reason,
                    reportType = reportType,
                    targetUserId = targetId,
                    targetNickname = "",
                    orderId = orderNumber,
                    evidenceImages = emptyList(),
                    description = reportDetail
                )

                // Both branches clear isSubmitting. A failure shows its message after "提交失败：", or
                // "未知错误" when the message is null.
                result.fold(
                    onSuccess = {
                        isSubmitting = false
                        reportSubmitted = true
                        Toast.makeText(context, "举报已提交", Toast.LENGTH_SHORT).show()
                    },
                    onFailure = { error ->
                        isSubmitting = false
                        errorMessage = "提交失败：${error.message ?: "未知错误"}"
                    }
                )
            } catch (e: Exception) {
                // Exceptions thrown rather than returned as a failed result end the same way as a
                // failed result, so the sheet stays open with the error shown.
                isSubmitting = false
                errorMessage = "提交失败：${e.message ?: "未知错误"}"
            }
        }
    }

    // While reportSubmitted is true, only the confirmation dialog is shown and the function
    // returns early, so the sheet below is not composed. Back presses and outside taps are
    // ignored, so the "确定" button is the only way out.
    if (reportSubmitted) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Card(shape = RoundedCornerShape(16.dp)) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.size(48.dp)
                    )
                    Text(text = "举报已提交", style = MaterialTheme.typography.titleMedium)
                    // The subject is shown as typed, without the trim that was applied when it was
                    // sent.
                    Text(text = reportSubject, style = MaterialTheme.typography.bodyMedium)
                    // The button resets the flag and subject before calling onReportSubmitted,
                    // which in ChatScreen removes this dialog and shows the snackbar.
                    Button(
                        onClick = {
                            reportSubmitted = false
                            reportSubject = ""
                            onReportSubmitted()
                        }
                    ) {
                        Text("确定")
                    }
                }
            }
        }
        return
    }

    // With skipPartiallyExpanded, the sheet opens fully expanded instead of stopping at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = {
            if (!isSubmitting) {
                // onDismiss is not called while a submission is running, so a swipe or outside tap
                // cannot close the report flow partway through.
                onDismiss()
            }
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "举报$reportTargetName",
                style = MaterialTheme.typography.titleLarge
            )

            // Step 1 shows a prompt here; step 2 puts the subject field above the animated
            // content.
            if (currentStep == 1) {
                Text(
                    text = "请选择举报原因：",
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                OutlinedTextField(
                    value = reportSubject,
                    onValueChange = { reportSubject = it },
                    label = { Text("举报主题") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Step 1 lists the reasons, step 2 the chosen one, the detail field and any error.
            AnimatedContent(targetState = currentStep, label = "step") { step ->
                ChatAnimatedContent(reportReasons, selectedReasonState, detailState, errorState)(this, step)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // On step 2 this returns to step 1 and keeps the chosen reason and text; on step 1
                // it closes the sheet. It is disabled while a submission is running.
                TextButton(
                    onClick = { if (currentStep == 2) currentStep = 1 else onDismiss() },
                    enabled = !isSubmitting,
                    modifier = Modifier.weight(1f)
                ) {
                    PreviousOrCancelButtonContent(stepState)(this)
                }
                // Step 1 needs a chosen reason; while submitting, repeated taps cannot send the
                // report twice.
                Button(
                    onClick = { if (currentStep == 1) currentStep = 2 else submitReport() },
                    enabled = if (currentStep == 1) selectedReason != null else !isSubmitting,
                    modifier = Modifier.weight(1f)
                ) {
                    ReportSubmitButtonContent(isSubmittingState, stepState)(this)
                }
            }
        }
    }
}

/**
 * 举报原因数据类
 */
data class ReportReasonItem(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val color: Color
)
