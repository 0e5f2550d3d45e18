/*
 * Upserts a group's people into the local table, tagging each with the given UID and a sort
 * letter; call() just runs savePeople, so the work can be handed to anything that accepts a
 * Callable.
 */
package com.torririo.android.fwt.activity.sms;

import com.torririo.android.fwt.model.PeopleList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 保存所有人员数据
 */
class SavePeopleListCallable implements Callable<Void> {
    private final String uid;
    private final List<PeopleList> people;
    final GroupPersonnelActivity activity;


    SavePeopleListCallable(GroupPersonnelActivity groupPersonnelActivity, List<PeopleList> list, String uid) {
        activity = groupPersonnelActivity;
        people = list;
        this.uid = uid;
    }

    public Void savePeople() throws SQLException {
        for (PeopleList person : people) {
            activity.assignSortLetter(person);
            person.setUID(uid);
            List<PeopleList> peoples = new ArrayList<PeopleList>();
            // A row matching GroupID, UID and PeopleID counts as the same person: its ID is copied
            // onto the incoming object, so update overwrites that row instead of creating a
            // duplicate.
            peoples.addAll(activity.peopleDao.queryBuilder().where().eq("GroupID", person.getGroupID()).and()
                    .eq("UID", uid).and().eq("PeopleID", person.getPeopleID()).query());
            if (peoples.size() > 0) {
                person.setID(peoples.get(0).getID());
                activity.peopleDao.update(person);
            } else {
                activity.peopleDao.create(person);
            }
        }
        return null;
    }

    @Override
    public Void call() throws SQLException {
        return savePeople();
    }

}
