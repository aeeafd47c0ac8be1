// Stand-in for Google sign-in (Google Play services is not here): see GoogleSignIn.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Auth {
	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static class SignInApi {
		/** The account that a sign-in answer names, or null. */
		public GoogleSignInAccount getSignInResultFromIntent(Intent data) {
			return GoogleSignIn.accountFromIntent(data);
		}
	}
}
