/*
 * A Hilt entry point on the SingletonComponent that exposes the PaymentNotificationService binding
 * through a single accessor.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.service.PaymentNotificationService;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface PaymentNotificationServiceEntryPoint {
    PaymentNotificationService paymentNotificationService();
}
