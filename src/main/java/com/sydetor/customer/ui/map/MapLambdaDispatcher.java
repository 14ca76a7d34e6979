/*
 * One Function1 implementation reused for one-argument callbacks across the map, address, chat,
 * order, payment, settings, shipment, tracking, navigation, image-picker and help screens. Each
 * instance stores a fixed caseIndex and two captured values. invoke casts those captures and its
 * single argument to the types the selected target expects, then returns that target's result. The
 * only state is the final fields, so one instance can be invoked any number of times.
 */
package com.sydetor.customer.ui.map;

import A.F_2;

import Y.N_2;
import Y.p0_2;

import android.content.Context;

import androidx.lifecycle.t_2;
import androidx.navigation.s_2;

import app.chat.ImagePickerSheetKt;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.AddressSelectionArgs;
import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.address.AddressSelectionActivity;
import com.sydetor.customer.ui.screen.address.AddressSelectionContent;
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel;
import com.sydetor.customer.ui.screen.address.AddressSheetContent;
import com.sydetor.customer.ui.screen.address.RouteEndpoint;
import com.sydetor.customer.ui.screen.chat.ChatAnimatedContent;
import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatListViewModel;
import com.sydetor.customer.ui.screen.chat.ChatScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatViewModel;
import com.sydetor.customer.ui.screen.order.OrderDetailContent;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.screen.order.OrderListViewModel;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentViewModel;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsViewModel;
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrajectoryMapCardContent;
import com.sydetor.customer.ui.viewmodel.MainViewModel;

import app.help.HelpCategory;
import app.help.HelpCenterScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.navigation.AppNavGraph;
import app.navigation.AppNavGraph.AddressSelectionDestination;

// Shared lambda class: caseIndex selects which captured call runs.
public final class MapLambdaDispatcher implements Function1 {
	/**
	 * Picks the branch in invoke: values 0 to 16 each name a target, and any other value, negative
	 * ones included, falls through to the help-center default.
	 */
	public final int caseIndex;
	/**
	 * The meaning of the captured values depends on caseIndex. If the index and capture types do
	 * not match, a ClassCastException appears only when invoke runs, not at construction.
	 */
	public final Object capture1;
	public final Object capture2;

	public MapLambdaDispatcher(int caseIndex, Object capture1, Object capture2) {
		this.caseIndex = caseIndex;
		this.capture1 = capture1;
		this.capture2 = capture2;
	}

	@Override
	public final Object invoke(Object arg) {
		// Example: an instance built as (7, f, "id") and invoked with "x" runs
		// OrderDetailContent.invokeWithArg(f, "id", "x").
		switch (this.caseIndex) {
			case 0:
				return MapPickerContent.createMapView((MapPickerViewModel) this.capture1, (p0_2) this.capture2, (Context) arg);
			case 1:
				return AddressSelectionContent.onAddressSelected((AddressSelectionArgs) this.capture1, (AddressSelectionActivity) this.capture2, (AddressWithContact) arg);
			case 2:
				return AddressScreenKt.updateMapOverlays((LatLng) this.capture1, (RouteEndpoint) this.capture2, (MapView) arg);
			case 3:
				return AddressSheetContent.selectContactAction((AddressSelectionViewModel) this.capture1, (p0_2) this.capture2, (AddressWithContact) arg);
			case 4:
				return ChatListScreenKt.observeLifecycle((t_2) this.capture1, (ChatListViewModel) this.capture2, (N_2) arg);
			case 5:
				return ChatScreenKt.registerLifecycleObserver((t_2) this.capture1, (ChatViewModel) this.capture2, (N_2) arg);
			case 6:
				return ChatAnimatedContent.buildItemList((List) this.capture1, (p0_2) this.capture2, (F_2) arg);
			case 7:
				return OrderDetailContent.invokeWithArg((Function1) this.capture1, (String) this.capture2, (String) arg);
			case 8:
				return OrderListScreenKt.lifecycleObserverEffect((t_2) this.capture1, (OrderListViewModel) this.capture2, (N_2) arg);
			case 9:
				return PaymentScreenKt.observeLifecycleForResume((t_2) this.capture1, (PaymentViewModel) this.capture2, (N_2) arg);
			case 10:
				// Unlike every other case, case 10 passes capture2 before capture1, which matches
				// the parameter order of the second constructor.
				return PaymentScreenKt.buildPaymentLazyColumn((p0_2) this.capture2, (PaymentViewModel) this.capture1, (F_2) arg);
			case 11:
				return SettingsScreenKt.observeDestination((androidx.navigation.h_2) this.capture1, (SettingsViewModel) this.capture2, (N_2) arg);
			case 12:
				return ShipmentScreenKt.registerShipmentEffect((Context) this.capture1, (CreateShipmentViewModel) this.capture2, (N_2) arg);
			case 13:
				return TrajectoryMapCardContent.createMapView((Function2) this.capture1, (p0_2) this.capture2, (Context) arg);
			case 14:
				return AppNavGraph.buildNavGraph((s_2) this.capture1, (MainViewModel) this.capture2, (androidx.navigation.q_2) arg);
			case 15:
				return AddressSelectionDestination.returnSelectedAddress((s_2) this.capture1, (String) this.capture2, (AddressWithContact) arg);
			case 16:
				// The argument is unboxed here, so a null argument throws NullPointerException
				// instead of reaching onCaptureResult.
				return ImagePickerSheetKt.onCaptureResult((Function1) this.capture1, (p0_2) this.capture2, ((Boolean) arg).booleanValue());
			default:
				return HelpCenterScreenKt.articleListContent((HelpCategory) this.capture1, (Function1) this.capture2, (F_2) arg);
		}
	}

	/**
	 * Shortcut for case 10: caseIndex is fixed and the parameters arrive as (capture2, capture1),
	 * so callers pass the p0_2 value first and the PaymentViewModel second.
	 */
	public MapLambdaDispatcher(p0_2 capture2, PaymentViewModel capture1) {
		this.caseIndex = 10;
		this.capture2 = capture2;
		this.capture1 = capture1;
	}
}
