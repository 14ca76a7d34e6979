/*
 * Packs several callbacks that need only a Context into one a_2 implementation. The constructor
 * takes the Context before the integer kind, and invoke() uses kind to pick which static helper
 * receives that Context, returning its result as an untyped Object. Kinds 0 through 7 each map to
 * one helper, and every other value falls through to the last.
 */
package com.sydetor.customer.di;

import O5.a_2;

import android.content.Context;

import app.chat.ImagePickerSheetKt;
import app.help.HelpScreenKt.HelpDetailBody;

import com.sydetor.customer.ui.component.CustomerServiceContent;
import com.sydetor.customer.ui.screen.about.AboutContactContent;
import com.sydetor.customer.ui.screen.profile.ProfileActions;

// Runs one of several parameterless callbacks, chosen by kind, with the captured Context.
public final class ContextProvider implements a_2 { public final int kind; public final Context context; public ContextProvider(Context context, int kind) { this.kind = kind; this.context = context; } @Override public final Object invoke() { switch (kind) { case 0: return CoilModule.createMemoryCache(context);
            case 1: return CoilModule.createDiskCache(context);
            case 2: return CustomerServiceContent.dialNumber(context);

            case 3: return AboutContactContent.dialHotline(context);
            case 4: return AboutContactContent.composeEmail(context);
            case 5: return AboutContactContent.openWebsite(context);
            case 6: return ProfileActions.createAvatarImageUri(context);

            case 7: return ImagePickerSheetKt.createImageUri(context);

            // Reached for kind 8, for any larger value and for negatives, so a mistyped kind calls
            // this helper without any error.
            default: return HelpDetailBody.dialSupport(context); } } }
