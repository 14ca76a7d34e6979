/*
 * Tests whether a TabInfo's state() equals the target. Input that is not a TabInfo throws
 * ClassCastException.
 */
package app.ui

class SelectedPredicate(
    private val target: TabState,
): Function1<Any?, Boolean> {

    override fun invoke(tab: Any?): Boolean {
        tab as TabInfo
        return tab.state() == target
    }

}
