/*
 * Entry point installed in the activity component. inject() in Hilt_NearbyDriversMapActivity casts
 * its component to this interface and calls it to fill the activity's injected members.
 */
package com.sydetor.customer.ui.nearby;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NearbyDriversMapActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NearbyDriversMapActivity_GeneratedInjector {
  void injectNearbyDriversMapActivity(NearbyDriversMapActivity nearbyDriversMapActivity);
}
