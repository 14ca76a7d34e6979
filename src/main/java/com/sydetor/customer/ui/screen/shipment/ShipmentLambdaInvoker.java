/*
 * Captures a CreateShipmentViewModel and two flags as a no-argument callback. A $switch of 0 runs
 * ShippingMethodSelector$lambda$21$lambda$13; any other value runs $lambda$21$lambda$17. Each
 * target receives the model and both flags in the stored order.
 */
package com.sydetor.customer.ui.screen.shipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShipmentLambdaInvoker implements Function0 {
  public final int $switch;
  public final boolean isUsFlag;
  public final boolean needsEnrollmentFlag;
  public final CreateShipmentViewModel viewModel;

  public ShipmentLambdaInvoker(CreateShipmentViewModel createShipmentViewModel, boolean z, boolean z2, int i) {
    $switch = i;
    viewModel = createShipmentViewModel;
    isUsFlag = z;
    needsEnrollmentFlag = z2;
  }

  @Override
  public final Object invoke() {
    Unit unit = $switch == 0 ? ShippingMethodSelectorKt.ShippingMethodSelector$lambda$21$lambda$13(viewModel, isUsFlag, needsEnrollmentFlag) : ShippingMethodSelectorKt.ShippingMethodSelector$lambda$21$lambda$17(viewModel, isUsFlag, needsEnrollmentFlag);
    return unit;
  }
}
