// Stand-in for Cloud Firestore (its server cannot be had here): an in-memory document store, keyed by each
// document's path. Answers come as completed Tasks.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
	private static final FirebaseFirestore instance = new FirebaseFirestore();
	final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

	public static FirebaseFirestore getInstance() {
		// Needs no FirebaseApp set up, unlike Firestore's getInstance.
		return instance;
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(this, collectionPath);
	}
}
