/*
 * A popup that lists image folders in a ListView bound to the base class's mDatas. initEvents uses
 * mListDir, which initViews sets, so initViews must run first. Tapping a row marks only that
 * folder as checked, passes it to the selection listener and refreshes the list so the check marks
 * redraw.
 */
package com.evranex.android.widget.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.binder.ImageFolderItemBinder;
import com.torririo.android.fwt.model.ImageFloder;

import java.util.List;

/**
 * 文件夹选择PopupWindow
 */
public class ListImageDirPopupWindow extends
		BasePopupWindowForListView<ImageFloder> {

	private ListView mListDir;
	OnImageDirSelected mImageDirSelected;

	@Override
	protected void beforeInitWeNeedSomeParams(Object... params) {
	}

	@Override
	public void init() {
	}

	public ListImageDirPopupWindow(int width, int height,
			List<ImageFloder> datas, View convertView) {
		super(convertView, width, height, true, datas);
	}

	@Override
	public void initEvents() {
		mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				int length = mDatas.size();

				// Clears every other folder's flag, so at most one folder stays checked.
				for (int i = 0; i < length; i++) {
					if (i == position) {
						mDatas.get(i).setCheaked(true);
					} else {
						mDatas.get(i).setCheaked(false);
					}
				}
				if (mImageDirSelected != null) {
					mImageDirSelected.selected(mDatas.get(position));
				}
				// Runs after the listener, so any changes it makes to the data are redrawn as
				// well.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private ItemDelegate initor;

	IAdapter adapter;

	@Override
	public void initViews() {

		initor = new ImageFolderItemBinder(context);

		adapter = new IAdapter(context, initor, mDatas);

		mListDir = (ListView) findViewById(R.id.id_list_dir);

		// Chooses the background for the list's parent view from the current theme, once, when the
		// views are built.
		if (ThemeHelper.isDayColor()) {
			setViewDColors();
		} else {
			setViewNColors();
		}

		mListDir.setAdapter(adapter);
	}

	private void setViewDColors() {
		((View) mListDir.getParent()).setBackgroundResource(R.color.main_base_bg);
	}

	private void setViewNColors() {
		((View) mListDir.getParent()).setBackgroundResource(R.color.night_base_bg);
	}

	public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
		this.mImageDirSelected = mImageDirSelected;
	}

	public interface OnImageDirSelected {
		public void selected(ImageFloder floder);
	}

}
