// Stand-in for Firebase Auth (its servers cannot be had here): see FirebaseAuth.
package com.google.firebase.auth;

/**
 * Only getUser, without Firebase's getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
	FirebaseUser getUser();
}
