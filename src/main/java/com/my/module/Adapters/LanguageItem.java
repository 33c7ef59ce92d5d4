/*
 * Holds one row of the language list: a flag drawable id, a language code and a display name.
 */
package com.my.module.Adapters;

public class LanguageItem {

    public int imgID;
    public String value;
    public String text;

    public LanguageItem(int imgID, String value, String text) {
        this.imgID = imgID;
        this.value = value;
        this.text = text;
    }
}
