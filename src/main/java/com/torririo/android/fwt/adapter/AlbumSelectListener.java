/*
 * Toggles one album picture in or out of the adapter's shared selectedPath collection when it is
 * tapped, and keeps the cell's check icon and tint in step with that choice.
 */
package com.torririo.android.fwt.adapter;

import android.graphics.Color;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.T;

// 相片选中监听事件
class AlbumSelectListener implements View.OnClickListener {
	private final String path;
	private final PicHolder holder;
	final AlbumAdapt adapter;

	AlbumSelectListener(AlbumAdapt adapt, String path, PicHolder holder) {
		this.adapter = adapt;
		this.path = path;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		// Deselecting clears the overlay. A new pick is refused once nine paths are held, so the
		// collection never passes nine. An accepted pick gets a translucent black filter with
		// alpha 0x77.
		if (adapter.selectedPath.contains(path)) {
			adapter.selectedPath.remove(path);
			holder.check.setImageResource(R.drawable.picture_unselected);
			holder.picture.setColorFilter(null);
		} else if (adapter.selectedPath.size() == 9) {
			T.showLong(adapter.mContext, "最多只能选择9张");
		} else {
			adapter.selectedPath.add(path);
			holder.check.setImageResource(R.drawable.pictures_selected);
			holder.picture.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
