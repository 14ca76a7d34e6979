/*
 * Turns one Function1 callback into a call to one of thirty static helpers across tracking,
 * trajectory, refund and navigation code, chosen by the kind fixed at construction. invoke casts
 * its single argument to the type that helper expects and returns the helper's result unchanged.
 * Because kind is final, an instance always reaches the same helper, and no other state is shared
 * between calls.
 */
package com.sydetor.customer.ui.screen.tracking;

import android.content.Context;

import com.sydetor.customer.data.model.TrajectoryPoint;
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel;

import app.navigation.AppNavGraph;
import app.navigation.AppNavGraph.SplashRoute;
import app.refund.ui.CancelOrderDialogKt;
import app.refund.ui.DataSecurityCard;
import app.refund.ui.PrivacyConsentContent;
import app.refund.ui.PrivacyPolicyContent;
import app.refund.ui.RefundScreens;
import app.refund.ui.UpdateComponentsKt;
import app.refund.ui.UserAgreementContent;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function1 {
    /**
     * Values 0 to 28 select an explicit case, and every other value, including negatives and
     * anything from 29 up, reaches the SplashRoute default.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each case casts before calling, so a kind paired with the wrong argument type throws
        // ClassCastException before any helper runs; kind 8 given a String fails at the Context
        // cast and DataSecurityCard.createWebView is never reached.
        switch (kind) {
            case 0:
                return PremiumOrderTrackingScreenKt.onIgnoredText((String) arg);
            case 1:
                return TrajectoryViewModel.consumePoint((TrajectoryPoint) arg);
            case 2:
                // Cases 2 to 7, 9, 12 and 13 all cast to Integer and differ only in the helper
                // that receives it.
                return CancelOrderDialogKt.keepSlideIn((Integer) arg);
            case 3:
                return CancelOrderDialogKt.slideTransitionSpec((androidx.compose.animation.c_2) arg);
            case 4:
                return CancelOrderDialogKt.keepSlideOffset((Integer) arg);
            case 5:
                return CancelOrderDialogKt.negateSlideIn((Integer) arg);
            case 6:
                return CancelOrderDialogKt.negateSlideOut((Integer) arg);
            case 7:
                return UpdateComponentsKt.half((Integer) arg);
            case 8:
                // Cases 8, 10 and 11 take a Context and return whatever their helper builds from
                // it.
                return DataSecurityCard.createWebView((Context) arg);
            case 9:
                return PrivacyConsentContent.divideByFour((Integer) arg);
            case 10:
                return PrivacyPolicyContent.createPolicyWebView((Context) arg);
            case 11:
                return UserAgreementContent.createAgreementWebView((Context) arg);
            case 12:
                return RefundScreens.negateDelta((Integer) arg);
            case 13:
                return RefundScreens.negateOffset((Integer) arg);
            case 14:
                // Cases 14 to 28 all cast to androidx.navigation.g_2 and differ only in which
                // AppNavGraph helper receives it.
                return AppNavGraph.configureOriginArg((androidx.navigation.g_2) arg);
            case 15:
                return AppNavGraph.configureDestinationArg((androidx.navigation.g_2) arg);
            case 16:
                return AppNavGraph.configureStringArg5((androidx.navigation.g_2) arg);
            case 17:
                return AppNavGraph.configureBooleanArg6((androidx.navigation.g_2) arg);
            case 18:
                return AppNavGraph.configureBooleanFlagArg7((androidx.navigation.g_2) arg);
            case 19:
                return AppNavGraph.configureStringArg8((androidx.navigation.g_2) arg);
            case 20:
                return AppNavGraph.configureStringArg9((androidx.navigation.g_2) arg);
            case 21:
                return AppNavGraph.configureLongArg0((androidx.navigation.g_2) arg);
            case 22:
                return AppNavGraph.configureStringArg10((androidx.navigation.g_2) arg);
            case 23:
                return AppNavGraph.configureStringArg11((androidx.navigation.g_2) arg);
            case 24:
                return AppNavGraph.configureStringArg12((androidx.navigation.g_2) arg);
            case 25:
                return AppNavGraph.configureStringArg13((androidx.navigation.g_2) arg);
            case 26:
                return AppNavGraph.configureStringArg14((androidx.navigation.g_2) arg);
            case 27:
                return AppNavGraph.configureStringArg1((androidx.navigation.g_2) arg);
            case 28:
                return AppNavGraph.configureNullableArg2((androidx.navigation.g_2) arg);
            default:
                // Unlike cases 14 to 28, the fallback casts to androidx.navigation.v_2, so an
                // unmatched kind given a g_2 argument throws ClassCastException here.
                return SplashRoute.configureNavigateToLogin((androidx.navigation.v_2) arg);
        }
    }
}
