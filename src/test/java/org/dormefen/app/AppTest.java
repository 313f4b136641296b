/*
 * Robolectric tests drive the app's screens and check which screen or intent each action starts.
 * They cover the toolbar menu, every menu item, the About and invite screens, and the search
 * screen. Before each test a DonorSite server starts on a free port and config.SITE_BASE_URL is
 * pointed at it, so searches are answered from its CSV data. After each test the server is
 * stopped. started() turns each started intent into one comparable string. search() polls the main
 * looper until the background fetch has posted its message.
 */
package org.dormefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.DonorSite;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private HttpServer site;

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back to build the
        // base URL.
        site = DonorSite.start(0);
        // This must be set before any search, because SearchActivity reads it when building its
        // link.
        config.SITE_BASE_URL = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so the layout and toolbar
        // exist before the test reads them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen started, or the intent's action, data, type and text. */
    private static String started(Activity from) {
        // Each call removes one intent from the queue, so every click is checked against its own
        // intent. When nothing was started this gives null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getDataString() + " " + intent.getType() + " " + intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheMainMenuInItsToolbar() {
        MainActivity home = open(MainActivity.class);
        // Runs the tasks queued on the main looper before the toolbar menu is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".MainActivity", home.getPackageManager().getLaunchIntentForPackage(home.getPackageName()).getComponent().getShortClassName());
        // The 6 matches the six items clicked in eachMenuItemStartsItsIntent.
        assertEquals(6, ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void eachMenuItemStartsItsIntent() {
        AboutActivity about = open(AboutActivity.class);
        // items and started are parallel arrays: clicking item i must start started[i].
        int[] items = {R.id.action_home, R.id.action_search, R.id.action_invitefriends, R.id.action_about, R.id.action_register, R.id.action_removenumber};
        String[] started = {".MainActivity", ".SearchActivity", ".InviteFriendsActivity", ".AboutActivity",
                "android.intent.action.VIEW http://lifeline-registry.example/register.php null null",
                "android.intent.action.VIEW http://lifeline-registry.example/remove.php null null"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(about).clickMenuItem(items[i]);
            assertEquals(started[i], started(about));
        }
    }

    @Test
    public void aboutShowsItsTextsAndBackGoesHome() {
        AboutActivity about = open(AboutActivity.class);
        View screen = about.getWindow().getDecorView();
        // Only the opening characters are compared, and substring throws if the text is shorter.
        assertEquals("Thank you", text(screen, R.id.aboutText).substring(0, 9));
        assertEquals("The contact", text(screen, R.id.disclaimerText).substring(0, 11));
        about.onBackPressed();
        assertEquals(".MainActivity", started(about));
    }

    @Test
    public void inviteSendsTheInvitationAndBackGoesHome() {
        InviteFriendsActivity invite = open(InviteFriendsActivity.class);
        invite.findViewById(R.id.btnInvite).performClick();
        // The first 61 characters cover the action, the null data, the text/plain type and "*Red
        // Blood Donors*"; the rest of the text is not checked.
        assertEquals("android.intent.action.SEND null text/plain *Red Blood Donors*", started(invite).substring(0, 61));
        invite.onBackPressed();
        assertEquals(".MainActivity", started(invite));
    }

    /** Searches for the group at groupIndex in a city of Tamil Nadu and waits for the message. */
    private static SearchActivity search(int groupIndex, String city) throws InterruptedException {
        SearchActivity search = open(SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        ((Spinner) screen.findViewById(R.id.inputBloodGroup)).setSelection(groupIndex);
        ((TextView) screen.findViewById(R.id.inputCountry)).setText("india");
        ((TextView) screen.findViewById(R.id.inputState)).setText("Tamil Nadu");
        ((TextView) screen.findViewById(R.id.inputCity)).setText(city);
        screen.findViewById(R.id.btnSearch).performClick();
        // Polls up to 100 times at 50 ms, about 5 seconds, and each idle runs a posted
        // showResults. A refused search posts nothing, so the loop runs to its end and the message
        // stays empty.
        for (int i = 0; i < 100 && text(screen, R.id.searchMessage).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return search;
    }

    private static String message(SearchActivity search) {
        return text(search.getWindow().getDecorView(), R.id.searchMessage);
    }

    private static View row(SearchActivity search, int position) {
        ListView list = search.findViewById(R.id.bloodResultList);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void searchListsTheMatchingDonorsAndKeepsTheSearch() throws Exception {
        // The spaces around the city test the trimming, and the lower-case "chennai" tests the
        // stub's case-insensitive match.
        SearchActivity search = search(6, " chennai ");
        assertEquals("2 donors found", message(search));
        assertEquals("Arun Kumar", text(row(search, 0), R.id.bloodName));
        assertEquals("O+ india Tamil Nadu chennai 2", SearchActivity.reqBloodGroup + " " + SearchActivity.reqCountry + " "
                + SearchActivity.reqState + " " + SearchActivity.reqCity + " " + SearchActivity.reqTotalResults);
        // The expected link shows the encoding: the "+" of O+ as %2B and the space in Tamil Nadu
        // as %20.
        assertEquals(config.SITE_BASE_URL + "search.php?bloodgroup=O%2B&country=india&state=Tamil%20Nadu&city=chennai", SearchActivity.reqWebShareLink);
    }

    @Test
    public void emptyCityIsRefusedWithoutRequest() throws Exception {
        // The static field still holds the previous test's link, so it is cleared first; an empty
        // value afterwards shows that no new link was built.
        SearchActivity.reqWebShareLink = "";
        SearchActivity search = search(6, "");
        assertNotNull(((TextView) search.findViewById(R.id.inputCity)).getError());
        // The joined string is empty only if both the link and the message are empty.
        assertEquals("", SearchActivity.reqWebShareLink + message(search));
    }

    @Test
    public void noMatchAndUnreachableSiteAreSaid() throws Exception {
        assertEquals("No donors found", message(search(0, "Chennai")));
        // With the server stopped, the connection fails, fetch returns null and the failure
        // message is shown.
        site.stop(0);
        assertEquals("Search failed, please try again", message(search(0, "Chennai")));
    }

    @Test
    public void phoneAndCallIconDialThatRowsPhone() throws Exception {
        SearchActivity search = search(6, "Chennai");
        for (int id : new int[] {R.id.bloodPhone, R.id.callPhone}) {
            // Row 1 is the second matching donor, and both the phone text and the call icon must
            // dial its number.
            row(search, 1).findViewById(id).performClick();
            assertEquals("android.intent.action.DIAL tel:9840022222 null null", started(search));
        }
    }

    @Test
    public void shareIconSendsTheDonorAndTheSearch() throws Exception {
        SearchActivity search = search(6, "Chennai");
        row(search, 1).findViewById(R.id.sharePhone).performClick();
        // The expected text takes the group, the donor's fields, reqTotalResults (2) and
        // reqWebShareLink, so it depends on the search that just ran.
        assertEquals("android.intent.action.SEND null text/plain *O+ Blood Donor Details*\n\nName : Priya Raman\nPhone Number : 9840022222\n"
                + "Location : Chennai, Tamil Nadu, india.\nClick below link to view All 2 Blood Donors. \n\n" + SearchActivity.reqWebShareLink,
                started(search));
    }
}
