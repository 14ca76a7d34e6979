/*
 * Turns positioned placeholder entries into spans on a Spannable. setPlaceholders walks the list
 * in order, and for each entry's start-to-end range it removes any ForgotPasswordUiState spans
 * there and sets one OrderDetailState span. That span gets the width and height values, each with
 * a unit code from getSpanUnit, plus the density multiplied by the font scale and an alignment
 * code from getSpanVerticalAlign.
 */
package text;

import styling.ForgotPasswordUiState;

import textmodel.Placeholder;
import textmodel.ShareLinkAction;
import textmodel.TrackingActionLambda;

import spans.OrderDetailState;

import android.text.Spannable;

import unit.TrackingComposables;
import unit.UnitValues;
import unit.VoiceSettingsUiState;

import java.util.List;

public final class PlaceholderSpans {
    public static final void setPlaceholders(Spannable spannable, List<ShareLinkAction.Entry<Placeholder>> list, TrackingComposables trackingComposables) {
        int size = list.size();
        // Entries are applied one at a time, so an invalid alignment throws after earlier entries
        // have already changed the spannable.
        for (int i = 0; i < size; i++) {
            ShareLinkAction.Entry<Placeholder> entry = list.get(i);
            setPlaceholder(spannable, entry.getItem(), entry.getStart(), entry.getEnd(), trackingComposables);
        }
    }

    /**
     * Unit code is 0 for sp, 1 for em and 2 for any other type, e.g. an sp width maps to 0 and an
     * em height to 1.
     */
    private static final int getSpanUnit(long textUnit) {
        long type = UnitValues.rawTypeOf(textUnit);
        VoiceSettingsUiState.Companion unsafe = VoiceSettingsUiState.INSTANCE;
        unsafe.getClass();
        if (VoiceSettingsUiState.isSameType(type, VoiceSettingsUiState.getSp())) {
            return 0;
        }
        unsafe.getClass();
        return VoiceSettingsUiState.isSameType(type, VoiceSettingsUiState.getEm()) ? 1 : 2;
    }

    private static void getSpanUnit$annotations(long textUnit) {
    }

    /**
     * Maps the seven alignments to codes 0 to 6 in the order AboveBaseline, Top, Bottom, Center,
     * TextTop, TextBottom, TextCenter; any other value throws IllegalStateException.
     */
    private static final int getSpanVerticalAlign(int align) {
        TrackingActionLambda.Companion companion = TrackingActionLambda.Companion;
        if (align != TrackingActionLambda.getAboveBaseline()) {
            companion.getClass();
            if (align != TrackingActionLambda.getTop()) {
                companion.getClass();
                if (align != TrackingActionLambda.getBottom()) {
                    companion.getClass();
                    if (align != TrackingActionLambda.getCenter()) {
                        companion.getClass();
                        if (align != TrackingActionLambda.getTextTop()) {
                            companion.getClass();
                            if (align != TrackingActionLambda.getTextBottom()) {
                                companion.getClass();
                                if (align != TrackingActionLambda.getTextCenter()) {
                                    throw new IllegalStateException("Invalid PlaceholderVerticalAlign");
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    private static void getSpanVerticalAlign$annotations(int align) {
    }

    private static final void setPlaceholder(Spannable spannable, Placeholder placeholder, int start, int end, TrackingComposables trackingComposables) {
        // getSpans returns every span overlapping the range, not only those lying exactly on it,
        // so each overlapping one is dropped.
        for (ForgotPasswordUiState forgotPasswordUiState : (ForgotPasswordUiState[]) spannable.getSpans(start, end, ForgotPasswordUiState.class)) {
            spannable.removeSpan(forgotPasswordUiState);
        }
        // The fifth argument scales by both density and font scale, e.g. density 2.0 with font
        // scale 1.5 passes 3.0.
        spannable.setSpan(new OrderDetailState(UnitValues.valueOf(placeholder.getWidth()), getSpanUnit(placeholder.getWidth()), UnitValues.valueOf(placeholder.getHeight()), getSpanUnit(placeholder.getHeight()), trackingComposables.getDensity() * trackingComposables.getFontScale(), getSpanVerticalAlign(placeholder.getVerticalAlign())), start, end, 33);
    }
}
