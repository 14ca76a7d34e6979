/*
 * Serves as a one-argument function object whose three untyped slots are cast at call time to the
 * types needed by one of fifteen static functions chosen by the variant. The invoke argument
 * changes meaning with the variant: a list scope, an index, a Context, a suggestion, a string, an
 * order, a success flag, a photo or other values. Because no check happens at construction, wrong
 * slot types surface only as ClassCastException when the instance is invoked.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;
import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.AddressSuggestion;
import com.sydetor.customer.data.model.PhotoDto;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.map.MapScreensKt2;
import com.sydetor.customer.ui.screen.address.AddressSelectionScreenKt;
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel;
import com.sydetor.customer.ui.screen.address.AddressSheetContent;
import com.sydetor.customer.ui.screen.address.SuggestionListContent;
import com.sydetor.customer.ui.screen.chat.CategoryHeaderContent;
import com.sydetor.customer.ui.screen.chat.ChatListContentLambda;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel;
import com.sydetor.customer.ui.screen.order.OrderTabContent;
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel;
import com.sydetor.customer.ui.screen.profile.ProfileActions;
import com.sydetor.customer.ui.viewmodel.MainViewModel;
import com.sydetor.customer.update.GooglePlayUpdateHandler;
import java.util.List;
import kotlin.jvm.functions.Function1;
import app.navigation2.AppNavHost;
import app.refund.ui.DoubleTapZoom;
import app.refund.ui.OrderPhotosItemContent;

public final class DispatchMultiFunction implements Function1 {
	// Selects which of the shared lambda bodies this instance runs.
	public final int variant;
	/**
	 * The declared type is Object; the real type is whatever the variant's case casts it to, for
	 * example a List in variant 0 or a Double in variant 2.
	 */
	public final Object first;
	public final Object second;
	public final Object third;

	/**
	 * The general constructor checks nothing, so the caller must store objects matching the casts
	 * for the given variant; for example variant 2 needs Double, Double and String in first,
	 * second and third.
	 */
	public DispatchMultiFunction(int variant, Object first, Object second, Object third) {
		super();
		this.variant = variant;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * This constructor fixes variant 9. Its parameter order of third, first, second matches the
	 * order in which routeOrderByStatus receives them.
	 */
	public DispatchMultiFunction(Function1 third, Function1 first, Function1 second) {
		super();
		this.variant = 9;
		this.third = third;
		this.first = first;
		this.second = second;
	}

	/**
	 * This constructor fixes variant 11. Its parameters list, callback and Y.p0_2 go in first,
	 * third and second, which is the order onPhotoSelected receives them.
	 */
	public DispatchMultiFunction(List first, Function1 third, Y.p0_2 second) {
		super();
		this.variant = 11;
		this.first = first;
		this.third = third;
		this.second = second;
	}

	@Override
	public final Object invoke(Object arg) {
		Object result;
		switch (variant) {
			case 0:
				result = DeliveryTimeSelectorKt.quickOptionsItems((List) first, (QuickTimeOption) second, (Function1) third, (A.F_2) arg);
				break;
			case 1: {
				// For variant 1 the argument is an Integer index; null throws NullPointerException
				// on unboxing.
				int index = (Integer) arg;
				result = DateTimePicker.emitResult((z0.a_2) first, (Y.m0_2) second, (Y.p0_2) third, index);
				break;
			}
			case 2:
				result = MapScreensKt2.createMapView((Double) first, (Double) second, (String) third, (Context) arg);
				break;
			case 3:
				result = AddressSelectionScreenKt.onLazyColumnContent((Y.p0_2) first, (AddressSelectionViewModel) second, (androidx.compose.ui.platform.e1_2) third, (A.F_2) arg);
				break;
			case 4:
				result = AddressSheetContent.selectSuggestionAction((AddressSelectionViewModel) first, (Y.p0_2) second, (Y.p0_2) third, (AddressSuggestion) arg);
				break;
			case 5:
				result = SuggestionListContent.buildSuggestionList((List) first, (LatLng) second, (Function1) third, (A.F_2) arg);
				break;
			case 6:
				result = ChatListContentLambda.buildConversationList((Y.p0_2) first, (O5.q_2) second, (Context) third, (A.F_2) arg);
				break;
			case 7:
				result = CategoryHeaderContent.handleCategoryClick((O5.q_2) first, (Context) second, (Y.s1_2) third, (String) arg);
				break;
			case 8: {
				// The slots are passed as first, second, third and then the argument, but the view
				// model sits in third, not in a leading slot.
				OrderDetailViewModel viewModel = (OrderDetailViewModel) third;
				Y.N_2 effectScope = (Y.N_2) arg;
				result = OrderDetailComponents.registerLifecycleObserver((androidx.lifecycle.t_2) first, (String) second, viewModel, effectScope);
				break;
			}
			case 9:
				result = OrderTabContent.routeOrderByStatus((Function1) third, (Function1) first, (Function1) second, (Order) arg);
				break;
			case 10: {
				// For variant 10 the argument must be a non-null Boolean, or unboxing throws.
				boolean success = (Boolean) arg;
				result = ProfileActions.onCameraCaptureResult((EditProfileViewModel) first, (Y.p0_2) second, (Y.p0_2) third, success);
				break;
			}
			case 11:
				result = OrderPhotosItemContent.onPhotoSelected((List) first, (Function1) third, (Y.p0_2) second, (PhotoDto) arg);
				break;
			case 12:
				result = DoubleTapZoom.doubleTapZoom((Y.p0_2) first, (Y.p0_2) second, (Y.p0_2) third, (q0.c_2) arg);
				break;
			case 13: {
				MainViewModel viewModel = (MainViewModel) third;
				androidx.navigation.q_2 graphArg = (androidx.navigation.q_2) arg;
				result = AppNavHost.buildNavGraph((Y.m0_2) first, (androidx.navigation.s_2) second, viewModel, graphArg);
				break;
			}
			// Every variant outside 0 to 13, for example 14, lands here and casts first to
			// GooglePlayUpdateHandler, so other variants that reach this case fail with
			// ClassCastException.
			default:
				result = GooglePlayUpdateHandler.resumeOnFailure((GooglePlayUpdateHandler) first, (androidx.activity.i_2) second, (com.google.android.play.core.appupdate.b_2) third, (com.google.android.play.core.appupdate.a_2) arg);
		}

		return result;
	}
}
