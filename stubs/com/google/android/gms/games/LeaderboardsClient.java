// Stand-in for Google Play Games (Google Play services is not here): each player's best score per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	private static final Map<String, Long> bestScores = new ConcurrentHashMap<>();
	private final GoogleSignInAccount account;

	LeaderboardsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	public void submitScore(String leaderboardId, long score) {
		// Keeps the highest score even for a lower-is-better board, which the real service ranks
		// by the lowest.
		bestScores.merge(account.getId() + "/" + leaderboardId, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).setPackage("com.google.android.gms")
				.putExtra("leaderboard_id", leaderboardId);
		Long best = bestScores.get(account.getId() + "/" + leaderboardId);
		if (best != null)
			intent.putExtra("best_score", best.longValue());
		return Tasks.forResult(intent);
	}
}
