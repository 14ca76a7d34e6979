/*
 * Exposes IntrinsicMeasurable.minIntrinsicHeight as a plain (measurable, width) -> height function
 * value.
 */
package app.ui

import androidx.compose.ui.layout.IntrinsicMeasurable

val MinIntrinsicHeightRef: (IntrinsicMeasurable, Int) -> Int = IntrinsicMeasurable::minIntrinsicHeight
