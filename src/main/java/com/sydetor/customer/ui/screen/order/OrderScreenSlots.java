/*
 * Builds ten g0.a_2 wrappers once, in the static initializer. Each wraps one of this package's
 * singleton content callbacks, with false and its own int constant. The fields are static final,
 * so every reader of a slot shares the same wrapper object. Reading any one field first runs the
 * whole initializer, which creates all ten wrappers.
 */
package com.sydetor.customer.ui.screen.order;

import g0.a_2;

// Composable slot lambdas shared by the order screens.
public final class OrderScreenSlots {
    /**
     * Wraps OrderTitleContent.INSTANCE; the other field names match their content classes in the
     * same way.
     */
    public static final a_2 titleSlot;
    public static final a_2 returnSlot;
    public static final a_2 refreshSlot;
    public static final a_2 searchSlot;
    public static final a_2 clearSlot;
    public static final a_2 moreSlot;
    public static final a_2 detailSlot;
    public static final a_2 iconSlot;
    public static final a_2 contactSlot;
    public static final a_2 backSlot;

    static {
        // The int constants differ across all ten slots. Each singleton is read into a local and
        // wrapped once, so no two slots share a content object.
        OrderTitleContent orderTitleContent = OrderTitleContent.INSTANCE;
        titleSlot = new a_2(orderTitleContent, false, 839391788);
        ReturnButtonContent returnButtonContent = ReturnButtonContent.INSTANCE;
        returnSlot = new a_2(returnButtonContent, false, 256325643);
        RefreshButtonContent refreshButtonContent = RefreshButtonContent.INSTANCE;
        refreshSlot = new a_2(refreshButtonContent, false, -347851814);
        SearchHintContent searchHintContent = SearchHintContent.INSTANCE;
        searchSlot = new a_2(searchHintContent, false, -987493150);
        ClearButtonContent clearButtonContent = ClearButtonContent.INSTANCE;
        clearSlot = new a_2(clearButtonContent, false, 1800035880);
        MoreOptionsContent moreOptionsContent = MoreOptionsContent.INSTANCE;
        moreSlot = new a_2(moreOptionsContent, false, -987717889);
        DetailButtonContent detailButtonContent = DetailButtonContent.INSTANCE;
        detailSlot = new a_2(detailButtonContent, false, 450532871);
        IconButtonContent iconButtonContent = IconButtonContent.INSTANCE;
        iconSlot = new a_2(iconButtonContent, false, 547162122);
        ContactServiceContent contactServiceContent = ContactServiceContent.INSTANCE;
        contactSlot = new a_2(contactServiceContent, false, 1294974654);
        BackButtonContent backButtonContent = BackButtonContent.INSTANCE;
        backSlot = new a_2(backButtonContent, false, -333595647);
    }
}
