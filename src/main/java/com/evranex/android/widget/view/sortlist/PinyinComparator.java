package com.evranex.android.widget.view.sortlist;

import com.torririo.android.fwt.model.PhoneInterface;

import java.util.Comparator;

/**
 * Orders regions by sort letter, A to Z, then "#".
 */
public class PinyinComparator implements Comparator<PhoneInterface> {

	@Override
	public int compare(PhoneInterface o1, PhoneInterface o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	/**
	 * "#" is read as "[", the character after "Z", so it sorts last.
	 */
	static int compareLetters(String letters1, String letters2) {
		return letters1.replace('#', '[').compareTo(letters2.replace('#', '['));
	}

}
