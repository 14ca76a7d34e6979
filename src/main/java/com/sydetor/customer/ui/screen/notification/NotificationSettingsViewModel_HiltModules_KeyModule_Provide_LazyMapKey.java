package com.sydetor.customer.ui.screen.notification;

public final class NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NotificationSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel";
}
