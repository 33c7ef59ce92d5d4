/*
 * Picks a bold, medium or light font for a TextView from the current language and caches each
 * loaded Typeface by asset name. Language-to-font pairs live in a static list that callers must
 * fill through addFontLanguagePair before any setBold, setMedium or setLight call. Until then, and
 * for any language without a pair, those methods do nothing. The three setters look up the pair
 * for LanguageManager's current language, load the font through get and apply it.
 * initializeAllFonts walks a whole view tree and gives every TextView the medium font.
 */
package com.my.module;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.module.Languages.LanguageManager;

import java.util.ArrayList;
import java.util.Hashtable;

public class FontCache {
    /**
     * Searched in insertion order, so when two pairs share a language code the first one added
     * wins.
     */
    private static ArrayList<FontLanguagePair> fontLanguagePairs = new ArrayList<FontLanguagePair>();

    public static void clearFontLanguagePairs() {
        fontLanguagePairs.clear();
    }

    public static void addFontLanguagePair(FontLanguagePair pair) {
        fontLanguagePairs.add(pair);
    }


    /**
     * Returns null when nothing matches. A pair whose langCode is null would throw here, because
     * equals is called on it.
     */
    private static FontLanguagePair getFontLanguagePairByLang(String lang) {
        for (FontLanguagePair pair : fontLanguagePairs) {
            if (pair.langCode.equals(lang)) {
                return pair;
            }
        }

        return null;
    }

    public static class FontLanguagePair {
        public String langCode;
        public String fontNameBold;
        public String fontNameMedium;
        public String fontNameLight;


        public FontLanguagePair(String langCode, String fontNameBold, String fontNameMedium, String fontNameLight) {
            this.langCode = langCode;
            this.fontNameBold = fontNameBold;
            this.fontNameMedium = fontNameMedium;
            this.fontNameLight = fontNameLight;
        }

    }

    /**
     * Keyed by asset path. A Typeface is stored only after a successful load.
     */
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                // A failed load returns null without caching, so a missing asset is tried again on
                // every later call.
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                Log.d("my log", e.getMessage());
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }

    public static void setBold(TextView textView, Context context) {

        FontLanguagePair pair = getFontLanguagePairByLang(LanguageManager.getInstance().getCurrentLanguage());
        if (pair == null) {
            return;
        }
        String fontName = pair.fontNameBold;


        // The font is loaded and cached even when textView is null, because the null check comes
        // after the load.
        Typeface boldTypeface = FontCache.get(fontName, context);

        if (textView != null && boldTypeface != null) {
            textView.setTypeface(boldTypeface);
        }
    }

    public static void setLight(TextView textView, Context context) {
        FontLanguagePair pair = getFontLanguagePairByLang(LanguageManager.getInstance().getCurrentLanguage());
        if (pair == null) {
            return;
        }
        String fontName = pair.fontNameLight;

        Typeface lightTypeface = FontCache.get(fontName, context);

        if (textView != null && lightTypeface != null) {
            textView.setTypeface(lightTypeface);
        }
    }

    public static void setMedium(TextView textView, Context context) {
        FontLanguagePair pair = getFontLanguagePairByLang(LanguageManager.getInstance().getCurrentLanguage());
        if (pair == null) {
            return;
        }
        String fontName = pair.fontNameMedium;


        Typeface mediumTypeface = FontCache.get(fontName, context);

        if (textView != null && mediumTypeface != null) {
            textView.setTypeface(mediumTypeface);
        }
    }


    /**
     * Recursion is depth-first: a nested ViewGroup is fully handled before its later siblings.
     * Subclasses of TextView, such as Button, also get the medium font.
     */
    public static void initializeAllFonts(ViewGroup layout, Context context) {
        String font_bold = context.getString(R.string.font_bold);
        String font_medium = context.getString(R.string.font_medium);
        String font_light = context.getString(R.string.font_light);

        for (int k = 0; k < layout.getChildCount(); k++) {
            View view = layout.getChildAt(k);
            if (view instanceof ViewGroup) {
                initializeAllFonts((ViewGroup) view, context);
            }
            if (view instanceof TextView) {
                setMedium((TextView) view, context);
            }
        }
    }
}
