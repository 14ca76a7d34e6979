/*
 * Date and time picker dialog body. It keeps the mode, a day offset, and start and end hour and
 * minute in remembered Compose state. Child selectors report edits through callbacks; these pass
 * times through normalizeTime and reorder start and end so the end follows the start. The
 * preview's callback turns the state into ISO-8601 instant strings in the system zone and hands
 * them to onResult.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

@Composable
fun DateTimePicker(
    onResult: (String?, String?) -> Unit,
    onConfirm: () -> Unit,
    focusManager: HapticFeedback
) {
    // Mode 0 is the only mode that reports a start time and pulls the start back when the end is
    // edited; any other value gives a null start.
    var selectedMode by remember { mutableIntStateOf(0) }
    // Reset to null on every tab change, day change or time edit.
    var pickerState by remember { mutableStateOf<QuickTimeOption?>(null) }
    // Days added to today's date when the result is built; the default of 1 means the next day.
    var dayOffset by remember { mutableIntStateOf(1) }
    var startHour by remember { mutableIntStateOf(LocalTime.now().hour) }
    var startMinute by remember { mutableIntStateOf(LocalTime.now().minute) }
    // The end defaults to one hour past the current hour, capped at 23; at 14:20 the end starts at
    // 15:20.
    var endHour by remember { mutableIntStateOf((LocalTime.now().hour + 1).coerceAtMost(23)) }
    var endMinute by remember { mutableIntStateOf(LocalTime.now().minute) }

    Column(modifier = Modifier.fillMaxWidth()) {
        DialogHeader(onConfirm = onConfirm)
        ModeTabSelector(
            selectedIndex = selectedMode,
            onTabSelected = { mode ->
                selectedMode = mode
                pickerState = null
                focusManager.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        )
        PreciseTimeSelector(
            selectedMode,
            dayOffset,
            startHour,
            startMinute,
            endHour,
            endMinute,
            { day ->
                dayOffset = day
                pickerState = null
                // Only switching to day 0 re-runs normalizeTime on the existing start time.
                if (day == 0) {
                    val (normalizedHour, normalizedMinute) = normalizeTime(0, startHour, startMinute)
                    startHour = normalizedHour
                    startMinute = normalizedMinute
                    // Push the end time two hours past the start when it no longer follows it
                    if (endHour < startHour || endHour == startHour && endMinute <= startMinute) {
                        // For a start of 21:10 this gives 23:10. For a start of 22:10, 24 is
                        // capped to 23:10. The hours match only when the start hour is 23, and
                        // then the minute becomes start+30 capped at 55.
                        endHour = (startHour + 2).coerceAtMost(23)
                        endMinute = if (endHour == startHour) (startMinute + 30).coerceAtMost(55) else startMinute
                    }
                }
            },
            { hour, minute ->
                val (normalizedHour, normalizedMinute) = normalizeTime(dayOffset, hour, minute)
                startHour = normalizedHour
                startMinute = normalizedMinute
                pickerState = null
                // Keep the end time after the new start time
                if (startHour > endHour || startHour == endHour && startMinute >= endMinute) {
                    endHour = (startHour + 1).coerceAtMost(23)
                    if (endHour == startHour) {
                        endMinute = (startMinute + 30).coerceAtMost(55)
                    } else {
                        endMinute = startMinute
                    }
                }
            },
            { hour, minute ->
                val (normalizedHour, normalizedMinute) = normalizeTime(dayOffset, hour, minute)
                endHour = normalizedHour
                endMinute = normalizedMinute
                pickerState = null
                // In range mode, move the start time back so it stays before the new end time
                if (selectedMode == 0 && (endHour < startHour || endHour == startHour && endMinute <= startMinute)) {
                    startHour = (endHour - 1).coerceAtLeast(0)
                    if (startHour == endHour) {
                        startMinute = (endMinute - 30).coerceAtLeast(0)
                    } else {
                        startMinute = endMinute
                    }
                    // The adjusted start is normalized again with the current day offset.
                    val (adjustedHour, adjustedMinute) = normalizeTime(dayOffset, startHour, startMinute)
                    startHour = adjustedHour
                    startMinute = adjustedMinute
                }
            }
        )
        ShowBottomPreview(
            selectedMode,
            dayOffset,
            startHour,
            startMinute,
            endHour,
            endMinute,
            {
                // The date is read when the confirm callback runs, not when the dialog opened.
                val date = LocalDate.now().plusDays(dayOffset.toLong())
                // Instant.toString gives UTC ISO-8601 text ending in Z.
                val endInstant = date.atTime(endHour, endMinute).atZone(ZoneId.systemDefault()).toInstant()
                // The end string is always passed; the start is null outside mode 0.
                onResult(
                    if (selectedMode == 0) {
                        date.atTime(startHour, startMinute).atZone(ZoneId.systemDefault()).toInstant().toString()
                    } else {
                        null
                    },
                    endInstant.toString()
                )
            }
        )
    }
}
