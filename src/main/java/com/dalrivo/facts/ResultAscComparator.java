/*
 * Orders search results lowest score first.
 */
package com.dalrivo.facts;

import java.util.Comparator;

class ResultAscComparator implements Comparator<Result> {

	@Override
	public int compare(Result lhs, Result rhs) {
		return lhs.distance - rhs.distance;
	}

}
