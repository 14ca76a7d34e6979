/*
 * Declares the one method through which the activity component injects a MapPickerActivity;
 * Hilt_MapPickerActivity.inject casts the component to this type and calls it once.
 */
package com.sydetor.customer.ui.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// The generated entry point for this injector.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MapPickerActivity.class)
public interface MapPickerActivity_GeneratedInjector {
  void injectMapPickerActivity(MapPickerActivity mapPickerActivity);
}
