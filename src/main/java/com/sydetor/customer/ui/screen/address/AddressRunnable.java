package com.sydetor.customer.ui.screen.address;

/**
 * Runnable whose only action is to call logMapLoadTimeout.
 */
public final class AddressRunnable implements Runnable {
	@Override
	public final void run() {
        AddressSelectionScreenKt.logMapLoadTimeout();
    }
}
