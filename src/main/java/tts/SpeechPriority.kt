/*
 * Order matters: QueueComparator ranks by ordinal, and URGENT is 3.
 */
package tts

/** 播报优先级，从低到高。 */
enum class SpeechPriority {
    LOW,
    NORMAL,
    HIGH,
    URGENT
}
