/*
 * Compose callback that shows one place on a map. It captures an address, boxed latitude and
 * longitude, a label and the owning MapViewActivity. On each call that is not skipped, it builds
 * or reuses a remembered callback and passes everything to DismissHandler.MapViewScreen.
 */
package com.sydetor.customer.ui.map;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MapViewScreenContent implements Function2 {
	public final String address;
	public final MapViewActivity activity;
	public final Double latitude;
	public final Double longitude;
	public final String label;

	public MapViewScreenContent(String address, Double latitude, Double longitude, String label, MapViewActivity mapViewActivity) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.label = label;
		this.activity = mapViewActivity;
	}

	/**
	 * Ends the activity through finishActivity and returns Unit, so it fits a callback that
	 * expects a Unit result.
	 */
	public static Unit closeActivity(MapViewActivity mapViewActivity) {
		return finishActivity(mapViewActivity);
	}

	private static final Unit finishActivity(MapViewActivity mapViewActivity) {
		mapViewActivity.finish();
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedFlags) {
		Composer composer = (Composer) composerArg;
		// Same skip test as MapPickerScreenContent2: flags whose low two bits equal 2, together
		// with composer.v() being true, lead only to composer.x().
		if ((((Number) changedFlags).intValue() & 3) != 2 || !composer.v()) {
			Object onBack;
			composer.L(-2133299397);
			MapViewActivity mapViewActivity = this.activity;
			boolean activityChanged = composer.k(mapViewActivity);
			Object remembered = composer.f();
			// Recreate the remembered back callback when the activity changed or none is stored yet.
			if (activityChanged || remembered == Composer.Companion.a()) {
				remembered = new androidx.activity.d_2(mapViewActivity, 2);
				composer.D(remembered);
			}
			// When neither condition above holds, the object read from composer.f() is reused as
			// it is and cast to Function0.
			onBack = (Function0) remembered;
			composer.C();
			String addressText = this.address;
			// Latitude and longitude go through as boxed Doubles with no null check here.
			DismissHandler.MapViewScreen(addressText, this.latitude, this.longitude, this.label, (Function0) onBack, composer, 0);
		} else {
			composer.x();
		}
		return Unit.INSTANCE;
	}
}
