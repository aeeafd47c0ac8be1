// Stand-in for Google sign-in (Google Play services is not here). The sign-in screen's answer is the Intent that
// comes back to onActivityResult; its extra "email" names the account that the player picked. The account made
// from it gets an id token issued for that email and the client id, and is kept as the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleSignIn {
	private static final Map<String, String> issuedIdTokens = new ConcurrentHashMap<>();
	static volatile GoogleSignInAccount signedIn;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	/**
	 * Held only in memory, so null after a restart, unlike the real stored account.
	 */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return signedIn;
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		GoogleSignInAccount account = accountFromIntent(data);
		if (account == null)
			return Tasks.forException(new ApiException(new Status(12501)));	// cancelled
		signedIn = account;
		return Tasks.forResult(account);
	}

	/** The account that the sign-in screen's answer names, or null. */
	public static GoogleSignInAccount accountFromIntent(Intent data) {
		String email = data == null ? null : data.getStringExtra("email");
		if (email == null)
			return null;
		// Each call mints a new token, so two reads of one Intent give different id tokens.
		String idToken = data.getStringExtra(GoogleSignInClient.EXTRA_CLIENT_ID) + "." + UUID.randomUUID();
		issuedIdTokens.put(idToken, email);
		return new GoogleSignInAccount(UUID.nameUUIDFromBytes(email.getBytes()).toString(), email, idToken);
	}

	/** The email that an id token was issued for, or null when this sign-in issued no such token. */
	public static String emailForIdToken(String idToken) {
		return idToken == null ? null : issuedIdTokens.get(idToken);
	}
}
