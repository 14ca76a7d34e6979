/*
 * Adapts KeyModule.provide() to Dagger's Factory of Boolean. create() gives the shared holder
 * instance, and get() returns provide()'s true, boxed.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class PhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder is first accessed, and JVM class initialization makes that
   * happen once.
   */
  public static final class InstanceHolder {
    static final PhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
