// Stand-in for Firebase Auth (its servers cannot be had here): see FirebaseAuth.
package com.google.firebase.auth;

/**
 * Holds only the id token; Firebase's AuthCredential also has getProvider and getSignInMethod.
 */
public class AuthCredential {
	final String idToken;

	AuthCredential(String idToken) {
		this.idToken = idToken;
	}
}
