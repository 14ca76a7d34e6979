/*
 * Delivers KeyModule's constant through Dagger's Factory interface. create() returns the single
 * shared instance, and get() boxes the true from the static provide().
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrajectoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Uses the holder idiom: INSTANCE is created on first access, and the JVM guarantees that this
   * happens once without explicit locking.
   */
  public static final class InstanceHolder {
    static final TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
