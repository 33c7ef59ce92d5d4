package com.my.module.Adapters;

/**
 * One settings menu entry: its id, shown name and icon drawable ID.
 */
public class SettingsMenuItem {

    public int id;
    public String name;
    public int img;

    public SettingsMenuItem(int id, String name, int img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }
}
