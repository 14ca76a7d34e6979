/*
 * Holds one shared g0.a_2 wrapper per stateless content callback. Each is built from that
 * callback's INSTANCE, false and its own fixed int key, so every read of a field yields the same
 * object.
 */
package com.sydetor.customer.ui.component;

public final class ComposeSingletons {
    public static final g0.a_2 shareIconBarLambda = new g0.a_2(ShareIconBarContent.INSTANCE, false, -341939322);
    public static final g0.a_2 allPhotosLabelLambda = new g0.a_2(AllPhotosLabel.INSTANCE, false, -1735000672);
    public static final g0.a_2 backIconBarLambda = new g0.a_2(BackIconBarContent.INSTANCE, false, 1398069895);
    public static final g0.a_2 closeButtonLambda = new g0.a_2(CloseButtonContent.INSTANCE, false, -1725534171);
}
