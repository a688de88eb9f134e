/*
 * Static helpers shared by the app's screens: store and share intents, fuzzy answer matching,
 * reflective lookup of translation fields, a text-pulse animation, the daily reminder alarm,
 * screen metrics, goal-date bookkeeping, string checks and background word updates. Translation
 * text flows from getTranslation through getLocalizedText to getFieldText, which reads a field by
 * name. The reminder is scheduled and cancelled through PendingIntents built the same way, so
 * cancelDailyReminder can match the alarm that scheduleDailyReminder set. Each runUpdate method
 * starts its own one-thread executor for a single WordUpdateTask.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.language.learnindonesian.R;
import com.learn.language.dto.BaseData;
import com.learn.language.dto.DetailDTO;
import com.learn.language.receiver.AlarmReceiver;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {

    public static Drawable getDrawable(Context context, int id){
        return ContextCompat.getDrawable(context, id);
    }

    public static void shareText(Context context, String word ) {
        try {
            // The store link goes out as the shared body text, while the word plus a fixed suffix
            // becomes the subject.
            final String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            String message = word + " 9000 words and phrases";
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, word);
            share.setType("text/plain");
            List<Intent> targetedShareIntents = new ArrayList<>();
            // Lists every activity that accepts a plain-text send, so it can be filtered by
            // package name below.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);

            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Plain substring tests, so any package whose name contains "gm" or "mail" is
                // included as well as the named ones.
                if (packageName.contains("facebook") || packageName.contains("twitter")
                        || packageName.contains("mail") || packageName.contains("gm")
                        || packageName.contains("sms")) {
                    Intent in = new Intent();
                    in.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    in.setAction(Intent.ACTION_SEND);
                    in.putExtra(Intent.EXTRA_SUBJECT, message);
                    in.putExtra(Intent.EXTRA_TEXT, url);
                    in.putExtra(Intent.EXTRA_STREAM, context.getString(R.string.app_name));
                    in.setType("text/plain");
                    in.setPackage(packageName);
                    targetedShareIntents.add(in);
                }
            }

            // The first match becomes the chooser's base intent and the rest are offered as extra
            // initial choices; if nothing matched, remove(0) throws, the catch logs it and no
            // chooser opens.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Similarity is one minus edit distance over the longer length, compared case-insensitively;
     * for example "house" vs "hause" gives (5-1)/5 = 0.8, a match, but "cat" vs "cut" gives
     * (3-1)/3 ≈ 0.67, no match.
     */
    public static boolean isSimilar(String str1, String str2) {
        String longer = str1;
        String shorter = str2;
        if (str1.length() < str2.length()) {
            longer = str2;
            shorter = str1;
        }
        int longerLength = longer.length();
        // Two empty strings return false here, which also avoids dividing by zero.
        if (longerLength == 0) {
            return false;
        }
        double percent = (longerLength - levenshteinDistance(longer, shorter)) /  (double) longerLength;
        return percent >= 0.7;

    }

    /**
     * Edit distance kept in a single row: costs holds the previous row and lastValue carries the
     * cell just computed, so memory is O(length of str2).
     */
    private static int levenshteinDistance(String str1, String str2) {
        str1 = str1.toLowerCase();
        str2 = str2.toLowerCase();
        int[] costs = new int[str2.length() + 1];
        for (int i = 0; i <= str1.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= str2.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j - 1];
                        if (str1.charAt(i - 1) != str2.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue),
                                    costs[j]) + 1;
                        // Writes the finished value for column j-1 only after costs[j-1] was read
                        // as the diagonal, so the order of these steps matters.
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            if (i > 0)
                costs[str2.length()] = lastValue;
        }
        return costs[str2.length()];
    }

    public static boolean isPresent(boolean isZero, String string){
        // Returns the opposite of isBlank.
        return !isBlank(string);
    }


    /**
     * Reads a field by name from the object's own class; lookup or access failures keep
     * defaultVal, a null value gives "", and any other value comes back trimmed.
     */
    public static String getFieldText(String columnName, String defaultVal, BaseData dto) {
        String text = defaultVal;
        try {
            // getDeclaredField only sees fields declared on the runtime class itself, not those it
            // inherits.
            Field f = dto.getClass().getDeclaredField(columnName);
            text = (String) f.get(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (text == null)
            return "";
        else
            return text.trim();
    }

    public static String getTranslation(String lang, DetailDTO dto, boolean isStart) {
        return getLocalizedText(lang, dto.english, dto, isStart);
    }

    private static String getLocalizedText(String lang, String english, DetailDTO dto, boolean isStart) {

        String columnName = lang;
        // For the listed languages, non-start text comes from a column with "1" appended, e.g.
        // "polish" reads polish1; if that field is missing, the English text is used.
        if (!isStart && ("finnish".equals(lang)
                || "hungarian".equals(lang)
                || "italian".equals(lang)
                || "norwegian".equals(lang)
                || "polish".equals(lang)
                || "portuguese".equals(lang)
                || "romanian".equals(lang)
                || "turkish".equals(lang)
                || "vietnamese".equals(lang))) {
            columnName = lang + "1";
        }
        return getFieldText(columnName, english, dto);
    }

    public static void openDeveloperPage(Context context) {
        Intent intent;
        try {
            String query = "pub: SampleDeveloper";
            // Tries the store app's market scheme first; if no activity handles it, the catch
            // falls back to the web search page.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + "pub: SampleDeveloper"));
            context.startActivity(intent);
        }
    }

    public static void openAppPage(Context context, String packageName) {
        Intent intent;
        try {
            // Same fallback pattern: the market scheme first, then the web details page if no app
            // resolves it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static String formatFraction(int count, int total){
        // For example count 3 and total 10 give "3/10".
        return count + "/" + total;
    }


    private static void updateTextSize(View view, ValueAnimator valueAnimator) {
        // Called each animation frame; non-TextViews only get the background change.
        float textSize = (Float) valueAnimator.getAnimatedValue();
        if(view instanceof TextView)
            ((TextView) view).setTextSize(textSize);
        view.setBackgroundResource(R.drawable.selector_del);
    }

    public static void pulseView(final View view, float initialTextSize) {
        // Grows the text to 28 and back over 200 ms; one repeat runs it twice, about 400 ms in
        // total, before onAnimationEnd restores the normal background.
        ValueAnimator anim = ValueAnimator.ofFloat(initialTextSize, 28f, initialTextSize);
        anim.setDuration(200);
        anim.addUpdateListener(valueAnimator -> updateTextSize(view, valueAnimator));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setBackgroundResource(R.drawable.selector_items);
            }
        });
        anim.setRepeatCount(1);
        anim.start();
    }


    public static void cancelDailyReminder(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // These flags and the request code 0 match scheduleDailyReminder, so the PendingIntent
        // built here refers to the same alarm and cancel removes it.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, so it is only added there.
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        final PendingIntent pIntent= PendingIntent.getBroadcast(context, 0, intent, flag);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            try {
                alarmManager.cancel(pIntent);
            } catch (Exception ignored) {}
        }
    }

    public static void scheduleDailyReminder(Context context, int intervalMinutes) {
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        final PendingIntent pIntent= PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), flag);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour and minute are set, so the first trigger is today at 07:00 with the current
        // seconds kept; a time already past makes the alarm fire right away.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        if (null != alarmManager) {
            // The long literal keeps the product out of int range; for example 1440 minutes gives
            // 86,400,000 ms, one day.
            long repeatMillis = intervalMinutes * 60000L;
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP , calendar.getTimeInMillis(),
                    repeatMillis, pIntent);
        }

    }

    public static int getColor(Context context, int colorId){
        return ContextCompat.getColor(context, colorId);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = context.getDisplay();
        } else {
            // Below API 30 the context must be an Activity, otherwise this cast throws.
            defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        }
        defaultDisplay.getMetrics(metrics);
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }


    public static String getTodayKey(){
        Calendar cal = Calendar.getInstance();
        // Gives a six-digit key such as yyMMdd; the US locale keeps the digits ASCII so
        // Long.parseLong in getRecentDates can read them.
        SimpleDateFormat sdf=new SimpleDateFormat("yyMMdd", Locale.US);
        return sdf.format(cal.getTime());
    }

    /**
     * Works on the stored goal-complete dates, a comma-separated list of day keys, and returns
     * them with or without today depending on isTwo.
     */
    public static String getRecentDates(Context context, boolean isTwo){
        AppPreferences prefs = AppPreferences.getInstance(context);
        String goalComplete = prefs.getGoalComplete();
        String today = getTodayKey();

        // With nothing stored, the one-date form returns just today and the two-date form returns
        // null.
        if (goalComplete == null) return isTwo ? null : today;
        StringBuilder builder = new StringBuilder();

        // Today not yet recorded: the stored list is returned, with today appended unless isTwo.
        if (!goalComplete.contains(today)){
            builder.append(goalComplete);
            if (!isTwo) builder.append(",").append(today);
        }else {
            String[] dates = goalComplete.split(",");
            long todayToNumber = Long.parseLong(getTodayKey());

            for (String date : dates) {
                // Keys are compared as numbers; any date later than today is dropped from the
                // result and its goal count reset to 0.
                if (todayToNumber >= Long.parseLong(date)){
                    builder.append(date).append(",");
                }else {
                    prefs.setGoalCount(date, 0);
                }
            }

            // Removes the trailing comma left by the loop.
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Return -1 if item not in list.
     */
    public static int indexOfId(ArrayList<DetailDTO> wordList, int id) {
        // Linear scan for the first entry with this id; a null list throws inside the try, so the
        // result stays -1.
        int index = -1;
        try {
            for (int i=0; i<wordList.size(); i++) {
                if (id == wordList.get(i).id) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    public static boolean isEmptyOrNull(String s) {
        boolean result = true;
        try {
            if (s != null) {
                // The literal text "null" counts as empty too.
                if (!"".equals(s) && !"null".equals(s)) {
                    result = false;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isBlank(String s) {
        boolean result = true;
        try {
            if (s != null) {
                // Only "", a single space and "null" count as blank; two or more spaces do not.
                if (!"".equals(s) && !" ".equals(s) && !"null".equals(s)) {
                    result = false;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the active network counts if it uses one of these transports; it is not
            // checked for validated internet access.
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        result = true;
                    }
                }
            }
        } else {
            // Older devices fall back to the deprecated NetworkInfo connection state.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                result = true;
            }
        }

        return result;
    }

    public static void runUpdateTask(Context context, int rowId, int num) {
        // A new single-thread executor per call; shutdown lets the queued task finish and then
        // lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        WordUpdateTask updateTask = new WordUpdateTask(context);
        updateTask.setRowId(rowId);
        updateTask.setNumber(num);

        executorService.execute(updateTask);
        executorService.shutdown();
    }

    public static void runUpdateWithText(Context context, int rowId, String text) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        WordUpdateTask updateTask = new WordUpdateTask(context);
        updateTask.setRowId(rowId);
        // Text is only passed on when it is neither empty nor "null", so the task keeps its own
        // default otherwise.
        if (!isEmptyOrNull(text)) {
            updateTask.setText(text);
        }

        executorService.execute(updateTask);
        executorService.shutdown();
    }

    public static void runUpdateWithTextAndLevel(Context context, int rowId, String text, int num) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        WordUpdateTask updateTask = new WordUpdateTask(context);
        updateTask.setRowId(rowId);
        updateTask.setText(text);
        updateTask.setNumber(num);

        executorService.execute(updateTask);
        executorService.shutdown();
    }

    public static void runUpdateWithCallback(Context context, TaskCallback callback, int rowId, int num){
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The application context is passed so the background task does not hold on to an
        // Activity.
        WordUpdateTask updateTask = new WordUpdateTask(context.getApplicationContext());
        updateTask.setRowId(rowId);
        updateTask.setNumber(num);
        updateTask.setCallback(callback);

        executorService.execute(updateTask);
        executorService.shutdown();
    }

    /**
     * For example "Hello (formal), friend!" becomes "Hello  friend": the parentheses and
     * punctuation go, and the inner double space stays because trim only touches the ends.
     */
    public static String cleanText(String text) {
        // drops parenthesized parts and punctuation
        return text.replaceAll("\\([^)]*\\)", "").replaceAll("[,.?!]", "").trim();
    }

    /**
     * Returns the builder unshown so the caller can add buttons before showing it; checkedItem
     * selects the initially ticked row.
     */
    public static AlertDialog.Builder createChoiceDialog(Context context, String dialogTitle, CharSequence[] arrays, int checkedItem, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(dialogTitle);
        builder.setSingleChoiceItems(arrays, checkedItem, listener);
        return builder;
    }




}
