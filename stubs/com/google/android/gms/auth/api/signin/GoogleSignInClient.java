// Stand-in for Google sign-in (Google Play services is not here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	static final String EXTRA_CLIENT_ID = "client_id";
	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	/** The sign-in screen of Google Play services, asked for the client id. */
	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms").putExtra(EXTRA_CLIENT_ID, options.serverClientId);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.signedIn;
		return account != null ? Tasks.forResult(account)
				: Tasks.forException(new ApiException(new Status(4)));	// sign-in required
	}

	public Task<Void> signOut() {
		GoogleSignIn.signedIn = null;
		return Tasks.forResult(null);
	}

	public Task<Void> revokeAccess() {
		// Same as signOut here; the real call also revokes the app's granted access on the server.
		return signOut();
	}
}
