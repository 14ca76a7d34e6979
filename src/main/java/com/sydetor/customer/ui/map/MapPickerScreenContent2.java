/*
 * Two-argument Compose callback that holds one content callback. invoke either passes that
 * callback, together with MapViewComposables.backButtonContent, to T2_2.a, or calls composer.x();
 * either way it returns Unit.
 */
package com.sydetor.customer.ui.map;

import V.T2_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MapPickerScreenContent2 implements Function2 {
	public final Function0<Unit> content;

	public MapPickerScreenContent2(Function0<Unit> content) {
		this.content = content;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedFlags) {
		Composer composer = (Composer) composerArg;
		// Skip when the inputs are unchanged and the composer allows skipping.
		if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.v()) {
			T2_2.a(this.content, null, false, null, MapViewComposables.backButtonContent, composer, 196608, 30);
		} else {
			composer.x();
		}
		return Unit.INSTANCE;
	}
}
