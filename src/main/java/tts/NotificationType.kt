/*
 * Five scenario kinds; TtsSettings enables every one by default.
 */
package tts

/** 播报场景，用户可逐个开关。 */
enum class NotificationType {
    ORDER_STATUS_UPDATE,
    NEGOTIATION,
    TRACKING_UPDATE,
    SYSTEM_NOTIFICATION,
    EXCEPTION
}
