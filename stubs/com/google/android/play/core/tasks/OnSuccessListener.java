// Stand-in for Play's in-app update (the Play store is not here): see appupdate/AppUpdateManager.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
	void onSuccess(ResultT result);
}
