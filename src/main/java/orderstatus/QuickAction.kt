package orderstatus

/** The tracking screen's quick-action button shows while the order is under way: not once it is signed, completed or cancelled. */
fun shouldShowQuickAction(status: String?, currentStatus: String?): Boolean =
    listOfNotNull(status, currentStatus).none { it.lowercase() in setOf("signed", "customer_signed", "completed", "cancelled") }
