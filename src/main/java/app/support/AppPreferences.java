package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The daily-goal values, kept in the app's default SharedPreferences.
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * A new instance on each call, so it always reads the current application's preferences.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /**
     * The comma-separated day keys (yyMMdd) whose goal was met, or null when none is stored.
     */
    public String getGoalComplete() {
        return prefs.getString("goal_complete", null);
    }

    public void setGoalCount(String dayKey, int count) {
        prefs.edit().putInt("goal_count_" + dayKey, count).apply();
    }

}
