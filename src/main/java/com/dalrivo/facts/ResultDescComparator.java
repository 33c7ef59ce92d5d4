/*
 * Orders search results highest score first, as searchFood sorts them.
 */
package com.dalrivo.facts;

import java.util.Comparator;

class ResultDescComparator implements Comparator<Result> {

	@Override
	public int compare(Result lhs, Result rhs) {
		return rhs.distance - lhs.distance;
	}

}
