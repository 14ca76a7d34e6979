/*
 * Builds the body of the create-shipment scaffold. It shows the price-estimate buttons, then a
 * lazy column made of the form sections. Every section reads the shared form state and talks back
 * to the same view model. isPriceCalculating and isAlipay are fixed when the object is built. The
 * form state is read through shipmentStateOf each time it is needed, so the sections show its
 * current value.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.component.ShipmentScaffoldButtons
import com.sydetor.customer.ui.screen.address.AddressEndpoint

internal class ShipmentScaffoldContent(
    private val model: CreateShipmentViewModel,
    private val scrollState: LazyListState,
    private val isPriceCalculating: Boolean,
    private val addressState: State<ShipmentFormState>,
    private val onAddressSelected: (AddressEndpoint) -> Unit,
    private val isAlipay: Boolean
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Price calculation is enabled only when the origin display text is non-null and
        // non-empty; for example, null gives false and "" gives false. The destination does not
        // affect this flag.
        val canCalc = shipmentStateOf(addressState).originAddressDisplay?.isNotEmpty() == true
        ShipmentScaffoldButtons(
            canCalculatePrice = canCalc,
            origin = shipmentStateOf(addressState).originAddressDisplay ?: "",
            destination = shipmentStateOf(addressState).destinationAddressDisplay,
            onClearPriceError = { model.clearPriceCalculationError() },
            onEstimatePrice = { estimatePrice(model) },
            null
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            state = scrollState,
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = { buildList(isPriceCalculating, onAddressSelected, addressState, model, isAlipay, this) }
        )
    }

    /**
     * Keeps the manual estimate call out of the inline lambda; it only forwards the call to
     * calculatePriceEstimateManually.
     */
    private companion object {
        fun estimatePrice(model: CreateShipmentViewModel) {
            model.calculatePriceEstimateManually()
        }
    }

    /**
     * Adds the sections in a fixed order, which is also the order they appear on screen: address,
     * schedule option, scheduled delivery, service type, carrying and receipt, shipping method, an
     * optional fee detail, and a trailing spacer.
     */
    private fun buildList(
        isPriceCalculating: Boolean,
        onAddressSelected: (AddressEndpoint) -> Unit,
        addressState: State<ShipmentFormState>,
        model: CreateShipmentViewModel,
        isAlipay: Boolean,
        scope: LazyListScope
    ) {
        // Address picking is turned off while a price is being calculated, so the addresses cannot
        // change in the middle of an estimate.
        scope.item {
            with(AddressSectionItem(
                isEnabled = !isPriceCalculating,
                onPickAddress = onAddressSelected,
                state = addressState,
                viewModel = model
            )) { invoke() }
        }
        scope.item {
            ScheduleOptionItem(model, shipmentStateOf(addressState))
        }
        scope.item {
            // ScheduledDeliveryItemContent and CarryingAndReceiptItem are built first and then
            // invoked with the LazyItemScope receiver.
            ScheduledDeliveryItemContent(addressState, model)(this)
        }
        scope.item {
            ServiceTypeSectionItem(isAlipay, model, addressState)
        }
        scope.item {
            CarryingAndReceiptItem(addressState, model)(this)
        }
        scope.item {
            ShippingMethodItemContent(addressState, model, isPriceCalculating, isAlipay)
        }
        // The fee detail item is added only when an estimated price exists at the time the list is
        // built.
        if (shipmentStateOf(addressState).estimatedPrice != null) {
            scope.item {
                FeeDetailSection(addressState)
            }
        }
        // The spacer is always added last, after whichever sections came before it.
        scope.item(content = ShipmentLambdas.spacerItemLambda)
    }
}
