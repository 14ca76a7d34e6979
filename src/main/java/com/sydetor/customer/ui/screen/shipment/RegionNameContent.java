/*
 * Shows a Region's name. When the low two bits of the second argument are 2 and composer.v() is
 * true, only composer.x() runs. Otherwise region.getName() goes to n7.b, with every other argument
 * left at zero, null or false.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.n7;

import com.sydetor.customer.data.model.Region;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RegionNameContent implements Function2 {
  public final Region region;

  public RegionNameContent(Region region) {
    this.region = region;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Y.k_2 composer = (Y.k_2) composerArg;
    if ((((Number) changedArg).intValue() & 3) == 2 && composer.v()) {
      composer.x();
    } else {
      n7.b(region.getName(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
    }
    return Unit.INSTANCE;
  }
}
