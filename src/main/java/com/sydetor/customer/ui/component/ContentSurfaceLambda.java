/*
 * Draws a surface for a customer service error view and places the content inside it. It builds a
 * modifier from Modifier.Companion, a rounded shape from the value 24 and the theme's surface
 * colour. It passes these to Surface, with the content given as a composable lambda that wraps
 * CustomerServiceContent. All six captured values pass through unchanged, so the class keeps no
 * logic of its own beyond the skip check.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import androidx.compose.ui.Modifier;

import composable.ComposableLambdaKt;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import app.ui.AppTheme;
import app.ui.SurfaceKt;

import runtime.Composer;

import shape.RoundedShape;
import shape.ShapeFactory;

import unit.Dimension;

public final class ContentSurfaceLambda implements Function2 {
    public final ErrorType error;
    public final String originCoord;
    public final Function0<Unit> onRetry;
    public final Context context;
    public final Function0<Unit> onPrimaryAction;
    public final Function0<Unit> onSecondaryAction;

    /**
     * The arguments arrive in a different order from the fields. The first three functions become
     * onRetry, onPrimaryAction and onSecondaryAction in that order, and the error type and origin
     * string come last.
     */
    public ContentSurfaceLambda(Function0 function0, Function0 function02, Function0 function03, Context context, ErrorType errorType, String str) {
        this.error = errorType;
        this.originCoord = str;
        this.onRetry = function0;
        this.context = context;
        this.onPrimaryAction = function02;
        this.onSecondaryAction = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = androidx.compose.foundation.layout.g_2.u(androidx.compose.foundation.layout.g_2.e(Modifier.Companion,
                    1.0F));
            Dimension.Companion dimension = Dimension.Companion;
            RoundedShape shape = ShapeFactory.rounded(24);
            long color = AppTheme.colors(composer).getSurface();
            SurfaceKt.Surface(modifier, shape, color, 0L, 8, 16, null,
                    ComposableLambdaKt.composableLambda(-1742735713, new CustomerServiceContent(this.onRetry, this.onPrimaryAction,
                            this.onSecondaryAction, this.context, this.error, this.originCoord), composer),
                    composer, 12804102, 72);
        }
        return Unit.INSTANCE;
    }
}
