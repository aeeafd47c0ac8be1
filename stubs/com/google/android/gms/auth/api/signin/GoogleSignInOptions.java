// Stand-in for Google sign-in (Google Play services is not here): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, new ArrayList<>());
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(null, false,
			Arrays.asList(new Scope("https://www.googleapis.com/auth/games_lite")));

	final String serverClientId;
	final boolean email;
	final List<Scope> scopes;

	private GoogleSignInOptions(String serverClientId, boolean email, List<Scope> scopes) {
		this.serverClientId = serverClientId;
		this.email = email;
		this.scopes = scopes;
	}

	public static class Builder {
		private String serverClientId;
		private boolean email;
		private final List<Scope> scopes;

		public Builder(GoogleSignInOptions options) {
			serverClientId = options.serverClientId;
			email = options.email;
			scopes = new ArrayList<>(options.scopes);
		}

		public Builder requestIdToken(String serverClientId) { this.serverClientId = serverClientId; return this; }
		public Builder requestEmail() { email = true; return this; }
		public Builder requestScopes(Scope... more) { scopes.addAll(Arrays.asList(more)); return this; }
		public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId, email, scopes); }
	}
}
