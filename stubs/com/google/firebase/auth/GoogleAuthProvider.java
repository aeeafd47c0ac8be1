// Stand-in for Firebase Auth (its servers cannot be had here): see FirebaseAuth.
package com.google.firebase.auth;

/**
 * getCredential drops accessToken, which Firebase keeps in the credential.
 */
public class GoogleAuthProvider {
	public static AuthCredential getCredential(String idToken, String accessToken) {
		return new AuthCredential(idToken);
	}
}
