/*
 * String map key naming WalletViewModel; it must equal that class's fully qualified name.
 */
package com.sydetor.customer.ui.screen.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.wallet.WalletViewModel";

  static WalletViewModel keepFieldType;
}
