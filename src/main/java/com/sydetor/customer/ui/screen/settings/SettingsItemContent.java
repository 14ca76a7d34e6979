/*
 * Stores the arguments of one of four composable calls and replays them with a composer and flags
 * when invoked. The constructor that runs fixes selector: 0 calls SettingsScreenKt.settingsItem, 1
 * ShipmentActionRow.actionRow, 2 ConfirmationDialog.confirmationDialog and 3
 * ChatMessageItem.chatMessageItem. The four layouts share the fields, so a field's name does not
 * say what it holds. Each branch casts the fields back to what its constructor stored.
 */
package com.sydetor.customer.ui.screen.settings;

import com.sydetor.customer.domain.model.ChatMessage;
import com.sydetor.customer.ui.screen.shipment.ShipmentActionRow;

import common.ChatMessageItem;

import dialogs.ConfirmationDialog;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsItemContent implements Function2 {
    /**
     * Set by the constructor to 0 to 3; any value above 2 reaches the chat message branch.
     */
    public final int selector;
    /**
     * Holds an x0.d_2 for selector 0, a Function0 for selectors 1 and 2, and a ChatMessage for
     * selector 3.
     */
    public final Object item;
    public final boolean enabled;
    /**
     * A Function1 for selectors 0 and 3 and a Function0 for 1 and 2; the kotlin.Function type lets
     * one field hold either.
     */
    public final Function onClick;
    /**
     * A String for selectors 0 and 2, a Function0 for 1 and a Function1 for 3.
     */
    public final Object onLongClick;
    public final String label;
    /**
     * first and second go through unchanged, in that order, as the two ints just before the
     * composer in every branch.
     */
    public final int first;
    public final int second;

    /**
     * The third parameter is a String kept in onLongClick and passed back as settingsItem's third
     * argument.
     */
    public SettingsItemContent(x0.d_2 item, String label, String onLongClick, boolean enabled, Function1 onClick, int first, int second) {
        this.selector = 0;
        this.item = item;
        this.label = label;
        this.onLongClick = onLongClick;
        this.enabled = enabled;
        this.onClick = onClick;
        this.first = first;
        this.second = second;
    }

    /**
     * The three Function0 values arrive as item, onLongClick and onClick, and actionRow receives
     * them in that same order.
     */
    public SettingsItemContent(
            String label, boolean enabled, Function0 item, Function0 onLongClick, Function0 onClick, int first, int second) {
        this.selector = 1;
        this.label = label;
        this.enabled = enabled;
        this.item = item;
        this.onLongClick = onLongClick;
        this.onClick = onClick;
        this.first = first;
        this.second = second;
    }

    /**
     * The parameter order is label, String, item, onClick, enabled, which matches the argument
     * order confirmationDialog receives.
     */
    public SettingsItemContent(String label, String onLongClick, Function0 item, Function0 onClick, boolean enabled, int first, int second) {
        this.selector = 2;
        this.label = label;
        this.onLongClick = onLongClick;
        this.item = item;
        this.onClick = onClick;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    public SettingsItemContent(
            ChatMessage item,
            boolean enabled,
            Function1 onClick,
            Function1 onLongClick,
            String label,
            int first,
            int second) {
        this.selector = 3;
        this.item = item;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.label = label;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Branches cast p1 to the composer and p2 to Integer; a non-Integer flag value throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return SettingsScreenKt.settingsItem(
                        (x0.d_2) this.item,
                        this.label,
                        (String) this.onLongClick,
                        this.enabled,
                        (Function1) this.onClick,
                        this.first,
                        this.second,
                        (Y.k_2) p1, (Integer) p2);
            case 1:
                return ShipmentActionRow.actionRow(
                        this.label,
                        this.enabled,
                        (Function0) this.item,
                        (Function0) this.onLongClick,
                        (Function0) this.onClick,
                        this.first,
                        this.second,
                        (Y.k_2) p1, (Integer) p2);
            case 2:
                return ConfirmationDialog.confirmationDialog(
                        this.label,
                        (String) this.onLongClick,
                        (Function0) this.item,
                        (Function0) this.onClick,
                        this.enabled,
                        this.first,
                        this.second,
                        (Y.k_2) p1, (Integer) p2);
            default:
                return ChatMessageItem.chatMessageItem(
                        (ChatMessage) this.item,
                        this.enabled,
                        (Function1) this.onClick,
                        (Function1) this.onLongClick,
                        this.label,
                        this.first,
                        this.second,
                        (Y.k_2) p1, (Integer) p2);
        }
    }
}
