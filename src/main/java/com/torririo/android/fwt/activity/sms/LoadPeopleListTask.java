/*
 * Loads a group's members in the background and shows them in GroupPersonnelActivity. The
 * background step asks the server for the group's people, stores any it gets through the activity,
 * then reads the people back from the local database. onPostExecute sorts that list with the
 * activity's pinyin comparator and swaps it into the adapter. The activity's requestCode is
 * written on the worker thread and read later on the main thread to choose the progress view's
 * final state.
 */
package com.torririo.android.fwt.activity.sms;

import android.os.AsyncTask;

import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.PeopleList;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 群组人员加载
 */
public class LoadPeopleListTask extends AsyncTask<Object, Object, Object> {
    final GroupPersonnelActivity activity;

    public LoadPeopleListTask(GroupPersonnelActivity groupPersonnelActivity) {
        activity = groupPersonnelActivity;
    }

    protected List<PeopleList> loadPeopleInBackground(Object... params) {
        List<PeopleList> list = null;
        // The local query runs whatever the server returned, so a null result (requestCode -1) or
        // an empty one (requestCode 2) still shows previously cached members.
        List<PeopleList> peopleList = XmlClient.getPeopleList(activity.getApplicationContext(), activity.groupId, 1, 500);
        try {
            if (peopleList != null) {
                if (peopleList.size() > 0) {
                    activity.requestCode = 0;
                    activity.saveList(peopleList);
                } else {
                    activity.requestCode = 2;
                }
            } else {
                activity.requestCode = -1;
            }
            list = activity.queryPeople();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadPeopleInBackground(params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        List<PeopleList> peoples = (List<PeopleList>) result;
        // A null list from an SQLException and an empty table both take the else branch and pass
        // true to hideProgress.
        if (peoples != null && peoples.size() > 0) {
            // 对人员列表排序
            Collections.sort(peoples, activity.pinyinComparator);
            activity.peopleList.clear();
            activity.peopleList.addAll(peoples);
            activity.adapter.updateListView(activity.peopleList);
            activity.keepOutView.hideProgress(false, activity.requestCode);
        } else {
            activity.keepOutView.hideProgress(true, activity.requestCode);
        }
    }
}
