/*
 * Runs the AppUtils helpers that need a live Activity under Robolectric and checks their visible
 * effects: the activities they start, the views and dialogs they change, and the resources and
 * system services they read. Each test gets a fresh Activity and its shadow package manager.
 * Through that manager addApp registers fake apps for given intents, and the share and store tests
 * depend on which intents then resolve. Started activities are read back from the activity's
 * shadow in order, one per getNextStartedActivity call.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.language.learnindonesian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowResolveInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

    private Activity activity;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    private void addApp(Intent intent, String packageName) {
        // Registers the package as a handler for exactly this intent, with a class name formed
        // from the package so each fake app stays distinct.
        packages.addResolveInfoForIntent(intent, ShadowResolveInfo.newResolveInfo(packageName, packageName, packageName + ".Main"));
    }

    @Test
    public void shareTextOffersOnlyMatchingApps() {
        // Both apps answer the same plain-text share, but only the second is expected to be
        // chosen. The chooser must therefore wrap a single targeted intent and carry no extra
        // initial intents.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        addApp(share, "com.example.notes");
        addApp(share, "com.example.mail");
        AppUtils.shareText(activity, "rumah");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", target.getPackage());
        // The shared text is the store page of this app's own package, not the word that was
        // passed in.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                target.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void shareTextWithNoMatchingAppStartsNothing() {
        addApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.notes");
        AppUtils.shareText(activity, "rumah");
        // When only the first app handles the share, no chooser is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertStoreFallback(Runnable open, String market, String web) {
        // With checkActivities(true), startActivity throws when no installed app resolves the
        // intent, and the helper has to get past that for the web fallback to start.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web page resolves at first, so the first call must end on the web address. The
        // store app is added afterwards to show that the store address is preferred once it
        // resolves.
        addApp(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "com.example.browser");
        open.run();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        addApp(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), "com.example.store");
        open.run();
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openAppPageFallsBackToTheWeb() {
        assertStoreFallback(() -> AppUtils.openAppPage(activity, "com.example.app"),
                "market://details?id=com.example.app", "http://play.google.com/store/apps/details?id=com.example.app");
    }

    @Test
    public void openDeveloperPageFallsBackToTheWeb() {
        // Here the web fallback uses https and a search path, while the app page test expects http
        // and a details path.
        assertStoreFallback(() -> AppUtils.openDeveloperPage(activity),
                "market://search?q=pub: SampleDeveloper", "https://play.google.com/store/search?q=pub: SampleDeveloper");
    }

    private int backgroundColor(TextView view) {
        // getCurrent returns the drawable in use for the view's current state, and that drawable
        // must be a ColorDrawable for the cast to hold.
        return ((ColorDrawable) view.getBackground().getCurrent()).getColor();
    }

    @Test
    public void pulseViewHighlightsThenRestores() {
        TextView view = new TextView(activity);
        view.setTextSize(14f);
        // getTextSize returns pixels, so the size is captured after setTextSize(14f) and compared
        // in pixels at the end.
        float size = view.getTextSize();
        AppUtils.pulseView(view, 14f);
        assertEquals(activity.getColor(R.color.item_highlight), backgroundColor(view));
        // Idling the main looper for one second runs whatever pulseView scheduled within that
        // time, which must bring back the normal colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getColor(R.color.item_normal), backgroundColor(view));
        assertEquals(size, view.getTextSize(), 0.01f);
    }

    @Test
    public void createChoiceDialogShowsItsChoices() {
        AlertDialog dialog = AppUtils.createChoiceDialog(activity, "Level",
                new CharSequence[]{"Easy", "Hard"}, 1, null).show();
        assertTrue(dialog.isShowing());
        assertEquals("Level", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hard", list.getAdapter().getItem(1));
        // The single-choice list must start with the passed index checked.
        assertEquals(1, list.getCheckedItemPosition());
    }

    @Test
    public void screenSizeOfAnActivity() {
        // The test expects 320 by 470 for an activity on Robolectric's default display.
        assertEquals(320, AppUtils.getScreenWidth(activity));
        assertEquals(470, AppUtils.getScreenHeight(activity));
    }

    @Test
    public void isNetworkAvailableOnWifiOnly() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to the current active network, which is the network
        // the helper inspects.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        assertTrue(AppUtils.isNetworkAvailable(activity));
        // Once the active network info is cleared, the helper must report no network even though
        // capabilities are still set.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(activity));
    }

    @Test
    public void appDrawablesAndColours() {
        assertTrue(AppUtils.getDrawable(activity, R.drawable.selector_items) instanceof StateListDrawable);
        // The helper must return the resolved ARGB colour int, not the resource id.
        assertEquals(0xFFFFD54F, AppUtils.getColor(activity, R.color.item_highlight));
    }
}
