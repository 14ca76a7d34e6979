/*
 * Lays out equal-width tab slots from three child groups. The size of the first group sets the
 * slot width, and its tallest member sets the row height. The second group is measured against the
 * incoming constraints, and the third fills each slot. Per-slot items go to the LayoutState during
 * measurement. A RowPlacement then receives the placeables, the height and the shared width
 * holder.
 */
package app.ui

import kotlin.jvm.internal.Ref

class RowMeasurePolicy(
    private val layoutState: LayoutState,
): H0.Q_2 {

    @Suppress("UNCHECKED_CAST")
    override fun e(
        scope: H0.N_2,
        children: ArrayList<*>,
        constraints: Long,
    ): H0.L_2 {

        val iconMeasurables = children[0] as List<H0.J_2>
        val titleMeasurables = children[1] as List<H0.J_2>
        val freeSpace = children[2] as List<H0.J_2>

        val totalWidth = d1.a_2.k(constraints)
        // Shared with the placement block, which reads it when placing.
        val tabWidth = Ref.IntRef()
        // With no icons the width stays 0 and the division is skipped. With three icons and a
        // total of 1000, each slot gets 333, and the remainder is dropped.
        if (iconMeasurables.size > 0) {
            tabWidth.element = totalWidth / iconMeasurables.size
        }

        // The fold starts at 0, so an empty icon list gives a height of 0.
        val indicatorY = iconMeasurables.fold(0) { height, measurable ->
            height.coerceAtLeast(measurable.w(tabWidth.element))
        }

        // Item offsets step by u(tabWidth). For example, if u(tabWidth) is 100, item index 2
        // starts at 200.
        val layoutItems = List(iconMeasurables.size) { index ->
            // Content width less the padding on both sides, but at least 24.
            val contentWidth = G5.d_2.e(
                d1.f_2.d(scope.u(minOf(iconMeasurables[index].O(indicatorY), tabWidth.element)) - DpDefaults.horizontalPadding() * 2),
                d1.f_2.d(24f),
            ) as d1.f_2
            LayoutItem(
                scope.u(tabWidth.element) * index,
                scope.u(tabWidth.element),
                contentWidth.g(),
                0,
            )
        }

        // The LayoutState is updated before any child is measured.
        layoutState.update(layoutItems)

        val iconPlaceables = iconMeasurables.map { measurable ->
            measurable.Q(d1.a_2.b(tabWidth.element, tabWidth.element, indicatorY, indicatorY))
        }
        val titlePlaceables = titleMeasurables.map { measurable ->
            measurable.Q(d1.a_2.c(constraints, 0, 0, 0, 0, 11))
        }
        val fillerPlaceables = freeSpace.map { measurable ->
            measurable.Q(d1.a_2.b(tabWidth.element, tabWidth.element, 0, indicatorY))
        }

        // The size is the total width by the icon height. The placement block reads the width
        // later through the shared IntRef.
        return H0.N_2.g1(
            scope,
            totalWidth,
            indicatorY,
            RowPlacement(
                iconPlaceables,
                titlePlaceables,
                fillerPlaceables,
                tabWidth,
                indicatorY,
            ),
        )
    }

}
