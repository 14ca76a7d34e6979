/*
 * Builds the order type and pickup schedule section. It reads the order type, pickup time and
 * schedule-picker flag from the current ui state, and gets four view model callbacks: order type
 * change, pickup time change, picker toggle and custom date-time picker. It hands them to
 * OrderTypeSelectorKt.orderTypeSelector. Each lookup sits inside its own L/C pair, and that order
 * must stay stable across passes.
 */
package com.sydetor.customer.ui.screen.shipment;

import Y.s1_2;

import com.sydetor.customer.ui.component.OrderTypeSelectorKt;

/**
 * Composable content for the order type and pickup schedule section. View model callbacks are
 * remembered and only recreated when the view model instance changes.
 */
public final class PickupScheduleContent implements O5.p_2 {
    public final CreateShipmentViewModel viewModel;
    public final s1_2<ShipmentFormState2> state;

    public PickupScheduleContent(s1_2<ShipmentFormState2> state, CreateShipmentViewModel viewModel) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Y.k_2 ownerComposer = (Y.k_2) composer;
        // If changed & 3 equals 2 and v() is true, only x() runs and none of the callbacks below
        // are touched.
        if ((((Number) changed).intValue() & 3) == 2 && ownerComposer.v()) {
            ownerComposer.x();
        } else {
            s1_2<ShipmentFormState2> state = this.state;
            String orderType = ShipmentScreenKt.getUiState(state).getOrderType();
            String pickupTime = ShipmentScreenKt.getUiState(state).getScheduledPickupTime();
            boolean showPicker = ShipmentScreenKt.getUiState(state).getShowScheduleTimePicker();
            ownerComposer.L(2139940498);
            CreateShipmentViewModel viewModel = this.viewModel;
            // A changed view model, or an empty slot marked by the Y.k_2.a_2.a() sentinel, forces
            // a new bound reference; otherwise the stored one is reused.
            boolean viewModelChanged = ownerComposer.k(viewModel);
            Object cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                // Arity 1 matches the one String parameter of onOrderTypeChanged; the pickup time
                // setter uses the same form.
                cached = new OrderTypeChangedHandler(1, viewModel, CreateShipmentViewModel.class, "onOrderTypeChanged", "onOrderTypeChanged(Ljava/lang/String;)V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.l_2 onOrderTypeChanged = (O5.l_2) cached;
            ownerComposer.L(2139943068);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                cached = new PickupTimeChangedReference(1, viewModel, CreateShipmentViewModel.class, "onScheduledPickupTimeChanged", "onScheduledPickupTimeChanged(Ljava/lang/String;)V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.l_2 onPickupTimeChanged = (O5.l_2) cached;
            ownerComposer.L(2139945816);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                // The toggle and custom picker take no arguments, so both use arity 0 and are cast
                // to O5.a_2.
                cached = new ToggleSchedulePickerReference(0, viewModel, CreateShipmentViewModel.class, "toggleScheduleTimePicker", "toggleScheduleTimePicker()V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.a_2 onTogglePicker = (O5.a_2) cached;
            ownerComposer.L(2139948696);
            viewModelChanged = ownerComposer.k(viewModel);
            cached = ownerComposer.f();
            if (viewModelChanged || cached == Y.k_2.a_2.a()) {
                cached = new CustomDateTimePickerReference(0, viewModel, CreateShipmentViewModel.class, "showCustomDateTimePicker", "showCustomDateTimePicker()V", 0);
                ownerComposer.D(cached);
            }
            ownerComposer.C();
            O5.a_2 onShowCustomPicker = (O5.a_2) cached;
            // Argument positions must match orderType, pickupTime, showPicker and then the four
            // callbacks, in the order built above.
            OrderTypeSelectorKt.orderTypeSelector(orderType, pickupTime, showPicker, onOrderTypeChanged, onPickupTimeChanged, onTogglePicker, onShowCustomPicker, null, ownerComposer, 0, 128);
        }
        return D5.E_2.a;
    }
}
