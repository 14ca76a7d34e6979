/*
 * Holds one recorded location sample as an immutable value, with a factory that builds it from a
 * Baidu trace TrackPoint.
 */
package com.sydetor.customer.data.model

import com.baidu.trace.api.track.TrackPoint

data class TrajectoryPoint(
    val latitude: Double,
    val longitude: Double,
    val locTime: Long,
    val coordType: Int = 0,
    val speed: Double = 0.0,
    val direction: Double = 0.0,
    val height: Double = 0.0,
    val radius: Double = 0.0,
    val objectName: String = "",
    val columnKey: String = "",
    val columnValue: String = ""
) {
    companion object {
        /**
         * Copies location, time, speed, direction, height and radius. coordType and the column
         * fields keep their defaults, and a null objectName becomes an empty string.
         */
        fun fromBaiduTrackPoint(trackPoint: TrackPoint): TrajectoryPoint {
            return TrajectoryPoint(
                latitude = trackPoint.location.latitude,
                longitude = trackPoint.location.longitude,
                locTime = trackPoint.locTime,
                speed = trackPoint.speed,
                direction = trackPoint.direction,
                height = trackPoint.height,
                radius = trackPoint.radius,
                objectName = trackPoint.objectName ?: ""
            )
        }
    }
}
