/*
 * Progress of detecting this phone's own number for the one-click flows.
 */
package com.sydetor.customer.ui.screen.auth

/**
 * 本机号码检测的状态
 */
enum class DetectionStatus {
    IDLE,
    DETECTING,
    SUCCESS,
    FAILED,
    PERMISSION_DENIED
}
