/*
 * String key for the KeyModule entry; it must equal WalletViewModel's fully qualified name.
 */
package com.sydetor.customer.ui.screen.wallet;

public final class WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.wallet.WalletViewModel";

  static WalletViewModel keepFieldType;
}
