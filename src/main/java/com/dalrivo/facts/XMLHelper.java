/*
 * Builds Category and Food objects from XML elements by reading child text by tag name, with
 * numbers going through the Utils parse helpers.
 */
package com.dalrivo.facts;

import com.androidquery.util.XmlDom;
import com.my.module.Utils;
import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;

public class XMLHelper {

	public static Category parseCategory(XmlDom xd) {
		Category category = new Category();
		category.id = Utils.tryParseInt(xd.text("id"));
		category.name = xd.text("name");
		category.img = xd.text("img");
		return category;
	}
	
	/**
	 * Sets only the summary fields and img; nutrient fields keep their defaults.
	 */
	public static Food parseFood(XmlDom xd) {
		Food food = new Food();
		food.id = Utils.tryParseInt(xd.text("id"));
		food.catID = Utils.tryParseInt(xd.text("c_id"));
		food.name = xd.text("n");
		food.protein = Utils.tryParseFloat(xd.text("p"));
		food.fat = Utils.tryParseFloat(xd.text("f"));
		food.carbohydrate = Utils.tryParseFloat(xd.text("c"));
		food.energy = Utils.tryParseInt(xd.text("cal"));
		food.img = xd.text("img");
		return food;
	}
}
