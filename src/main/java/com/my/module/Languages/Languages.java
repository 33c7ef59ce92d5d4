/*
 * Lists the language codes the app offers and the matching pick-list entries. getAllLanguageItems
 * builds a new list on each call, pairing every code constant with a flag drawable and the
 * language's own name in a fixed display order. getLanguageItemByLang searches that list for an
 * exact code match.
 */
package com.my.module.Languages;

import com.my.module.Adapters.LanguageItem;
import com.my.module.R;

import java.util.ArrayList;

public class Languages {

    /**
     * The codes are lowercase two-letter language codes matched with exact equals, so they line up
     * with the lowercased device language that LanguageManager stores.
     */
    final public static String EN = "en";
    final public static String DE = "de";
    final public static String NL = "nl";
    final public static String ES = "es";
    final public static String FR = "fr";
    final public static String IT = "it";
    final public static String PT = "pt";
    final public static String CS = "cs";
    final public static String PL = "pl";
    final public static String RO = "ro";
    final public static String EL = "el";   // Greek
    final public static String HU = "hu";   // Hungarian
    final public static String NO = "no";   // Norwegian
    final public static String FI = "fi";   // Finnish
    final public static String SV = "sv";   // Swedish
    final public static String DA = "da";   // Danish
    final public static String LV = "lv";   // Latvian
    final public static String LT = "lt";   // Lithuanian
    final public static String RU = "ru";   // Russian
    final public static String UK = "uk";   // Ukrainian
    final public static String TR = "tr";   // Turkish
    final public static String AR = "ar";   // Arabic
    final public static String FA = "fa";   // Persian
    final public static String AZ = "az";   // Azerbaijani
    final public static String HY = "hy";   // Armenian
    final public static String KA = "ka";   // Georgian
    /**
     * Hebrew uses iw rather than he, so a lookup of he finds no entry.
     */
    final public static String IW = "iw";   // Hebrew
    final public static String HI = "hi";   // Hindi
    final public static String TH = "th";   // Thai
    final public static String VI = "vi";   // Vietnamese
    final public static String KO = "ko";   // Korean
    final public static String JA = "ja";   // Japanese
    final public static String ZH = "zh";   // Chinese


    /**
     * Static and stateless, so no instance of Languages is needed.
     */
    public static ArrayList<LanguageItem> getAllLanguageItems() {

        // A fresh list of new items is built on each call, so a caller can reorder or remove
        // entries without affecting other callers.
        ArrayList<LanguageItem> list = new ArrayList<LanguageItem>();

        // The list order is the display order; there are 33 entries, one for each code constant
        // above.
        list.add(new LanguageItem(R.drawable.flag_en, Languages.EN, "English"));
        list.add(new LanguageItem(R.drawable.flag_de, Languages.DE, "Deutsch"));
        list.add(new LanguageItem(R.drawable.flag_nl, Languages.NL, "Nederlands"));
        list.add(new LanguageItem(R.drawable.flag_es, Languages.ES, "Español"));
        list.add(new LanguageItem(R.drawable.flag_fr, Languages.FR, "Français"));
        list.add(new LanguageItem(R.drawable.flag_it, Languages.IT, "Italiano"));
        list.add(new LanguageItem(R.drawable.flag_pt, Languages.PT, "Português"));
        list.add(new LanguageItem(R.drawable.flag_cs, Languages.CS, "Česky"));
        list.add(new LanguageItem(R.drawable.flag_pl, Languages.PL, "Język polski"));
        list.add(new LanguageItem(R.drawable.flag_ro, Languages.RO, "Limba română"));
        // Each text is the language's name in its own script, so it reads the same whatever the
        // app language is.
        list.add(new LanguageItem(R.drawable.flag_el, Languages.EL, "Ελληνικά"));
        list.add(new LanguageItem(R.drawable.flag_hu, Languages.HU, "Magyar nyelv"));
        list.add(new LanguageItem(R.drawable.flag_no, Languages.NO, "Norsk"));
        list.add(new LanguageItem(R.drawable.flag_fi, Languages.FI, "Suomi"));
        list.add(new LanguageItem(R.drawable.flag_sv, Languages.SV, "Svenska"));
        list.add(new LanguageItem(R.drawable.flag_da, Languages.DA, "Dansk"));
        list.add(new LanguageItem(R.drawable.flag_lv, Languages.LV, "Latviešu valoda"));
        list.add(new LanguageItem(R.drawable.flag_lt, Languages.LT, "Lietuvių kalba"));
        list.add(new LanguageItem(R.drawable.flag_ru, Languages.RU, "Русский"));
        list.add(new LanguageItem(R.drawable.flag_uk, Languages.UK, "Українська мова"));
        list.add(new LanguageItem(R.drawable.flag_tr, Languages.TR, "Türkçe"));
        list.add(new LanguageItem(R.drawable.flag_ar, Languages.AR, "اللغة العربية"));
        list.add(new LanguageItem(R.drawable.flag_fa, Languages.FA, "زبان فارسی"));
        list.add(new LanguageItem(R.drawable.flag_az, Languages.AZ, "Azəri dili"));
        list.add(new LanguageItem(R.drawable.flag_hy, Languages.HY, "հայերէն"));
        list.add(new LanguageItem(R.drawable.flag_ka, Languages.KA, "ქართული ენა"));
        list.add(new LanguageItem(R.drawable.flag_iw, Languages.IW, "עִבְרִית"));
        list.add(new LanguageItem(R.drawable.flag_hi, Languages.HI, "हिन्दी"));
        list.add(new LanguageItem(R.drawable.flag_th, Languages.TH, "ภาษาไทย"));
        list.add(new LanguageItem(R.drawable.flag_vi, Languages.VI, "Tiếng Việt"));
        list.add(new LanguageItem(R.drawable.flag_ko, Languages.KO, "한국어"));
        list.add(new LanguageItem(R.drawable.flag_ja, Languages.JA, "日本語"));
        list.add(new LanguageItem(R.drawable.flag_zh, Languages.ZH, "汉语"));

        return list;
    }


    /**
     * Returns the first item whose value equals lang exactly, or null. For example, en returns the
     * English item, while EN and fil both return null, because matching is case-sensitive and fil
     * has no entry.
     */
    public static LanguageItem getLanguageItemByLang(String lang) {

        // Each lookup rebuilds the full list and scans it, which takes up to 33 comparisons.
        ArrayList<LanguageItem> languageItems = getAllLanguageItems();
        for (LanguageItem i : languageItems) {
            // Compares the stored value against lang rather than the reverse, so lang itself is
            // never dereferenced.
            if (i.value.equals(lang)) {
                return i;
            }
        }
        // Also reached when lang is null, since equals(null) is false for every entry, so callers
        // must handle a null result.
        return null;
    }
}
