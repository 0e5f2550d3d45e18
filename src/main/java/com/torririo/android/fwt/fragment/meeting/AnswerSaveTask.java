/*
 * When called, upserts each given PhoneDwzswdAnswerInfo through the answerDao of its owning
 * PartyQuizFragment and returns null, as Callable<Void> requires.
 */
package com.torririo.android.fwt.fragment.meeting;

import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
* Saves the given answers through the owner's DAO.
*/
class AnswerSaveTask implements Callable<Void> {

    final PartyQuizFragment owner;

    private final List<PhoneDwzswdAnswerInfo> answers;

   AnswerSaveTask(PartyQuizFragment owner, List<PhoneDwzswdAnswerInfo> answers) {
		this.owner = owner;
		this.answers = answers;
	}

	@Override
    public Void call() {
        // An exception from one save ends the loop, leaving earlier answers stored.
        for (PhoneDwzswdAnswerInfo answer : answers) {
            owner.answerDao.createOrUpdate(answer);
        }
        return null;
    }
}
