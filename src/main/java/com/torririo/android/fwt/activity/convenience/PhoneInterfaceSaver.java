/*
 * A Callable that stores a list of PhoneInterface items through the owning ChooseSiteActivity's
 * phoneDao and returns null when done.
 */
package com.torririo.android.fwt.activity.convenience;

import com.torririo.android.fwt.model.PhoneInterface;

import java.util.List;
import java.util.concurrent.Callable;

/** 将PhoneInterface数据项存入数据库 */
class PhoneInterfaceSaver implements Callable {

	private final List phoneInterfaces;

	final ChooseSiteActivity activity;

	PhoneInterfaceSaver(final ChooseSiteActivity activity,
			final List phoneInterfaces) {
		this.activity = activity;
		this.phoneInterfaces = phoneInterfaces;
	}

	public Void savePhoneInterfaces() {
		// Each item gets its sort letter from ChooseSiteActivity.applySortLetter before
		// createOrUpdate, so stored rows include it.
		for (final PhoneInterface pi : (List<PhoneInterface>) this.phoneInterfaces) {

			ChooseSiteActivity.applySortLetter(activity, pi);
			this.activity.phoneDao.createOrUpdate(pi);
		}
		return null;
	}

	@Override
	public Object call() {
		return savePhoneInterfaces();
	}
}
