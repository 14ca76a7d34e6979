/*
 * Hilt entry point in the activity component; Hilt_AddressListActivity casts its generated
 * component to this interface and calls its one method to inject the activity's fields.
 */
package com.sydetor.customer.ui.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AddressListActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddressListActivity_GeneratedInjector {
  void injectAddressListActivity(AddressListActivity addressListActivity);
}
