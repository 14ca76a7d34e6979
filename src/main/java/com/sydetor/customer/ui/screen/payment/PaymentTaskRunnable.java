/*
 * Wraps one state holder in a Runnable. When run, it passes the holder to one of seven
 * PaymentWebViewClient reload handlers chosen by kind, covering finish, error and HTTP-error cases
 * with their retry and fallback variants.
 */
package com.sydetor.customer.ui.screen.payment;

import Y.p0_2;

public final class PaymentTaskRunnable implements Runnable {
    public final p0_2 state;
    public final int kind;

    public PaymentTaskRunnable(p0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        // Kinds 0 to 5 are explicit. Kind 6, or any out-of-range value, runs reloadOnHttpError.
        switch (this.kind) {
            case 0:
                PaymentWebViewClient.reloadOnFinish(this.state);
                return;
            case 1:
                PaymentWebViewClient.reloadOnFinishRetry(this.state);
                return;
            case 2:
                PaymentWebViewClient.reloadOnErrorRetry(this.state);
                return;
            case 3:
                PaymentWebViewClient.reloadOnError(this.state);
                return;
            case 4:
                PaymentWebViewClient.reloadOnHttpErrorRetry(this.state);
                return;
            case 5:
                PaymentWebViewClient.reloadOnHttpErrorFallback(this.state);
                return;
            default:
                PaymentWebViewClient.reloadOnHttpError(this.state);
                return;
        }
    }
}
