// Stand-in for Firebase Auth (its servers cannot be had here): see FirebaseAuth.
package com.google.firebase.auth;

/**
 * Only an email; Firebase's FirebaseUser also has a uid and profile.
 */
public class FirebaseUser {
	private final String email;

	FirebaseUser(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
