/*
 * Converts an AppLocaleList into an Android LocaleList and then either wraps it in a LocaleSpan or
 * hands it to a RouteListener's setTextLocales. Both methods map each AppLocale through toLocale
 * in iteration order, so the first entry stays the highest-priority locale.
 */
package text;

import collections.CollectionUtils;

import graphics.RouteListener;

import intl.AppLocale;
import intl.AppLocaleList;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class LocaleSpanHelper {
    public static final LocaleSpanHelper INSTANCE = new LocaleSpanHelper();

    private LocaleSpanHelper() {
    }

    /**
     * The return type is Object, but the result is always a new LocaleSpan.
     */
    public final Object toLocaleSpan(AppLocaleList locales) {
        Collection collection = new ArrayList<>(CollectionUtils.sizeOrDefault(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            collection.add(((AppLocale) it.next()).toLocale());
        }
        // LocaleList rejects null and repeated locales, so two entries that both map to en-US make
        // its constructor throw IllegalArgumentException.
        Locale[] localeArr = (Locale[]) collection.toArray(new Locale[0]);
        Locale[] localeArr2 = Arrays.copyOf(localeArr, localeArr.length);
        return new LocaleSpan(new LocaleList(localeArr2));
    }

    public final void applyLocales(RouteListener routeListener, AppLocaleList locales) {
        Collection collection = new ArrayList<>(CollectionUtils.sizeOrDefault(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            collection.add(((AppLocale) it.next()).toLocale());
        }
        Locale[] localeArr = (Locale[]) collection.toArray(new Locale[0]);
        Locale[] localeArr2 = Arrays.copyOf(localeArr, localeArr.length);
        routeListener.setTextLocales(new LocaleList(localeArr2));
    }
}
