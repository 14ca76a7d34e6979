package com.sydetor.customer.ui.screen.payment;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Holds no state. Construction and clearing only print to standard output.
 */
@HiltViewModel
public final class PaymentRecordsViewModel extends ViewModel {
    public static final int $stable = 0;

    public PaymentRecordsViewModel() {
        System.out.println((Object) "PaymentRecordsViewModel: 初始化成功");
    }

    @Override
    public void onCleared() {
        super.onCleared();
        System.out.println((Object) "PaymentRecordsViewModel: 清理完成");
    }
}
