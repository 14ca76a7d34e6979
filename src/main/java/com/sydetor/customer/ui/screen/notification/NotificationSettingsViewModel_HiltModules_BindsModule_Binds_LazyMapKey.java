/*
 * Stores NotificationSettingsViewModel's fully qualified class name as a string, which has to
 * match if the class is moved or renamed.
 */
package com.sydetor.customer.ui.screen.notification;

public final class NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel";
}
