/*
 * Plain data record for one food category: its id, display name and image file name.
 */
package com.dalrivo.facts.Food;

public class Category {

    public int id = 0;
    public String name = "";
    public String img = "";
}
