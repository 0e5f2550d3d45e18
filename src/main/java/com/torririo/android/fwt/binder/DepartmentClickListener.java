/*
 * Handles a tap on a department cell in the law-guide grid by opening LawGuideListActivity, with
 * the tapped class's name as "title" and its id as "classId". It reads the context from the
 * LawGuideItemBinder that created it.
 */
package com.torririo.android.fwt.binder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.activity.convenience.LawGuideListActivity;
import com.torririo.android.fwt.model.BSZNClassList;

import java.util.List;

class DepartmentClickListener implements AdapterView.OnItemClickListener {
	
	final LawGuideItemBinder binder;
	private final List bsznList;
	
	DepartmentClickListener(LawGuideItemBinder binder,List bsznList) {
		this.binder=binder;
		this.bsznList=bsznList;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes bsznList, which is the same list the grid's adapter was built on, so
		// the tapped cell and the class read here match.
		Intent intent = new Intent(binder.context, LawGuideListActivity.class);
		intent.putExtra("title", ((BSZNClassList)bsznList.get(position)).getClassName());
		intent.putExtra("classId", ((BSZNClassList)bsznList.get(position)).getClassID());
		binder.context.startActivity(intent);
	}

}
