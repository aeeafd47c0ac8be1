// Stand-in for Cloud Firestore (its server cannot be had here): see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
	private final FirebaseFirestore db;
	private final String path;

	DocumentReference(FirebaseFirestore db, String path) {
		this.db = db;
		this.path = path;
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(db, path + "/" + collectionPath);
	}

	public Task<Void> set(Map<String, ?> data) {
		// Shallow copy: nested values stay shared with the caller, unlike Firestore's encoded
		// writes.
		db.documents.put(path, new HashMap<>(data));
		return Tasks.forResult(null);
	}

	public Task<DocumentSnapshot> get() {
		Map<String, Object> data = db.documents.get(path);
		return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
	}
}
