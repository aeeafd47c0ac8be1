// Stand-in for Firebase Auth (its servers cannot be had here). A Google credential whose id token the sign-in
// stand-in issued signs in the user with that token's email; any other token fails.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
	private static final FirebaseAuth instance = new FirebaseAuth();
	private volatile FirebaseUser currentUser;

	public static FirebaseAuth getInstance() {
		return instance;
	}

	/**
	 * Returns a completed Task, and an unknown token fails it with IllegalArgumentException, not
	 * FirebaseAuthInvalidCredentialsException.
	 */
	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		String email = GoogleSignIn.emailForIdToken(credential.idToken);
		if (email == null)
			return Tasks.forException(new IllegalArgumentException("The id token is not valid"));
		FirebaseUser user = new FirebaseUser(email);
		currentUser = user;
		return Tasks.forResult(() -> user);
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public void signOut() {
		currentUser = null;
	}
}
