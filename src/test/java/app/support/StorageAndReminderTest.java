/*
 * Runs under Robolectric against the application's default preferences and words database to check
 * the AppUtils date-streak, word-update and daily-reminder helpers. Day keys are built relative to
 * today in the yyMMdd form the preferences hold, so the expectations move with the clock. Word
 * updates run on executor threads, so every update is followed by awaitTasks, which joins those
 * threads and then drains the main looper where callbacks land. The reminder tests go from
 * scheduling the alarm through firing it to the notification that AlarmReceiver posts.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.language.learnindonesian.R;
import com.learn.language.receiver.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StorageAndReminderTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Offsets from the current date, so dayKey(-1) is yesterday. Locale.US keeps the digits plain
     * whatever the default locale is.
     */
    private static String dayKey(int daysFromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDateFormat("yyMMdd", Locale.US).format(cal.getTime());
    }

    @Test
    public void getRecentDatesWithNothingStored() {
        // With nothing stored under goal_complete, true yields null while false yields only
        // today's key.
        assertNull(AppUtils.getRecentDates(app, true));
        assertEquals(AppUtils.getTodayKey(), AppUtils.getRecentDates(app, false));
    }

    @Test
    public void getRecentDatesAppendsTodayUnlessIsTwo() {
        // commit rather than apply makes the values written before the helper reads them.
        prefs.edit().putString("goal_complete", dayKey(-2) + "," + dayKey(-1)).commit();
        assertEquals(dayKey(-2) + "," + dayKey(-1), AppUtils.getRecentDates(app, true));
        // Today is appended only when false is passed.
        assertEquals(dayKey(-2) + "," + dayKey(-1) + "," + dayKey(0), AppUtils.getRecentDates(app, false));
    }

    @Test
    public void getRecentDatesDropsLaterDaysAndResetsTheirCount() {
        // A day after today is stored along with a goal count of 5 for it.
        prefs.edit().putString("goal_complete", dayKey(-1) + "," + dayKey(0) + "," + dayKey(1))
                .putInt("goal_count_" + dayKey(1), 5).commit();
        assertEquals(dayKey(-1) + "," + dayKey(0), AppUtils.getRecentDates(app, false));
        // Reading with a default of -1 proves that 0 was written for the dropped day, rather than
        // the key being removed.
        assertEquals(0, prefs.getInt("goal_count_" + dayKey(1), -1));
    }

    private SQLiteDatabase wordsWithTwoRows() {
        // This handle stays open while each task opens its own WordsDatabase, so rows written by
        // the tasks are read back through it.
        SQLiteDatabase db = new WordsDatabase(app).getWritableDatabase();
        db.execSQL("INSERT INTO words (id, english, level, text) VALUES (?, ?, ?, ?)", new Object[]{1, "house", 0, "old"});
        db.execSQL("INSERT INTO words (id, english, level, text) VALUES (?, ?, ?, ?)", new Object[]{2, "cat", 0, "old"});
        return db;
    }

    /** Waits for the executors' threads that AppUtils started, then runs what they posted. */
    private static void awaitTasks() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // join gives up after 5000 ms even if the thread is still running, so a stuck task
            // makes the assertions fail instead of hanging the test.
            if (thread.getName().startsWith("pool-")) thread.join(5000);
        }
        // Callbacks posted to the paused Robolectric main looper run only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(SQLiteDatabase db, int id) {
        try (Cursor cursor = db.rawQuery("SELECT level, text FROM words WHERE id = ?", new String[]{String.valueOf(id)})) {
            // Assumes the row exists, and joins level and text as "level text", for example "3
            // old".
            cursor.moveToFirst();
            return cursor.getInt(0) + " " + cursor.getString(1);
        }
    }

    @Test
    public void wordUpdatesWriteOnlyWhatWasSet() throws InterruptedException {
        SQLiteDatabase db = wordsWithTwoRows();
        // Only the level is given, so row 1 becomes 3 with its text kept, and row 2 stays as
        // inserted.
        AppUtils.runUpdateTask(app, 1, 3);
        awaitTasks();
        assertEquals("3 old", row(db, 1));
        assertEquals("0 old", row(db, 2));

        AppUtils.runUpdateWithTextAndLevel(app, 2, "new", 4);
        awaitTasks();
        assertEquals("4 new", row(db, 2));

        // An empty text is expected to leave row 1 as it was rather than blanking its text.
        AppUtils.runUpdateWithText(app, 1, "");
        awaitTasks();
        assertEquals("3 old", row(db, 1));
    }

    @Test
    public void runUpdateWithCallbackCallsBackOnceWritten() throws InterruptedException {
        SQLiteDatabase db = wordsWithTwoRows();
        // A one-element array lets the lambda hand back its result, since captured locals must be
        // effectively final.
        String[] seen = new String[1];
        // The callback reads row 1 itself, so seeing "2 old" shows it ran after the level was
        // written.
        AppUtils.runUpdateWithCallback(app, () -> seen[0] = row(db, 1), 1, 2);
        awaitTasks();
        assertEquals("2 old", seen[0]);
    }

    @Test
    public void dailyReminderIsScheduledForSevenAndCancelled() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The expected repeat interval of 86,400,000 ms equals 1440 × 60,000, which is one day.
        AppUtils.scheduleDailyReminder(app, 1440);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(86_400_000L, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The H:m pattern prints seven o'clock as "7:0", and dayKey(0) requires the first trigger
        // to fall today.
        assertEquals(dayKey(0) + " 7:0", new SimpleDateFormat("yyMMdd H:m", Locale.US).format(at.getTime()));
        // The alarm's pending intent must target AlarmReceiver, which posts the reminder when the
        // alarm fires.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        AppUtils.cancelDailyReminder(app);
        // Cancelling must remove the one alarm that was scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderAlarmPostsTheNotification() throws ReflectiveOperationException {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        AppUtils.scheduleDailyReminder(app, 1440);
        // Firing the alarm sends its pending broadcast, which then shows up among the
        // application's broadcast intents.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Robolectric hands the alarm's broadcast to no manifest receiver: deliver it to the one
        // that the manifest registers for it, as Android would.
        Intent fired = shadowOf(app).getBroadcastIntents().get(0);
        // The first matching receiver is created by reflection through its no-argument
        // constructor, which Android also needs to create a receiver declared in the manifest.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(fired, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, fired);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // AlarmReceiver always notifies with id 0, so one fired alarm leaves exactly one
        // notification.
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
