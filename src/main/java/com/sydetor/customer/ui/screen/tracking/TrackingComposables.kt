/*
 * Holds five prebuilt UI pieces, each a lambda passed to g0.a_2 together with false and a fixed
 * integer. Three take a composer and a change mask and show a title text or an icon with a
 * description; two also take a V_2 receiver and show button labels. Each lambda either calls
 * composer.x() or emits its fixed string.
 */
package com.sydetor.customer.ui.screen.tracking

import R.p1_2
import V.U2_2
import V.n7
import Y.k_2
import z.V_2

// Composable content of the tracking screen: title, back and refresh icons, retry button labels
object TrackingComposables {
	@JvmField
	val titleText = g0.a_2(
		{ composer: k_2, changed: Int ->
			if ((changed and 3) == 2 && composer.v()) {
				composer.x()
			} else {
				n7.b("运输轨迹", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
			}
		},
		false,
		2105051462
	)

	@JvmField
	val backIcon = g0.a_2(
		{ composer: k_2, changed: Int ->
			if ((changed and 3) == 2 && composer.v()) {
				composer.x()
			} else {
				P.a_2.a
				U2_2.a(Q.a_2.a(), "返回", null, 0L, composer, 48, 12)
			}
		},
		false,
		1879493925
	)

	@JvmField
	val refreshIcon = g0.a_2(
		{ composer: k_2, changed: Int ->
			if ((changed and 3) == 2 && composer.v()) {
				composer.x()
			} else {
				P.b_2.a.javaClass
				U2_2.a(p1_2.a(), "刷新", null, 0L, composer, 48, 12)
			}
		},
		false,
		1850035956
	)

	@JvmField
	val reloadMapButtonContent = g0.a_2(
		fun V_2.(composer: k_2, changed: Int) {
			// Here the mask is 0x11: changed 16 gives 16 and skips when composer.v() is true,
			// while 17 gives 17 and always emits the label.
			if ((changed and 0x11) == 16 && composer.v()) {
				composer.x()
			} else {
				n7.b("重试加载地图", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
			}
		},
		false,
		-1337827235
	)

	@JvmField
	val retryButtonContent = g0.a_2(
		fun V_2.(composer: k_2, changed: Int) {
			if ((changed and 0x11) == 16 && composer.v()) {
				composer.x()
			} else {
				n7.b("重试", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
			}
		},
		false,
		1475660538
	)
}
