package com.sydetor.customer.domain.model

/**
 * 状态时间轴模型
 */
data class StatusTimeline(
    // 接单阶段
    val acceptedTime: String? = null,               // 接单时间
    val headingToPickupTime: String? = null,         // 前往装货点时间

    // 装货阶段
    val pickupArrivedTime: String? = null,           // 到达装货点时间
    val loadingStartedTime: String? = null,          // 开始装货时间
    val loadingPhotoCompletedTime: String? = null,   // 完成装货拍照时间
    val loadingCompletedTime: String? = null,        // 装货完成时间

    // 运输阶段
    val inTransitTime: String? = null,               // 开始运送时间

    // 卸货阶段
    val deliveryArrivedTime: String? = null,         // 到达卸货点时间
    val unloadingStartedTime: String? = null,        // 开始卸货时间
    val unloadingPhotoCompletedTime: String? = null, // 完成卸货拍照时间
    val unloadingCompletedTime: String? = null,      // 卸货完成时间
    val customerSignedTime: String? = null,          // 客户签字时间

    // 完成阶段
    val completedTime: String? = null                // 运输完成时间
)
