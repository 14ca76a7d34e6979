/*
 * Declares, for Hilt's ActivityComponent, a method that performs member injection into a given
 * AddressPickerActivity; Dagger supplies the implementation.
 */
package com.sydetor.customer.ui.screen.shipment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddressPickerActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public abstract interface AddressPickerActivity_GeneratedInjector
{
  public abstract void injectAddressPickerActivity(AddressPickerActivity activity);
}
