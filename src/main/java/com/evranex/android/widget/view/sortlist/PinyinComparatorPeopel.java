package com.evranex.android.widget.view.sortlist;

import com.torririo.android.fwt.model.PeopleList;

import java.util.Comparator;

/**
 * Orders people by sort letter, A to Z, then "#".
 */
public class PinyinComparatorPeopel implements Comparator<PeopleList> {

	@Override
	public int compare(PeopleList o1, PeopleList o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

}
