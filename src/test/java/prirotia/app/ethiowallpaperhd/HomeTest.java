/*
 * Drives the home fragment through MainActivity and checks its five rows, the tabs, the countdown
 * and the intents a tap starts. Expected values are read back from the database with Support.read,
 * so the checks follow whatever the nodes hold. Tests that change a node write it through
 * FirebaseDatabase and then idle the main looper so the listeners fire.
 */
package prirotia.app.ethiowallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prirotia.app.ethiowallpaperhd.Support.read;
import static prirotia.app.ethiowallpaperhd.Support.tap;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Parallel by index: row r shows node NODES[r] under heading HEADINGS[r], so list4 is Nature
     * and list5 is User.
     */
    static final String[] NODES = {"New", "Popular", "Other", "Nature", "User"};
    static final int[] HEADINGS = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5};
    static final int[] ROWS = {R.id.list1, R.id.list2, R.id.list3, R.id.list4, R.id.list5};

    /**
     * setup runs create, start and resume; idling then runs the queued main-thread work, such as
     * database callbacks, so the rows are filled before any check.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnHomeAndTheTabsSwitchBetweenHomeAndFavourites() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof home);
        assertTrue(((RecyclerView) activity.findViewById(R.id.list1)).getChildCount() > 0);

        activity.findViewById(R.id.tab_fav).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof fav);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mss).getVisibility());
        // Home's rows leave the view tree when fav replaces it, so findViewById finds none.
        assertNull(activity.findViewById(R.id.list1));

        activity.findViewById(R.id.tab_home).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof home);
    }

    @Test
    public void eachRowShowsCardsOfItsNodeAndTheCountdownStopsTheSpinnerAndAsksForAnAd() {
        MainActivity activity = start();
        for (int r = 0; r < ROWS.length; r++) {
            List<?> entries = (List<?>) read(NODES[r]);
            RecyclerView row = activity.findViewById(ROWS[r]);
            assertTrue(NODES[r], row.getChildCount() > 0);
            // Only laid-out cards are children, so this checks the visible ones, matched by name
            // because their order need not follow the node's list.
            for (int c = 0; c < row.getChildCount(); c++) {
                View card = row.getChildAt(c);
                String name = ((TextView) card.findViewById(R.id.name)).getText().toString();
                // A card whose name is in no entry of its node fails with AssertionError.
                Map<?, ?> entry = entries.stream().map(e -> (Map<?, ?>) e)
                        .filter(e -> name.equals(e.get("name"))).findFirst().orElseThrow(AssertionError::new);
                assertEquals(entry.get("Owner"), ((TextView) card.findViewById(R.id.owner)).getText().toString());
                // Like and view are numbers in the database, so toString gives the text the card
                // shows, such as 12 for a stored 12.
                assertEquals(entry.get("Like").toString(), ((TextView) card.findViewById(R.id.likes)).getText().toString());
                assertEquals(entry.get("view").toString(), ((TextView) card.findViewById(R.id.views)).getText().toString());
            }
        }
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe1);
        TemplateView template = activity.findViewById(R.id.my_template);
        // Before any clock advance the spinner still turns and no ad has been given to the
        // template.
        assertTrue(spinner.isRefreshing());
        assertNull(template.getTag());

        // Ten seconds of looper time run past the countdown; the template then holds a NativeAd as
        // its tag.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(spinner.isRefreshing());
        assertTrue(template.getTag() instanceof NativeAd);
    }

    @Test
    public void aCardTapOpensShowForThatEntry() {
        MainActivity activity = start();
        tap(activity.findViewById(R.id.list4), 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Show.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nature", intent.getStringExtra("category"));
        // number is the entry's index in the node, so Nature/number is the tapped entry; -1 would
        // mean the extra is absent.
        int number = intent.getIntExtra("number", -1);
        Map<?, ?> entry = (Map<?, ?>) read("Nature/" + number);
        assertEquals(entry.get("name"), intent.getStringExtra("name"));
        assertEquals(entry.get("imageUrl"), intent.getStringExtra("url"));
        assertEquals(entry.get("imageUrl"), intent.getStringExtra("url1"));
        assertEquals(((Number) entry.get("view")).intValue(), intent.getIntExtra("view", -1));
        assertEquals(((Number) entry.get("Like")).intValue(), intent.getIntExtra("Like", -1));
    }

    @Test
    public void aHeadingTapOpensSeeallForItsRow() {
        MainActivity activity = start();
        for (int r = 0; r < HEADINGS.length; r++) {
            activity.findViewById(HEADINGS[r]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees the one its
            // own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Seeall.class.getName(), intent.getComponent().getClassName());
            assertEquals(NODES[r], intent.getStringExtra("See"));
        }
    }

    @Test
    public void rowsOfNodesWithFewerThanSevenEntriesShowThemAll() {
        for (String node : new String[]{"Popular", "User"}) {
            // Replaces Popular and User with only their first three entries, keyed 0 to 2, before
            // home starts reading them.
            Map<String, Object> three = new LinkedHashMap<>();
            for (int k = 0; k < 3; k++) {
                three.put("" + k, ((List<?>) read(node)).get(k));
            }
            FirebaseDatabase.getInstance().getReference(node).setValue(three);
        }
        MainActivity activity = start();
        // list2 and list5 are the Popular and User rows; each must hold all three entries.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list2)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list5)).getAdapter().getItemCount());
    }

    @Test
    public void aChangedNodeRefillsItsRowThatATapOpensOnceAndAHiddenHomeStopsListening() {
        MainActivity activity = start();
        RecyclerView row = activity.findViewById(R.id.list1);
        // Refilling after this change must replace the cards, not add to them: the row still holds
        // six.
        FirebaseDatabase.getInstance().getReference("New/0/view").setValue(99);
        shadowOf(getMainLooper()).idle();
        assertEquals(6, row.getAdapter().getItemCount());
        tap(row, 0);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView.Adapter<?> shown = row.getAdapter();
        // Once fav replaces home, a further change must not reach the old row, so its adapter
        // stays the same object.
        activity.findViewById(R.id.tab_fav).performClick();
        shadowOf(getMainLooper()).idle();
        FirebaseDatabase.getInstance().getReference("New/0/view").setValue(100);
        shadowOf(getMainLooper()).idle();
        assertSame(shown, row.getAdapter());
    }
}
