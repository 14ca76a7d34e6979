/*
 * Shows a dialog holding a padded card with a message, optionally dismissable, and registers
 * itself to be run again with the same inputs. LoadingDialog first works out from the changed and
 * defaults masks whether it may skip its body. Otherwise it fills in default arguments, reuses or
 * rebuilds the remembered dismiss action, and emits the dialog. restartLoadingDialog and
 * invokeIfPresent expose the restart and dismiss helpers publicly.
 */
package com.sydetor.customer.ui.component;

import D5.E_2;

import V.o3;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.address.ComposerLambda;
import com.sydetor.customer.ui.address.ZeroArgDispatch;

import g0.b_2;

public final class LoadingDialogKt {
    /**
     * With no callback nothing happens; E_2.a is returned in both cases.
     */
    private static final E_2 onDismissLambda(O5.a_2 onDismiss) {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        return E_2.a;
    }

    private static final E_2 restartLambda(String message, O5.a_2 onDismiss, int changed, int defaults,
            Y.k_2 composer, int force) {
        // Sets the lowest bit of changed before passing it through Y.F0_2.a; defaults is passed on
        // unchanged.
        LoadingDialog(message, onDismiss, Y.F0_2.a(changed | 1), composer, defaults);
        return E_2.a;
    }

    public static E_2 restartLoadingDialog(String message, O5.a_2 onDismiss, int changed, int defaults,
            Y.k_2 composer, int force) {
        return restartLambda(message, onDismiss, changed, defaults, composer, force);
    }

    public static E_2 invokeIfPresent(O5.a_2 onDismiss) {
        return onDismissLambda(onDismiss);
    }

    public static final void LoadingDialog(String message, O5.a_2 onDismiss, int changed, Y.k_2 composer,
            int defaults) {
        Y.l_2 startedComposer = composer.r(1352581886);
        // Bit 1 of defaults marks message as omitted, and bit 2 marks onDismiss as omitted.
        int messageDefault = defaults & 1;
        int dirty;
        if (messageDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startedComposer.K(message) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int onDismissDefault = defaults & 2;
        if (onDismissDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= startedComposer.k(onDismiss) ? 32 : 16;
        }
        // The value 18 requires bits 0x02 and 0x10 set and bit 0x01 clear. With changed 0,
        // defaults 0 and both K and k returning false, dirty is 2 | 16 = 18, so the body may be
        // skipped. If K returns true, dirty is 4 | 16 = 20 and 20 & 0x13 = 16, so the body runs.
        if ((dirty & 0x13) == 18 && startedComposer.v()) {
            startedComposer.x();
        } else {
            // Defaults are filled in only on this path. The restart registered below receives the
            // original defaults mask, so it substitutes them again on the next run.
            if (messageDefault != 0) {
                message = "正在处理中...";
            }
            if (onDismissDefault != 0) {
                onDismiss = null;
            }
            startedComposer.L(-1569911932);
            // Only the value 32 in the onDismiss bits counts here; a defaulted callback (48) or 16
            // keeps the cached action.
            int invalid = (dirty & 0x70) == 32 ? 1 : 0;
            Object remembered = startedComposer.f();
            // Reuse the remembered dismiss action unless the callback changed or nothing is cached yet
            lookup: {
                if (invalid == 0) {
                    Y.k_2.a.getClass();
                    if (remembered != Y.k_2.a_2.a()) {
                        break lookup;
                    }
                }
                remembered = new ZeroArgDispatch(3, onDismiss);
                startedComposer.D(remembered);
            }
            O5.a_2 dismissAction = (O5.a_2) remembered;
            startedComposer.C();
            // A separate copy is needed because message is reassigned above and an anonymous class
            // can capture only effectively final locals.
            String text = message;
            // The second flag passed to h1.p_2 is true only when a dismiss callback exists.
            h1.d_2.a(dismissAction, new h1.p_2(4, onDismiss != null, false), b_2.c(-915245817, new O5.p_2() {
                @Override
                public final Object invoke(Object p1, Object p2) {
                    Y.k_2 contentComposer = (Y.k_2) p1;
                    if ((((Number) p2).intValue() & 3) == 2 && contentComposer.v()) {
                        contentComposer.x();
                    } else {
                        Modifier fillModifier = androidx.compose.foundation.layout.g_2.e(Modifier.Companion, 1.0F);
                        // The same value of 16 is used for both the padding and the card shape.
                        float spacing = 16;
                        d1.f_2.a_2 unitCompanion = d1.f_2.a;
                        Modifier paddedModifier = androidx.compose.foundation.layout.f_2.i(fillModifier, spacing);
                        F.f_2 shape = F.g_2.a(spacing);
                        V.Q_2 cardDefaults = V.Q_2.a;
                        o3.a.getClass();
                        long color = o3.a(contentComposer).R();
                        cardDefaults.getClass();
                        V.T_2.b(paddedModifier, shape, V.Q_2.a(color, contentComposer, 0), null, null,
                                b_2.c(-1800022187, new LoadingCardContent(text), contentComposer), contentComposer,
                                196614, 24);
                    }
                    return E_2.a;
                }
            }, startedComposer), startedComposer, 384, 0);
        }
        String finalMessage = message;
        O5.a_2 finalOnDismiss = onDismiss;
        Y.D0_2 scope = startedComposer.d0();
        if (scope != null) {
            scope.E(new ComposerLambda(finalMessage, finalOnDismiss, changed, defaults, 2));
        }
    }
}
