/*
 * Caches one personnel row's views, from avatar and name to department, remark and mobile, for
 * reuse across binds.
 */
package com.torririo.android.fwt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PeopleViewHolder {

	ImageView avatar;
	RelativeLayout row;
	TextView name;
	TextView position;
	TextView status;
	TextView department;
	TextView remark;
	TextView mobile;
}
