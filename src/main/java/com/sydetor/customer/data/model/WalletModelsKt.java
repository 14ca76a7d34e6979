/*
 * Declares an empty final class with no fields or methods.
 */
package com.sydetor.customer.data.model;

public final class WalletModelsKt {}
