package com.sydetor.customer.ui.screen.shipment;

import Y.s1_2;

import com.sydetor.customer.ui.component.DeliveryTimeSelectorKt;

/**
 * Composable content for the scheduled delivery time window section. View model callbacks are
 * remembered and only recreated when the view model instance changes.
 */
public final class DeliveryScheduleContent implements O5.p_2 {
    public final CreateShipmentViewModel viewModel;
    public final s1_2<ShipmentFormState2> state;

    public DeliveryScheduleContent(s1_2<ShipmentFormState2> state, CreateShipmentViewModel viewModel) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Y.k_2 ownerComposer = (Y.k_2) composer;
        // The low two bits of changed are tested; a value of 2 combined with v() returning true
        // runs only x() and leaves the section as it was.
        if ((((Number) changed).intValue() & 3) == 2 && ownerComposer.v()) {
            ownerComposer.x();
        } else {
            s1_2<ShipmentFormState2> state = this.state;
            // All three values are read again from getUiState on every pass that reaches here, so
            // changes to the shared state show up in the selector.
            String startTime = ShipmentScreenKt.getUiState(state).getScheduledDeliveryStartTime();
            String endTime = ShipmentScreenKt.getUiState(state).getScheduledDeliveryEndTime();
            boolean showPicker = ShipmentScreenKt.getUiState(state).getShowDeliveryTimePicker();
            ownerComposer.L(2139976803);
            CreateShipmentViewModel viewModel = this.viewModel;
            // k(viewModel) reports whether the view model differs from the one seen last pass; if
            // it does, the stored callback is rebuilt so it never calls an old instance.
            boolean viewModelChanged = ownerComposer.k(viewModel);
            Object cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                // The leading 1 is the arity and matches the single String parameter named in the
                // signature string; the other single-String callbacks follow the same pattern.
                cached = new DeliveryStartTimeChangedReference(1, viewModel, CreateShipmentViewModel.class, "onScheduledDeliveryStartTimeChanged", "onScheduledDeliveryStartTimeChanged(Ljava/lang/String;)V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.l_2 onStartTimeChanged = (O5.l_2) cached;
            ownerComposer.L(2139979713);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                cached = new ScheduledDeliveryEndTimeFunction(1, viewModel, CreateShipmentViewModel.class, "onScheduledDeliveryEndTimeChanged", "onScheduledDeliveryEndTimeChanged(Ljava/lang/String;)V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.l_2 onEndTimeChanged = (O5.l_2) cached;
            ownerComposer.L(2139982526);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                // Arity 2 matches the two String parameters of setScheduledDeliveryTimeWindow, so
                // this reference is cast to O5.p_2 rather than O5.l_2.
                cached = new ScheduledDeliveryWindowFunction(2, viewModel, CreateShipmentViewModel.class, "setScheduledDeliveryTimeWindow", "setScheduledDeliveryTimeWindow(Ljava/lang/String;Ljava/lang/String;)V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.p_2 onWindowSelected = (O5.p_2) cached;
            ownerComposer.L(2139985114);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                // The two no-argument operations use arity 0 and are cast to O5.a_2.
                cached = new ClearScheduledDeliveryFunction(0, viewModel, CreateShipmentViewModel.class, "clearScheduledDeliveryTime", "clearScheduledDeliveryTime()V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.a_2 onClear = (O5.a_2) cached;
            ownerComposer.L(2139987800);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                cached = new ToggleDeliveryTimePickerFunction(0, viewModel, CreateShipmentViewModel.class, "toggleDeliveryTimePicker", "toggleDeliveryTimePicker()V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.a_2 onTogglePicker = (O5.a_2) cached;
            // Arguments go positionally: start, end, showPicker, then the five callbacks in the
            // order built above; swapping onStartTimeChanged and onEndTimeChanged would compile
            // but write each time into the wrong field.
            DeliveryTimeSelectorKt.deliveryTimeSelector(startTime, endTime, showPicker, onStartTimeChanged, onEndTimeChanged, onWindowSelected, onClear, onTogglePicker, null, ownerComposer, 0, 256);
        }
        return D5.E_2.a;
    }
}
