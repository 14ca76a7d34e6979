/*
 * Packs one of twenty deferred actions into a single no-argument object. The constructor stores a
 * case number and three captured values. Later, invoke() switches on that number, casts the stored
 * values to the types that case expects and forwards them to a static helper in the matching
 * screen or service class. The case number and the three slots must agree at construction, because
 * nothing checks them until invoke() runs. Cases 0 and 1 call the debug tools card; the rest serve
 * map, address, order, settings, shipment, refund and update code.
 */
package com.sydetor.customer.debug;

import O5.a_2;
import O5.l_2;
import O5.p_2;
import O5.q_2;

import Y.m0_2;
import Y.p0_2;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.e1_2;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.PhotoDto;
import com.sydetor.customer.data.model.Region;
import com.sydetor.customer.domain.model.update.AppUpdateInfo;
import com.sydetor.customer.push.PushServiceCoordinator;
import com.sydetor.customer.ui.component.BaiduMapPicker;
import com.sydetor.customer.ui.map.LocationCardKt.LocationCardContent;
import com.sydetor.customer.ui.screen.about.AboutScreenKt;
import com.sydetor.customer.ui.screen.about.AboutUsViewModel;
import com.sydetor.customer.ui.screen.about.UpdateInfo;
import com.sydetor.customer.ui.screen.address.AddressFormKt.AddressFormVisibilityContent;
import com.sydetor.customer.ui.screen.address.AddressFormKt.AddressModeContent;
import com.sydetor.customer.ui.screen.address.AddressItem;
import com.sydetor.customer.ui.screen.address.AddressSelectionUiState;
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel;
import com.sydetor.customer.ui.screen.address.ContactFormKt.ContactFormContent;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordKt.ForgotPasswordTopBar;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt.AddFeeSheetContent;
import com.sydetor.customer.ui.screen.order.OrderDetailContent;
import com.sydetor.customer.ui.screen.order.TypeOption;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt.SettingsScreenContent;
import com.sydetor.customer.ui.screen.settings.SettingsViewModel;
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel;
import com.sydetor.customer.ui.screen.shipment.RegionDropdownContent;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt.PayerChoiceContent;
import com.sydetor.customer.update.DirectDownloadUpdateHandler;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.refund.ui.PhotoViewerKt.OrderPhotosItemContent;
import app.refund.ui.PhotoViewerKt.PhotoCardContent;
import app.refund.ui.PremiumUpdateInfo;
import refund.RefundNoticeKt.RefundNoticeVisibility;

public final class DeferredValueProvider implements a_2 {
    /**
     * Selects the target in invoke(). Values 0 to 18 pick a listed case, and every other value,
     * including negatives, runs the update-download default.
     */
    public final int caseIndex;
    /**
     * The three slots are typed Object and cast per case, so a value of the wrong type for the
     * chosen case fails with ClassCastException only when invoke() runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Each argument lands in the field of the same name, so callers must follow each case's slot
     * order as read in invoke().
     */
    public DeferredValueProvider(int caseIndex, Object first, Object second, Object third) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DebugToolsCard.launchCoordinatorUpdate((CoroutineScope)this.first, (PushServiceCoordinator)this.second, (p0_2)this.third);
            case 1:
                return DebugToolsCard.launchTestUpdate((CoroutineScope)this.first, (MqttIntegrationTest)this.second, (p0_2)this.third);
            case 2:
                // Slot order is not always argument order: here third goes in as the second
                // argument and second as the third. Cases 8, 9, 10 and 16 also reorder the slots.
                return BaiduMapPicker.confirmSelection((q_2)this.first, (p0_2)this.third, (p0_2)this.second);
            case 3:
                // Both numbers are stored boxed in Object slots and cast back to Double; a null
                // slot passes the cast unchanged.
                return LocationCardContent.navigate((Context)this.first, (Double)this.second, (Double)this.third);
            case 4:
                return AboutScreenKt.confirmDownload((AboutUsViewModel)this.first, (UpdateInfo)this.second, (p0_2)this.third);
            case 5:
                return ContactFormContent.onConfirmClicked((AddressSelectionViewModel)this.first, (l_2)this.second, (a_2)this.third);
            case 6:
                return AddressItem.selectAddress((AddressSelectionUiState)this.first, (LatLng)this.second, (l_2)this.third);
            case 7:
                return AddressModeContent.clearSearchHandler((AddressSelectionViewModel)this.first, (e1_2)this.second, (p0_2)this.third);
            case 8:
                return AddressFormVisibilityContent.confirmAddress((AddressSelectionViewModel)this.first, (p0_2)this.third, (l_2)this.second);
            case 9:
                return ForgotPasswordTopBar.onNavigateBackPressed((a_2)this.second, (p0_2)this.third, (ForgotPasswordViewModel)this.first);
            case 10:
                return AddFeeSheetContent.onFeeTypeSelected((p0_2)this.third, (p0_2)this.second, (TypeOption)this.first);
            case 11:
                return OrderDetailContent.startPayment((Context)this.first, (l_2)this.second, (p0_2)this.third);
            case 12:
                return SettingsScreenContent.launchSignOut((CoroutineScope)this.first, (SettingsViewModel)this.second, (androidx.navigation.h_2)this.third);
            case 13:
                return RegionDropdownContent.selectAndCollapse((l_2)this.first, (Region)this.second, (p0_2)this.third);
            case 14:
                return ShipmentScreenKt.addShipmentItems((CreateShipmentViewModel)this.first, (m0_2)this.second, (p0_2)this.third);
            case 15:
                return PayerChoiceContent.dispatchPayerChoice((a_2)this.first, (a_2)this.second, (p0_2)this.third);
            case 16:
                // Matches the dedicated constructor below, which puts the photo in second and the
                // scope in first.
                return PhotoCardContent.onPhotoLongPress((PhotoDto)this.second, (CoroutineScope)this.first, (Context)this.third);
            case 17:
                return OrderPhotosItemContent.invokeOnSharePhotos((p_2)this.first, (List)this.second, (String)this.third);
            case 18:
                return RefundNoticeVisibility.dismissIfIdle((PremiumUpdateInfo)this.first, (Float)this.second, (a_2)this.third);
            default:
                // Reached for caseIndex 19 and for any value outside 0 to 18, so any unlisted
                // index runs this download handler.
                return DirectDownloadUpdateHandler.startDownloadFromPrompt((DirectDownloadUpdateHandler)this.first, (ComponentActivity)this.second, (AppUpdateInfo)this.third);
        }
    }

    /**
     * Fixed to case 16. It stores photo, scope and context in the slots that case reads, so
     * callers can pass them in parameter order.
     */
    public DeferredValueProvider(PhotoDto photo, CoroutineScope scope, Context context) {
        this.caseIndex = 16;
        this.second = photo;
        this.first = scope;
        this.third = context;
    }

    /**
     * Puts the p0_2 argument in the third slot and takes the case number last. It fits the cases
     * that cast third to p0_2, such as 0, 1, 4, 7 and 11.
     */
    public DeferredValueProvider(Object first, p0_2 state, Object second, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.third = state;
        this.second = second;
    }
}
