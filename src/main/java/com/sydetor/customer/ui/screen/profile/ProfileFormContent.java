/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * composer and change flags. The constructor that runs sets selector: the Function0-first
 * constructor sets 0 and routes to ProfileActions.imagePickerContent. The List-first constructor
 * sets 1 and routes to RegionSelectorContent.regionSelector. The same Object fields serve both
 * layouts, so each branch casts them back to the types its constructor stored.
 */
package com.sydetor.customer.ui.screen.profile;

import android.net.Uri;

import com.sydetor.customer.data.model.Region;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileFormContent implements Function2 {
    /**
     * 0 for the image-picker call and 1 for the region-selector call; only the constructors set
     * it.
     */
    public final int selector;
    /**
     * For selector 0, primary and secondary hold Function0 values, firstSlot to thirdSlot hold
     * e.b_2 values and lastSlot holds a Uri. For selector 1, primary, secondary and firstSlot hold
     * Lists, and secondSlot, thirdSlot and lastSlot hold Regions.
     */
    public final Object primary;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Object firstSlot;
    public final Object secondSlot;
    public final Object thirdSlot;
    public final Object secondary;
    public final Object lastSlot;
    public final Function1 thirdCallback;
    /**
     * Passed through unchanged as the int just before the composer in both target calls.
     */
    public final int changed;

    public ProfileFormContent(Function0 primary, Function1 firstCallback, Function1 secondCallback, e.b_2 firstSlot, e.b_2 secondSlot, e.b_2 thirdSlot, Function0 secondary, Uri lastSlot, Function1 thirdCallback, int changed) {
        this.selector = 0;
        this.primary = primary;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.secondary = secondary;
        this.lastSlot = lastSlot;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any value other than 0 reaches the region branch, though the constructors only ever set
        // 0 or 1.
        switch (this.selector) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int flags = (Integer) p2;
                    // These casts must match the first constructor's parameter types; a mismatch
                    // throws ClassCastException here rather than at construction.
                    return ProfileActions.imagePickerContent((Function0) this.primary, this.firstCallback, this.secondCallback, (e.b_2) this.firstSlot, (e.b_2) this.secondSlot, (e.b_2) this.thirdSlot, (Function0) this.secondary, (Uri) this.lastSlot, this.thirdCallback, this.changed, composer,
                            flags);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int flags = (Integer) p2;
                    return com.sydetor.customer.ui.screen.shipment.RegionSelectorContent.regionSelector((List) this.primary, (List) this.secondary, (List) this.firstSlot, (Region) this.secondSlot,
                            (Region) this.thirdSlot, (Region) this.lastSlot, this.firstCallback, this.secondCallback, this.thirdCallback, this.changed, composer, flags);
                }
        }
    }

    /**
     * The argument order differs from the field order: the three Lists fill primary, secondary and
     * firstSlot, and the Regions fill secondSlot, thirdSlot and lastSlot, which is how the region
     * branch reads them back.
     */
    public ProfileFormContent(List primary, List secondary, List firstSlot, Region secondSlot, Region thirdSlot, Region lastSlot, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, int changed) {
        this.selector = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.lastSlot = lastSlot;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
    }
}
