/*
 * Click callback that turns the captured transaction's id and the "wallet/transaction/" prefix
 * into a route through q.m_2.n, then hands that route to NavController.C with the held controller.
 */
package com.sydetor.customer.ui.screen.wallet;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

import com.sydetor.customer.data.model.TransactionItem;

public final class WalletTransactionClickAction implements Function0 {
    public final NavController navController;
    public final TransactionItem transaction;

    public WalletTransactionClickAction(NavController navController, TransactionItem transaction) {
        this.navController = navController;
        this.transaction = transaction;
    }

    @Override
    public final Object invoke() {
        // Opens the detail route of the clicked transaction
        String route = q.m_2.n(transaction.getId(), "wallet/transaction/");
        NavController.C(navController, route, null, 6);
        return Unit.INSTANCE;
    }
}
