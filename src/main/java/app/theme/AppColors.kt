package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The app's colours, in the form its Kotlin callers read them (Compose [Color] values). The
 * lowered AppColors.java holds the same values as packed longs and stays out of the build.
 */
object AppColors {
    val GradientBlue1 = Color(0xFF0F3D8A)
    val GradientBlue2 = Color(0xFF172372)
    val primary = Color(0xFF1B1468)
    @get:JvmName("getPrimaryAlias") val Primary get() = primary
    val primaryDark = Color(0xFF14104F)
    val primaryVariant = GradientBlue1
    val secondary = Color(0xFFFBC53B)
    val secondaryVariant = Color(0xFFE6B32A)
    val backgroundLight = Color(0xFFF5F5F5)
    val background = Color(0xFF121212)
    val surfaceLight = Color(0xFFFFFFFF)
    val surface = Color(0xFF1E1E1E)
    val surfaceVariant = Color(0xFFF5F5F5)
    val textPrimary = Color(0xFF333333)
    val textSecondary = Color(0xFF666666)
    @get:JvmName("getTextPrimaryAlias") val TextPrimary get() = textPrimary
    @get:JvmName("getTextSecondaryAlias") val TextSecondary get() = textSecondary
    val textHint = Color(0xFF999999)
    val textTertiary = Color(0xFFBDBDBD)
    val success = Color(0xFF4CAF50)
    val error = Color(0xFFBB2128)
    val warning = secondary
    val divider = Color(0xFFEEEEEE)
    val border = Color(0xFFDDDDDD)
    val disabled = textTertiary
    val orange = Color(0xFFFF9800)
    val primaryGradient = Brush.linearGradient(listOf(primaryVariant, GradientBlue2))
}
