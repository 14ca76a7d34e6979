/*
 * Hilt entry point in the activity component; Hilt_AddressEditActivity casts its generated
 * component to this interface and calls its one method to inject the activity's fields.
 */
package com.sydetor.customer.ui.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AddressEditActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddressEditActivity_GeneratedInjector {
  void injectAddressEditActivity(AddressEditActivity addressEditActivity);
}
