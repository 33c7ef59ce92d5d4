/*
 * Pairs a food with its search score; natural ordering puts the higher distance first, for example
 * 4 before 2.
 */
package com.dalrivo.facts;

import com.dalrivo.facts.Food.Food;

class Result implements Comparable<Result> {
	int distance;
	Food food;

	@Override
	public int compareTo(Result another) {
		return another.distance - this.distance;
	}

	@Override
	public String toString() {
		return "name=" + food.name + ", distance=" + distance + "\n";
	}
}
