/*
 * Lets the user arrange a grid of menu labels. The upper DraggableGridViewPager shows strings from
 * MenuGridAdapter. A drag ends in onRearrange, which moves the label inside that adapter, and a
 * tap is handed to MenuItemRemoveListener. The lower GridView shows a one-entry list holding a tab
 * built by NavigationBarView.newTab, and a tap there is handed to TabItemAddListener together with
 * that same list object.
 */
package com.torririo.android.fwt.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.fragment.channel.MultiChannelVideoFragment;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.evranex.android.widget.view.DraggableGridViewPager;
import com.evranex.android.widget.view.DraggableGridViewPager.OnRearrangeListener;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑Activity
 */
public class VideoMenuEditorActivity extends Activity implements OnItemLongClickListener, OnRearrangeListener {

    private GridView lowerGridView;
    DraggableGridViewPager upperGridPager;
    ArrayAdapter<String> menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_editor);
        ConnectionNetConnectReceiver.activityList.add(this);
        upperGridPager = (DraggableGridViewPager) findViewById(R.id.gridViewUp);
        lowerGridView = (GridView) findViewById(R.id.gridViewDown);
        menuAdapter = new MenuGridAdapter(this);
        upperGridPager.setAdapter(menuAdapter);
        upperGridPager.setOnItemLongClickListener(this);
        upperGridPager.setOnRearrangeListener(this);
        upperGridPager.setOnItemClickListener(new MenuItemRemoveListener(this));
        // The same list object is given to both the lower adapter and TabItemAddListener.
        List data = new ArrayList();
        data.add(NavigationBarView.newTab(this, "栏目聚焦", new MultiChannelVideoFragment()));
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_menu_grid, data);
        lowerGridView.setAdapter(adapter);
        lowerGridView.setOnItemClickListener(new TabItemAddListener(this, data));
        upperGridPager.setViewH();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        upperGridPager = null;
        lowerGridView = null;
        menuAdapter = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long press as consumed; reordering is reported separately
        // through onRearrange.
        return true;
    }

    @Override
    public void onRearrange(int fromPosition, int toPosition) {
        // Moves one label: for [A, B, C, D] with from 0 and to 2, A is removed giving [B, C, D]
        // and reinserted at index 2 giving [B, C, A, D]. remove drops the first equal string, so
        // with duplicate labels the earliest copy is the one taken out.
        String fromItem = menuAdapter.getItem(fromPosition);
        // Auto-notify is off so that remove and insert do not each refresh the grid; the single
        // notifyDataSetChanged below redraws once and, in ArrayAdapter, turns auto-notify back on.
        menuAdapter.setNotifyOnChange(false);
        menuAdapter.remove(fromItem);
        menuAdapter.insert(fromItem, toPosition);
        menuAdapter.notifyDataSetChanged();
    }
}
