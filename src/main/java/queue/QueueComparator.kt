/*
 * Sorts ascending by distance from maxPriority, so with 3 an URGENT item (distance 0) precedes LOW
 * (3); ties go to the lower sequence.
 */
package queue

import speech.QueueItem

/**
 * 播报队列的排序：优先级高的在队头，同优先级按入队先后。
 * @param maxPriority 最高优先级的序号（URGENT = 3），队头是与它距离最小的项
 */
class QueueComparator(private val maxPriority: Int) : Comparator<QueueItem> {
    override fun compare(a: QueueItem, b: QueueItem): Int {
        val byPriority = (maxPriority - a.priority.ordinal).compareTo(maxPriority - b.priority.ordinal)
        return if (byPriority != 0) byPriority else a.sequence.compareTo(b.sequence)
    }
}
