/*
 * Entry point installed in the activity component. Hilt_AddressSelectionActivity casts its
 * generated component to this interface and calls it to inject the activity's fields.
 */
package com.sydetor.customer.ui.screen.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddressSelectionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddressSelectionActivity_GeneratedInjector {
  void injectAddressSelectionActivity(AddressSelectionActivity addressSelectionActivity);
}
