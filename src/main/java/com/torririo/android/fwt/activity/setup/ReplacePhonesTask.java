/*
 * Callable that replaces every phone row in the activity's DAO with the given list, setting each
 * entry's sort letters before writing it.
 */
package com.torririo.android.fwt.activity.setup;

import com.torririo.android.fwt.model.PhoneInterface;

import java.util.List;
import java.util.concurrent.Callable;

class ReplacePhonesTask implements Callable {
	
	ReplacePhonesTask(AreaSelectionActivity activity, List phones) {
		this.activity = activity;
		this.phones = phones;
	}
	
	private final List phones;
	final AreaSelectionActivity activity;
	
	public Void replaceAllPhones() {
		// Deletes all rows first, so an empty list leaves the table empty.
		activity.dao.delete(activity.dao.queryForAll());
		for (Object item : phones) {
			final PhoneInterface phone = (PhoneInterface) item;
			activity.fillSortLetters(phone);
			activity.dao.createOrUpdate(phone);
		}
		return null;
	}
	@Override
	public Object call() {
		return replaceAllPhones();
	}
	
}
