package app.tasks

import app.lazy.LazyFactory
import app.lazy.LazyValue

/**
 * Process-wide singleton, so every caller shares this one lazy value.
 */
object TaskRegistry {

    /** Holds the current set of inspection tables; defaults to null. */
    val LocalInspectionTables: LazyValue<Set<InspectionTable>?> = LazyFactory.create { null }
}
