/*
 * Handles a manual update-check broadcast. Any other action is ignored; otherwise it reads a
 * reason and a force-notify flag from the extras and checks for updates on a background coroutine.
 * A found update is first emitted through the dispatcher and then passed to the notifier. A miss
 * or an error is only logged, and the broadcast is finished in every case.
 */
package com.sydetor.customer.update

import android.content.Context
import android.content.Intent
import app.api.UpdateService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger

@AndroidEntryPoint
class AppUpdateTriggerReceiver : Hilt_AppUpdateTriggerReceiver() {

    companion object {
        const val ACTION_MANUAL_CHECK = "com.sydetor.customer.update.ACTION_MANUAL_CHECK"
        const val EXTRA_REASON = "com.sydetor.customer.update.EXTRA_REASON"
        const val EXTRA_VERSION_HINT = "com.sydetor.customer.update.EXTRA_VERSION_HINT"
        const val EXTRA_FORCE_NOTIFY = "com.sydetor.customer.update.EXTRA_FORCE_NOTIFY"
        const val EXTRA_SOURCE = "com.sydetor.customer.update.EXTRA_SOURCE"
        private const val REASON_PUSH = "push"
    }

    @Inject
    lateinit var repository: UpdateService

    @Inject
    lateinit var dispatcher: AppUpdateTriggerDispatcher

    @Inject
    lateinit var notifier: AppUpdateNotifier

    /**
     * Each receiver instance builds its own scope on the IO dispatcher, and the SupervisorJob
     * keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent?) {
        // Calling super first lets the Hilt base class fill the injected lateinit fields, which
        // the coroutine below reads.
        super.onReceive(context, intent)
        if (intent?.action != ACTION_MANUAL_CHECK) {
            return
        }
        // A missing reason becomes "push" and a missing flag becomes false; both are used only for
        // logging and by the notifier.
        val reason = intent.getStringExtra(EXTRA_REASON) ?: REASON_PUSH
        val forceNotify = intent.getBooleanExtra(EXTRA_FORCE_NOTIFY, false)
        // goAsync keeps the broadcast alive after onReceive returns. The finally block must call
        // finish, or the broadcast is left pending.
        val pendingResult = goAsync()
        scope.launch {
            try {
                AppLogger.log("CustomerUpdateTriggerReceiver: manual check reason=%s force=%s", reason, forceNotify)
                val info = repository.checkForUpdates(true)
                // A null result and a false hasUpdate both go to the else branch.
                if (info?.hasUpdate == true) {
                    dispatcher.emit(info)
                    notifier.notifyUpdate(info, reason, forceNotify)
                } else {
                    AppLogger.log("CustomerUpdateTriggerReceiver: no update found for reason=%s", reason)
                }
            } catch (error: Exception) {
                AppLogger.error(error, "CustomerUpdateTriggerReceiver: failed to check updates")
            } finally {
                pendingResult.finish()
            }
        }
    }
}
