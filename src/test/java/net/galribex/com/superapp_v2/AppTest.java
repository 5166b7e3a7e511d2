/*
 * Runs the app's screens under Robolectric, sending their HTTP traffic to a local feed server
 * through the JVM proxy properties set once per class. The shared helpers carry the timing.
 * waitFor alternates real sleeps with main-looper time so results from background downloads get
 * delivered. home builds a HomeActivity and waits until its list shows exactly the expected
 * titles, and next pops and checks the latest started intent. Each test drives one user flow,
 * through menu clicks, list taps, search input or direct calls. It checks the rows, toasts,
 * backgrounds and started intents that should follow.
 */
package net.galribex.com.superapp_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;

/** The app's screens and flows, run in Robolectric against the feed stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The titles HomeActivity should list when started without a url extra, in this order, because
     * list comparisons use List.equals.
     */
    static final List<String> DEFAULT_TITLES = Arrays.asList("Fresh bread", "City museum", "River walk");
    /**
     * The titles expected for the feed of cat=2400, whether it is reached through the url extra or
     * by tapping the second app in Master.
     */
    static final List<String> TITLES_2400 = Arrays.asList("Lentil soup", "Apple pie");

    @BeforeClass
    public static void startFeed() throws Exception {
        // HttpURLConnection honours http.proxyHost and http.proxyPort, so requests to the feed
        // host reach this local server. A port already given on the command line is left alone,
        // which lets a server started by hand through FeedServer.main be used; otherwise start(0)
        // picks a free port.
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(FeedServer.start(0).getAddress().getPort()));
        }
    }

    /**
     * Polls at most 200 times. Each round sleeps 50 ms of real time for background threads, then
     * runs 50 ms of main-looper time so posted results are delivered. That gives about 10 seconds
     * before the final assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the adapter's items by position. A list that has no adapter yet gives an empty list
     * instead of throwing, so waitFor can keep polling.
     */
    static List<Object> items(ListView lst) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; lst.getAdapter() != null && i < lst.getAdapter().getCount(); i++) {
            items.add(lst.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * setup() runs create, start and resume. The wait then covers any feed download the screen
     * starts, and fails unless the titles end up matching exactly, order included.
     */
    static HomeActivity home(Intent intent, List<String> titles) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> items(home.lst).equals(titles));
        return home;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls check launches one
     * by one in order. If nothing was started it returns null, and the assertion line fails with a
     * NullPointerException.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void start_splashOpensHomeWithItsExtrasAndCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time is enough to run the splash's post delayed by 1500 ms. A
        // plain launch has no extras, so none are forwarded to the home intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = next(splash, HomeActivity.class);
        assertNull(intent.getExtras());
        assertTrue(splash.isFinishing());
        home(intent, DEFAULT_TITLES);
    }

    @Test
    public void firstRunDownloadsDefaultFeed_orWithoutNetworkShowsEmptyList() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        View row = home.lst.getAdapter().getView(0, null, home.lst);
        assertEquals("Baked every morning in the old town.", text(row, R.id.txtdec));
        // With the table emptied and no active network, a new HomeActivity has nothing stored and
        // nothing to download. The test expects the connection toast, an empty list, and a banner
        // with no background, unlike the grey one it has once an ad has been asked for.
        home.db.Clear_db();
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Please Choose a internet Connection ... ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.lst.getAdapter().getCount());
        assertNull(home.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void rowsPersistAcrossResumeAndRestartWithoutDownload() throws Exception {
        home(new Intent(), DEFAULT_TITLES);
        ShadowToast.reset();
        // The toasts from the first run are cleared first. The second activity, paused and
        // resumed, must then show the stored rows at once, without waiting, and must show no toast
        // at all.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().pause().resume().get();
        assertEquals(DEFAULT_TITLES, items(again.lst));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void urlExtraReplacesRowsWithThatAppsFeed() throws Exception {
        home(new Intent(), DEFAULT_TITLES);
        // The second home() only passes once the list holds just the cat=2400 titles, so the
        // default rows must be replaced, not added to.
        home(new Intent().putExtra("url", "http://www.appfeed.example/superapp/jsonfile.php?cat=2400"), TITLES_2400);
    }

    @Test
    public void updateDownloadsCurrentFeedAgainAndReplacesRows() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        // The extra row is written straight to the table. After the update menu item, the list
        // must come back to exactly the default titles, so that row must be gone.
        home.db.addRow(new Listitem("Stale", "old", "", "0"));
        shadowOf(home).clickMenuItem(R.id.update);
        waitFor(() -> items(home.lst).equals(DEFAULT_TITLES));
    }

    @Test
    public void searchFiltersByTitle_emptyOrClosedListsAll_tapOpensDetailWithoutAd() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        Toolbar toolbar = home.findViewById(R.id.tool_bar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Submitting "walk" leaves one row, so the tap at position 0 refers to the filtered list.
        // Being the activity's first tap, it opens the detail at once. Clearing the query and
        // closing the search view must list all rows again, and so must Fill_lst(1, "") after a
        // filtered call.
        search.setQuery("walk", true);
        assertEquals(Arrays.asList("River walk"), items(home.lst));
        home.lst.performItemClick(null, 0, 0);
        assertEquals("River walk", next(home, DetailActivity.class).getStringExtra("tiltle"));
        search.setQuery("", false);
        search.setIconified(true);
        assertEquals(DEFAULT_TITLES, items(home.lst));
        home.Fill_lst(1, "walk");
        home.Fill_lst(1, "");
        assertEquals(DEFAULT_TITLES, items(home.lst));
    }

    @Test
    public void styleSwitchesRowLayoutAndBack() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        for (int orientation : new int[]{LinearLayout.VERTICAL, LinearLayout.HORIZONTAL}) {
            // Each click on the style item switches the row layout: the first makes rows vertical,
            // the second makes them horizontal again.
            shadowOf(home).clickMenuItem(R.id.style);
            assertEquals(orientation, ((LinearLayout) home.lst.getAdapter().getView(0, null, home.lst)).getOrientation());
        }
    }

    @Test
    public void evenTapShowsAdBeforeDetail_oddTapOpensDetailAtOnce() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        // Taps are told apart by their count, not their position. The first tap (position 1) opens
        // the detail at once. The second tap (position 0) starts popupads and nothing else until
        // two seconds of looper time pass, and only then the detail of that row. The description
        // is expected padded with two spaces on each side. The last wait lets the picture download
        // finish before the pixel at (24, 24) is checked.
        home.lst.performItemClick(null, 1, 1);
        assertEquals("City museum", next(home, DetailActivity.class).getStringExtra("tiltle"));
        home.lst.performItemClick(null, 0, 0);
        next(home, popupads.class);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next(home, DetailActivity.class)).setup().get();
        assertEquals("Fresh bread", text(detail.getWindow().getDecorView(), R.id.textname));
        assertEquals("  Baked every morning in the old town.  ", text(detail.getWindow().getDecorView(), R.id.txtdec));
        ImageView picture = detail.findViewById(R.id.imageView);
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(24, 24) == Color.rgb(21, 101, 192));
    }

    @Test
    public void favouriteRowIsDrawnOnGrey() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Two rows are stored before HomeActivity is built, and the adapter is read at once. The
        // row with fav "1" must be drawn on grey and the row with fav "0" with no background.
        db.addRow(new Listitem("Plain", "d", "", "0"));
        db.addRow(new Listitem("Favourite", "d", "", "1"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(home.lst.getAdapter().getView(0, null, home.lst).getBackground());
        ColorDrawable grey = (ColorDrawable) home.lst.getAdapter().getView(1, null, home.lst).getBackground();
        assertEquals(Color.parseColor("#b3b3b3"), grey.getColor());
    }

    @Test
    public void textScreensShowTextTitleFontUpArrowAndRtl() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        int[][] screens = {{R.id.about, R.id.txtabout, R.string.about_text}, {R.id.policy, R.id.textviewtitle, R.string.policy_text},
                {R.id.termsservice, R.id.txttrem, R.string.terms_text}, {R.id.copyrighted, R.id.copyrighted, R.string.copyrighted_text}};
        for (int[] screen : screens) {
            shadowOf(home).clickMenuItem(screen[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            AppCompatActivity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class), intent).setup().get();
            assertEquals(activity.getString(screen[2]), text(activity.getWindow().getDecorView(), screen[1]));
            assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
            Toolbar toolbar = activity.findViewById(R.id.tool_bar);
            TextView title = (TextView) toolbar.getChildAt(0);
            assertEquals(activity.getTitle(), title.getText());
            assertEquals("fonts/DroidKufi-Regular.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
            assertNotNull(toolbar.getNavigationIcon());
            assertEquals(HomeActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
        }
    }

    @Test
    public void storeLinksOpenMarket_orFallBackToWebWithoutStoreApp() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        String[] expected = {"market://details?id=net.galribex.com.superapp_v2", "market://search?q=Sample+Developer",
                "http://play.google.com/store/apps/details?id=net.galribex.com.superapp_v2", "https://play.google.com/store/search?q=Sample+Developer"};
        for (int i = 0; i < 4; i++) {
            // The first two clicks start market: intents even though nothing handles them. Before
            // the third, a browser for http and https is registered. checkActivities(true) then
            // makes starting an intent that nothing can handle throw, so the same menu items must
            // end in the web addresses instead. The two items alternate through i % 2.
            if (i == 2) {
                ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
                shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
                IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
                web.addCategory(Intent.CATEGORY_DEFAULT);
                web.addDataScheme("http");
                web.addDataScheme("https");
                shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            }
            shadowOf(home).clickMenuItem(i % 2 == 0 ? R.id.reatus : R.id.devfrm);
            assertEquals(expected[i], shadowOf(home).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void masterListsApps_tapEndsInThatAppsHomeList() throws Exception {
        Master master = Robolectric.buildActivity(Master.class).setup().get();
        // Master must list the app names served by the feed. Tapping the second one (position 1)
        // must pass through the splash and end on a home list of that app's rows, the cat=2400
        // titles.
        waitFor(() -> items(master.lst_all).equals(Arrays.asList("Super App", "Recipes")));
        master.lst_all.performItemClick(null, 1, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next(master, SplashActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home(next(splash, HomeActivity.class), TITLES_2400);
    }

    @Test
    public void homeHoldsBannerAndAsksForAnAd() throws Exception {
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        assertEquals(Color.LTGRAY, ((ColorDrawable) home.findViewById(R.id.adView).getBackground()).getColor());
    }

    @Test
    public void failedParseKeepsStoredRows_masterStopsAtEntryMissingAKey() throws Exception {
        String partial = "{\"deals\":[{\"title\":\"A\",\"detailes\":\"a\",\"picurl\":\"\",\"app_name\":\"A\",\"App_id\":\"1\"},"
                + "{\"title\":\"B\",\"app_name\":\"B\"},{\"title\":\"C\",\"detailes\":\"c\",\"picurl\":\"\",\"app_name\":\"C\",\"App_id\":\"3\"}]}";
        HomeActivity home = home(new Intent(), DEFAULT_TITLES);
        // Calling processFinish directly skips the network. A body that is not JSON, and one whose
        // second entry lacks detailes, picurl and App_id, must both leave the stored list as it
        // was. Master instead keeps the entries read before the bad one, so it lists only "A".
        home.processFinish("<html>Not Found</html>");
        assertEquals(DEFAULT_TITLES, items(home.lst));
        home.processFinish(partial);
        assertEquals(DEFAULT_TITLES, items(home.lst));
        Master master = Robolectric.buildActivity(Master.class).create().get();
        master.processFinish(partial);
        assertEquals(Arrays.asList("A"), items(master.lst_all));
    }
}
