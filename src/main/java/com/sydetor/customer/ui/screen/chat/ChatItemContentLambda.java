/*
 * Forwards six captured values (type, title, subtitle, two callbacks and flags) plus the invoke
 * arguments to ChatScreenKt. Kind 0 calls showReportDialog and any other kind calls
 * ReportCategoryList, both with the same argument list.
 */
package com.sydetor.customer.ui.screen.chat;

import com.sydetor.customer.domain.model.ChatType;

public final class ChatItemContentLambda implements O5.p_2 {

    public final int kind;
    public final ChatType type;
    public final String title;
    public final String subtitle;
    public final O5.a_2 icon;
    public final O5.a_2 action;
    public final int flags;

    public ChatItemContentLambda(
            ChatType type,
            String title,
            String subtitle,
            O5.a_2 icon,
            O5.a_2 action,
            int flags,
            int kind
    ) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.action = action;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Object p2) {
        return switch (kind) {
            // Both branches cast value to Y.k_2 and p2 to Integer inside the call, so a wrong type
            // throws ClassCastException only after kind has chosen the branch.
            case 0 -> ChatScreenKt.showReportDialog(
                    type, title, subtitle, icon, action, flags,
                    (Y.k_2) value, (Integer) p2);
            default -> ChatScreenKt.ReportCategoryList(
                    type, title, subtitle, icon, action, flags,
                    (Y.k_2) value, (Integer) p2);
        };
    }
}
