/*
 * Shows the driver-accepted dialog from anywhere in the app. It collects the manager's event flow
 * and keeps the latest event in Compose state, and the dialog is drawn while that state is
 * non-null. Dismissing the dialog clears the state. The Simple variant reads the manager from its
 * companion field and creates one under a lock if none exists. driverAcceptedDialogContent
 * forwards to the main container under other parameter names.
 */
package com.sydetor.customer.ui.components.global

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.order.ui.DriverAcceptedEvent
import dialog.showAcceptedDialog
import kotlinx.coroutines.flow.collectLatest
import tts.TtsManager

/**
 * 全局司机接单弹窗容器
 * 放置在应用的最顶层，独立监听司机接单事件并显示弹窗
 */
@Composable
fun GlobalDriverAcceptedDialogContainer(
    eventManager: GlobalDriverAcceptedEventManager,
    event: TtsManager? = null,
    onResult: ((String) -> Unit)? = null
) {
    val context = LocalContext.current
    // Holds the event on screen, where null means no dialog; remember keeps it across
    // recompositions only while this composable stays in composition.
    var currentEvent by remember { mutableStateOf<DriverAcceptedEvent?>(null) }
    
    // Keyed on eventManager, so collection restarts only when a different manager instance is
    // passed in.
    LaunchedEffect(eventManager) {
        eventManager.driverAcceptedEvent.collectLatest { acceptedEvent ->
            Log.d("GlobalDialogContainer", "收到司机接单事件: ${acceptedEvent.orderId}")
            // A newer event replaces the current one, so a second acceptance while a dialog is
            // open swaps its content instead of queueing.
            currentEvent = acceptedEvent
        }
    }
    
    currentEvent?.let { acceptedEvent ->
        showAcceptedDialog(
            event = acceptedEvent,
            ttsManager = event,
            onDismiss = {
                currentEvent = null
            },
            onResult = onResult
        )
    }
}

/**
 * 简化版的容器，自动获取实例
 */
@Composable
fun GlobalDriverAcceptedDialogContainerSimple(
    event: TtsManager? = null,
    onResult: ((String) -> Unit)? = null
) {
    // 双重检查加锁获取单例
    val instance = GlobalDriverAcceptedEventManager.instance
        ?: synchronized(GlobalDriverAcceptedEventManager) {
            // Second check inside the lock stops two callers from each creating a manager; the
            // constructor's init also assigns instance.
            GlobalDriverAcceptedEventManager.instance
                ?: GlobalDriverAcceptedEventManager().also { GlobalDriverAcceptedEventManager.instance = it }
        }
    GlobalDriverAcceptedDialogContainer(instance, event, onResult)
}

/** The container under the name and parameter names MainNavContent calls it by. */
@Composable
fun driverAcceptedDialogContent(
    globalEventManager: GlobalDriverAcceptedEventManager,
    sharedTtsManager: TtsManager?,
    onNavigateToPickupCode: (String) -> Unit
) = GlobalDriverAcceptedDialogContainer(globalEventManager, sharedTtsManager, onNavigateToPickupCode)
