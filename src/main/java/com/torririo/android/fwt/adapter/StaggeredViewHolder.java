/*
 * Caches one goods cell's thumbnail, name, price, market price and background views;
 * StaggeredAdapter.getView keeps it in the row's tag.
 */
package com.torririo.android.fwt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StaggeredViewHolder {
    ImageView thumbnail;
    TextView name;
    TextView price;
    TextView mktPrice;
    LinearLayout background;
    final StaggeredAdapter adapter;

    StaggeredViewHolder(StaggeredAdapter adapter) {
    	this.adapter = adapter;
    }
}
