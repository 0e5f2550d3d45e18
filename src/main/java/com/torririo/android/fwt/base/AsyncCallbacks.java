/*
 * Declares the background-task callback contract and a shared fixed pool of seven threads that
 * TaskFragment.executeTask runs its tasks on.
 */
package com.torririo.android.fwt.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface AsyncCallbacks {

    ExecutorService executor = Executors.newFixedThreadPool(7);

    Object doInBackground(Object... params);

    void onPreExecute();

    void onPostExecute(Object data);

    void onProgressUpdate(Object... values);
}
