/*
 * Holds one refund timeline entry: its title, time text and step state.
 */
package app.refund.ui

data class TimelineItem(
    val title: String,
    val time: String,
    val status: RefundStepState,
)
