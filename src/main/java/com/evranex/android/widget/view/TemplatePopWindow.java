/*
 * A popup list of phrases built on BasePopupWindowForListView. initViews binds mDatas through an
 * IAdapter driven by a PhraseBinder, adds a footer that starts EditPhraseActivity, and applies day
 * or night colors based on ThemeHelper.isDayColor. initEvents reports the tapped phrase's name to
 * the OnStringSelected listener. initEvents uses mListView, so it only works after initViews has
 * run.
 */
package com.evranex.android.widget.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.sms.EditPhraseActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.binder.PhraseBinder;
import com.torririo.android.fwt.model.Phrases;

import java.util.List;

public class TemplatePopWindow extends BasePopupWindowForListView<Phrases> {

    private ListView mListView;
    private IAdapter adapter;
    private ItemDelegate initor;
    private View footerView;
    OnStringSelected onStringSelected;

    public TemplatePopWindow(View contentView, int width, int height, List<Phrases> datas) {
        super(contentView, width, height, true, datas);

    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initEvents() {
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no header view, so position indexes mDatas directly. When no listener
                // is set, the tap is ignored.
                if (onStringSelected != null)
                    onStringSelected.selected(mDatas.get(position).getPhraseName());
            }
        });

    }

    @Override
    public void initViews() {
        initor = new PhraseBinder(context);
        adapter = new IAdapter(context, initor, mDatas);
        footerView = LayoutInflater.from(context).inflate(R.layout.include_template_view, null);
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditPhraseActivity.class);
                context.startActivity(intent);
            }
        });
        mListView = (ListView) findViewById(R.id.id_list_dir);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        if (ThemeHelper.isDayColor()) {
            setViewDColors();
        } else {
            setViewNColors();
        }
    }

    private void setViewDColors() {
        // The background goes on the list's parent, so the list must sit inside a parent View in
        // the popup's layout.
        View v = (View) mListView.getParent();
        v.setBackgroundResource(R.color.main_base_bg);
        TextView tv_edit_the_phrase = (TextView) footerView.findViewById(R.id.tv_edit_the_phrase);
        tv_edit_the_phrase.setTextColor(context.getResources().getColor(R.color.main_font));
    }

    private void setViewNColors() {
        View v = (View) mListView.getParent();
        v.setBackgroundResource(R.color.night_base_bg);
        TextView tv_edit_the_phrase = (TextView) footerView.findViewById(R.id.tv_edit_the_phrase);
        tv_edit_the_phrase.setTextColor(context.getResources().getColor(R.color.night_font));
    }

    public void setOnStringSelected(OnStringSelected listener) {
        onStringSelected = listener;
    }

    /**
     * Receives the phrase name of the tapped row.
     */
    public interface OnStringSelected {
        void selected(String key);
    }

}
