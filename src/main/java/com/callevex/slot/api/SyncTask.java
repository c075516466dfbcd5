/*
 * Runs doInBackground then onPostExecute synchronously on the caller's thread, passing null
 * params.
 */
package com.callevex.slot.api;

public class SyncTask<T1, T2, T3> {
	protected T3 doInBackground(T1... params) {
		return null;
	}

	protected void onPostExecute(T3 result) {

	}

	public void execute() {
		onPostExecute(doInBackground((T1[]) null));
	}
}
