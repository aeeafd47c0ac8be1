// Stand-in for Google sign-in (Google Play services is not here): see GoogleSignIn.
// Only the client id matters here: the sign-in screen answers with an email and an id token for that client.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
	/**
	 * Same as DEFAULT_SIGN_IN here; the real one also asks for the games scope.
	 */
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(null);

	final String serverClientId;

	private GoogleSignInOptions(String serverClientId) {
		this.serverClientId = serverClientId;
	}

	public static class Builder {
		private String serverClientId;

		public Builder(GoogleSignInOptions options) {
			serverClientId = options.serverClientId;
		}

		public Builder requestIdToken(String serverClientId) { this.serverClientId = serverClientId; return this; }
		public Builder requestEmail() { return this; }
		public Builder requestScopes(Scope... scopes) { return this; }
		public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId); }
	}
}
