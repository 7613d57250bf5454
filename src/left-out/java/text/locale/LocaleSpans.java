/*
 * Turns an AppLocaleList into a platform LocaleList, which is either wrapped in a LocaleSpan or
 * set as the text locales of a TextRunCursorSource. Both methods keep the list's iteration order
 * and map each entry to its platformLocale. The class holds no state, so the single INSTANCE can
 * serve every caller.
 */
package text.locale;

import intl.AppLocale;
import intl.AppLocaleList;

import paint.TextRunCursorSource;

import collections.CollectionHelpers;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class LocaleSpans {
    public static final LocaleSpans INSTANCE;

    static {
        LocaleSpans localeSpans = new LocaleSpans();
        INSTANCE = localeSpans;
    }

    public final Object toLocaleSpan(AppLocaleList localeList) {
        // The value from CollectionHelpers.sizeOrDefault only sets the list's initial capacity and
        // does not change the result.
        ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(localeList, 10));
        final Iterator iterator = localeList.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((AppLocale)iterator.next()).platformLocale);
        }
        // LocaleList rejects repeated locales with IllegalArgumentException, so input entries that
        // share a platform locale fail here.
        return new LocaleSpan(new LocaleList((Locale[])Arrays.copyOf((Locale[])arrayList.toArray(new Locale[0]), arrayList.toArray(new Locale[0]).length)));
    }

    public final void applyLocales(TextRunCursorSource textRunCursorSource, AppLocaleList localeList) {
        ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(localeList, 10));
        final Iterator iterator = localeList.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((AppLocale)iterator.next()).platformLocale);
        }
        textRunCursorSource.setTextLocales(new LocaleList((Locale[])Arrays.copyOf((Locale[])arrayList.toArray(new Locale[0]), arrayList.toArray(new Locale[0]).length)));
    }
}
