/*
 * Exposes IntrinsicMeasurable.maxIntrinsicWidth as a plain (measurable, height) -> width function
 * value.
 */
package app.ui

import androidx.compose.ui.layout.IntrinsicMeasurable

val MaxIntrinsicWidthRef: (IntrinsicMeasurable, Int) -> Int = IntrinsicMeasurable::maxIntrinsicWidth
