/*
 * Building blocks of the booking-time dialog: a header, mode tabs, a day row over hour and minute
 * wheels, and a preview with a confirm button. The parts hold no picked values. The caller owns
 * mode, day offset, start and end, receives every change through callbacks, and passes the new
 * values back in. Minutes move in steps of five throughout, and normalizeTime is the rule that
 * keeps a time for today from falling before now.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** 日期选项：相对今天的天数与两行文字（今天/明天/后天，月-日）。 */
data class DateOption(val offset: Int, val label: String, val subLabel: String)

/**
 * The offset is unique for each day, since the day list is built with mapIndexed over three
 * labels.
 */
internal fun dateItemKey(option: DateOption): Any = option.offset

internal fun quickOptionKey(option: QuickTimeOption): Any = option.id

/** 快捷时间选项的卡片。 */
@Composable
internal fun quickOptionCard(option: QuickTimeOption, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(option.label) })
}

/** 分钟按 5 分取整；今天（day 0）早于此刻的时间改为此刻之后的下一个 5 分，当天最晚 23:55。 */
internal fun normalizeTime(day: Int, hour: Int, minute: Int): Pair<Int, Int> {
    // Integer division floors the minute, for example 37 → 35 and 59 → 55.
    val rounded = minute / 5 * 5
    val now = LocalTime.now()
    // Days other than 0 are returned as rounded. For day 0 the time is kept only if it is strictly
    // later than now, for example at 14:32 the value 14:35 is kept and 14:30 is replaced.
    if (day != 0 || hour > now.hour || hour == now.hour && rounded > now.minute) return hour to rounded
    // Moves to the next five-minute mark strictly after now, for example 14:32 + 3 → 14:35, and
    // 14:35 + 5 → 14:40.
    val next = now.withSecond(0).withNano(0).plusMinutes((5 - now.minute % 5).toLong())
    // Only a wrap past midnight makes the hour smaller, for example 23:57 → 00:00, and then 23:55
    // is returned.
    return if (next.hour < now.hour) 23 to 55 else next.hour to next.minute
}

@Composable
internal fun DialogHeader(onConfirm: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("选择时间", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        IconButton(onClick = onConfirm) { Icon(Icons.Filled.Close, "关闭") }
    }
}

/** 0 为时间段（起止），1 为准时（一个时间）。 */
@Composable
internal fun ModeTabSelector(selectedIndex: Int, onTabSelected: (Int) -> Unit) {
    // The tab index is the mode value itself, so the title order must stay 0 = 时间段, 1 = 准时.
    TabRow(selectedTabIndex = selectedIndex) {
        listOf("时间段", "准时").forEachIndexed { index, title ->
            Tab(selected = index == selectedIndex, onClick = { onTabSelected(index) }, text = { Text(title) })
        }
    }
}

/** The days the picker offers, by their offset from today. */
private val dayLabels = listOf("今天", "明天", "后天")

/** 日期一行，其下为时间滚轮：时间段模式为起止两组，准时模式只有一组（结束时间）。 */
@Composable
internal fun PreciseTimeSelector(
    mode: Int,
    dayOffset: Int,
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int,
    onDaySelected: (Int) -> Unit,
    onStartChanged: (Int, Int) -> Unit,
    onEndChanged: (Int, Int) -> Unit,
) {
    // Computed once while this stays in composition, so the dates under the labels are fixed at
    // that moment.
    val dates = remember {
        dayLabels.mapIndexed { offset, label ->
            DateOption(offset, label, LocalDate.now().plusDays(offset.toLong()).format(DateTimeFormatter.ofPattern("M-d")))
        }
    }
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(dates.size, key = ItemKeyMapper(dates), contentType = ItemTypeMapper({ "date" }, dates)) { index ->
                with(ListItemContent(dates, dayOffset, onDaySelected)) { invoke(index) }
            }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // In exact mode (1) only the end wheels appear, and the start values are not shown.
            if (mode == 0) {
                TimeWheels(startHour, startMinute, onStartChanged, Modifier.weight(1f))
                Text("至", Modifier.padding(horizontal = 8.dp))
            }
            TimeWheels(endHour, endMinute, onEndChanged, Modifier.weight(1f))
        }
    }
}

@Composable
private fun TimeWheels(hour: Int, minute: Int, onChanged: (Int, Int) -> Unit, modifier: Modifier) {
    Row(modifier) {
        // The wheel index is the hour itself, 0 to 23.
        Wheel((0..23).map { "%02d时".format(it) }, hour, { onChanged(it, minute) }, Modifier.weight(1f))
        // Twelve slots where index = minute / 5. Minute 35 shows slot 7 and picking slot 7 reports
        // 35, and a minute of 37 also lands on slot 7.
        Wheel((0..11).map { "%02d分".format(it * 5) }, minute / 5, { onChanged(hour, it * 5) }, Modifier.weight(1f))
    }
}

@Composable
private fun Wheel(items: List<String>, currentIndex: Int, onIndexChange: (Int) -> Unit, modifier: Modifier) {
    // The index only sets the first visible row on first composition; later changes to
    // currentIndex do not scroll the list by themselves.
    val state = rememberLazyListState(currentIndex)
    val scope = rememberCoroutineScope()
    LazyColumn(modifier.height(120.dp), state = state) {
        items(items.size) { index ->
            with(PagerItemContent(currentIndex, 40f, scope, state, onIndexChange, items)) { invoke(index) }
        }
    }
}

/** 所选时间的预览与确定。 */
@Composable
internal fun ShowBottomPreview(
    mode: Int,
    dayOffset: Int,
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int,
    onConfirm: () -> Unit,
) {
    // An offset outside 0..2 shows an empty day name instead of throwing.
    val day = dayLabels.getOrElse(dayOffset) { "" }
    val end = "%02d:%02d".format(endHour, endMinute)
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // day and end are inserted before format runs, for example mode 0, day 0, 9:00 to 11:30
        // gives "今天 09:00-11:30". Mode 1 shows "今天 11:30".
        Text(if (mode == 0) "$day %02d:%02d-$end".format(startHour, startMinute) else "$day $end", Modifier.weight(1f))
        Button(onClick = onConfirm) { Text("确定") }
    }
}

/** [BookingTimeCard] 圆形底上的时钟图标。 */
object BookingTimeCardParts {
    /**
     * A single lambda created once with the object, so every use passes the same instance.
     */
    val surfaceContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Schedule, contentDescription = null, modifier = Modifier.padding(8.dp).size(20.dp))
    }
}
