/*
 * Chooses a Material 3 color scheme from a dark-mode flag and an opt-in for wallpaper-based
 * dynamic color, then wraps the given content in MaterialTheme. While composing, it also makes the
 * host window's status and navigation bars transparent, lays content out edge to edge, and sets
 * the status-bar icon contrast to match the theme.
 */
package app.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Fixed dark palette, used when dynamic color is off or unsupported.
 */
private val DarkColorScheme = darkColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.primaryDark,
    onPrimaryContainer = Color.White,
    secondary = AppColors.secondary,
    onSecondary = Color.Black,
    secondaryContainer = AppColors.secondaryVariant,
    onSecondaryContainer = Color.White,
    tertiary = AppColors.success,
    background = AppColors.background,
    surface = AppColors.surface,
    error = AppColors.error
)

/**
 * Light counterpart, differing in primaryContainer, onSecondaryContainer, background and surface.
 */
private val LightColorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.primaryVariant,
    onPrimaryContainer = Color.White,
    secondary = AppColors.secondary,
    onSecondary = Color.Black,
    secondaryContainer = AppColors.secondaryVariant,
    onSecondaryContainer = Color.Black,
    tertiary = AppColors.success,
    background = AppColors.backgroundLight,
    surface = AppColors.surfaceLight,
    error = AppColors.error
)

@Composable
fun JpyxTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Dynamic color needs both the flag and API 31 or later; with dynamicColor true on API 30 and
    // darkTheme true, the second branch returns DarkColorScheme.
    val colorScheme = when {
        // Dynamic color is available on Android 12+
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    
    // Set status bar color
    val view = LocalView.current
    // Edit mode, such as a layout preview, has no Activity window to change, so window setup is
    // skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar settings follow later
        // changes to darkTheme.
        SideEffect {
            val window = (view.context as Activity).window
            val insetsController = WindowInsetsControllerCompat(window, view)
            // Light themes get dark status-bar icons so they stay visible on a light background.
            insetsController.isAppearanceLightStatusBars = !darkTheme
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()

            // Content now draws behind the system bars, so screens must apply window insets
            // themselves.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }
    
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}
