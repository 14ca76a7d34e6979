/*
 * Draws a driver map marker: a 120×120 ARGB bitmap gets a filled circle, a white ring inside its
 * edge and a bold label at the centre, in that order so each layer paints over the last. The
 * bitmap is then wrapped as a Baidu map BitmapDescriptor.
 */
package com.sydetor.customer.ui.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory

internal object DriverMarkerFactory {

    private fun createCircularDriverMarker(): BitmapDescriptor {
        val width = 120
        val height = 120
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val backgroundPaint = Paint().apply {
            this.color = 0xFFFF9800.toInt()
            this.style = Paint.Style.FILL
            this.isAntiAlias = true
        }

        val centerX = width / 2f
        val centerY = height / 2f
        // Leaves a 10px inset on every side, so the radius is 120/2 − 10 = 50.
        val radius = (width / 2f) - 10f

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        val borderPaint = Paint().apply {
            this.color = Color.WHITE
            this.style = Paint.Style.STROKE
            this.strokeWidth = 4f
            this.isAntiAlias = true
        }

        // A stroke is centred on its path, so the 4px ring at radius 48 covers 46–50 and stays
        // within the filled edge at 50.
        canvas.drawCircle(centerX, centerY, radius - 2f, borderPaint)

        val textPaint = Paint().apply {
            this.color = Color.WHITE
            this.style = Paint.Style.FILL
            this.textSize = 40f
            this.textAlign = Paint.Align.CENTER
            this.typeface = Typeface.DEFAULT_BOLD
            this.isAntiAlias = true
        }

        // Align.CENTER centres x only; y is the text baseline, so 12px below centre (72) roughly
        // centres the 40px glyphs vertically.
        canvas.drawText("司机", centerX, centerY + 12f, textPaint)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
