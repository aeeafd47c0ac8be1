// Stand-in for Play's in-app update (the Play store is not here): see appupdate/AppUpdateManager.
// A task that has succeeded: its listeners are called on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
	private final ResultT result;

	public Task(ResultT result) {
		this.result = result;
	}

	public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
		return this;
	}
}
