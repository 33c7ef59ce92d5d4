/*
 * Searches the food list held by FoodManager using lower-cased text. searchFood scores each food's
 * name, falling back to its category's name when the name scores 0. It keeps foods that score
 * above 0 and returns them highest score first.
 */
package com.dalrivo.facts;

import android.app.Activity;

import com.dalrivo.facts.Food.Category;
import com.dalrivo.facts.Food.Food;
import com.dalrivo.facts.Food.FoodManager;

import java.util.ArrayList;
import java.util.Collections;

public class SearchUtils {
	
	public static boolean hardSearch(String text, Activity activity) {
		text = text.toLowerCase();
		ArrayList<Food> foodArrayList = FoodManager.getInstance(activity).foods;
		for (Food food : foodArrayList) {
			if (food.name.toLowerCase().indexOf(text) > -1) {
				return true;
			}
		}
		return false;
	}

	public static ArrayList<Food> searchFood(String searchPhrase, int category, Activity activity) {
		searchPhrase = searchPhrase.toLowerCase();
		String words[] = searchPhrase.split(" ");
		ArrayList<Result> foundFoods = new ArrayList<Result>();
		int weight;
		ArrayList<Food> food = FoodManager.getInstance(activity).foods;
		for (Food f : food) {
			// Category 0 means no filter; any other value keeps only foods with that catID.
			if (category != 0 && category != f.catID)
				continue;

			if ((weight = SearchUtils.checkSearch(f.name.toLowerCase(), words)) == 0) {
				Category cat = FoodManager.getInstance(activity).getCategoryById(f.catID);
				if (cat != null)
					weight = SearchUtils.checkSearch(cat.name.toLowerCase(), words);
			}

			if (weight > 0) {
				Result res = new Result();
				res.distance = weight;
				res.food = f;
				foundFoods.add(res);
			}
		}
		// Collections.sort is stable, so foods with equal scores keep their FoodManager order.
		Collections.sort(foundFoods, new ResultDescComparator());
		ArrayList<Food> foodArray = new ArrayList<Food>();
		for (Result r : foundFoods) {
			foodArray.add(r.food);
		}
		return foodArray;
	}
	
	private static int checkSearchSimple(String row, String search) {
		return row.indexOf(search) + 1;
	}

	/**
	 * Scores are 5 when a single word equals the row, 4 when every word occurs and one starts the
	 * row, 3 when some word starts it, 2 when all occur, 1 when any occurs, else 0. Words under
	 * two characters are skipped; if all are skipped, top2 stays true and the score is 2. For
	 * "apple pie", "pie" scores 2 and "app" scores 4.
	 */
	private static int checkSearch(String row, String search[]) {
		if (search.length == 1 && search[0].equals(row)) {
			return 5;
		}
		boolean top4 = false;
		boolean top3 = false;
		boolean top2 = true;
		boolean top1 = false;
		for (String s : search) {
			if (search.length > 0 && s.length() < 2)
				continue;
			int pos = row.indexOf(s);
			top3 = top3 || pos == 0;
			top2 = top2 && pos > -1;
			top1 = top1 || pos > -1;
		}
		top4 = top2 && top3;
		if (top4)
			return 4;
		if (top3)
			return 3;
		if (top2)
			return 2;
		if (top1)
			return 1;
		return 0;
	}
}
