/*
 * Plain holder for one app entry; every field starts as empty text.
 */
package com.my.module.Adapters;

public class MoreAppsItem {
    public String name = "";
    public String category = "";
    public String img = "";
    public String url = "";
}
