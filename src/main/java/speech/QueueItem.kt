package speech

import tts.NotificationType
import tts.SpeechPriority

/**
 * 播报队列中的一项。sequence 记录入队先后，同优先级时先入先播。
 */
data class QueueItem(
    val text: String,
    val priority: SpeechPriority,
    val scenario: NotificationType,
    val onComplete: (() -> Unit)? = null,
    val sequence: Long = System.nanoTime()
)
