/*
 * Opens Seeall directly with the category in the See extra and checks its grid, title, ad, back
 * button, tap-through to Show and how it follows database changes. Expected names and counts are
 * read from the database with Support.read, so the checks hold for whatever each node contains.
 */
package prirotia.app.ethiowallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prirotia.app.ethiowallpaperhd.Support.read;
import static prirotia.app.ethiowallpaperhd.Support.tap;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SeeallTest {
    /**
     * The activity is built, made visible and idled so database callbacks and the posted ad load
     * have run before the caller looks.
     */
    static Seeall open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Seeall.class).putExtra("See", category);
        Seeall seeall = Robolectric.buildActivity(Seeall.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return seeall;
    }

    /**
     * A tall screen lets every Nature card be laid out, because the grid only has children for
     * cards in view.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void listsEveryEntryOfItsCategoryInAGridUnderItsTitle() {
        Seeall seeall = open("Nature");
        RecyclerView grid = seeall.findViewById(R.id.list);
        // Sets ignore order; the size check below also needs the entries' names to differ.
        Set<Object> names = new HashSet<>();
        for (Object entry : (List<?>) read("Nature")) {
            names.add(((Map<?, ?>) entry).get("name"));
        }
        Set<Object> shown = new HashSet<>();
        for (int c = 0; c < grid.getChildCount(); c++) {
            shown.add(((TextView) grid.getChildAt(c).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(names.size(), grid.getChildCount());
        assertEquals(names, shown);
        // Three columns, and the toolbar title is the category followed by Wallpapers.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Toolbar toolbar = seeall.findViewById(R.id.toolbar);
        assertEquals("Nature Wallpapers", toolbar.getTitle().toString());
        assertTrue(((TemplateView) seeall.findViewById(R.id.my_template)).getTag() instanceof NativeAd);

        // The navigation button shows up as an ImageButton child of the toolbar; clicking it must
        // finish Seeall.
        for (int c = 0; c < toolbar.getChildCount(); c++) {
            if (toolbar.getChildAt(c) instanceof ImageButton) {
                toolbar.getChildAt(c).performClick();
            }
        }
        assertTrue(seeall.isFinishing());
    }

    @Test
    public void aTappedCardOpensShowThatCountsTheViewOnThatEntry() throws Exception {
        // Points every Other entry at a local JPEG so Show, opened below, can load an image
        // without the network.
        String image = Support.jpeg("other");
        for (int k = 0; k < ((List<?>) read("Other")).size(); k++) {
            FirebaseDatabase.getInstance().getReference("Other/" + k + "/imageUrl").setValue(image);
        }
        Seeall seeall = open("Other");
        tap(seeall.findViewById(R.id.list), 2);

        Intent intent = shadowOf(seeall).getNextStartedActivity();
        int number = intent.getIntExtra("number", -1);
        Map<?, ?> entry = (Map<?, ?>) read("Other/" + number);
        assertEquals("Other", intent.getStringExtra("category"));
        assertEquals(entry.get("name"), intent.getStringExtra("name"));
        // Database numbers come back as Long and the extras as Integer, so the cast widens the
        // extra: a stored 7 is 7L on both sides.
        assertEquals(entry.get("view"), (long) (Integer) intent.getExtras().get("view"));
        assertEquals(entry.get("Like"), (long) (Integer) intent.getExtras().get("Like"));

        // Opening Show from this intent waits for the image; a visible card2 means it loaded, and
        // the entry's view count then rises by one.
        assertEquals(View.VISIBLE, ShowTest.open(intent).card2.getVisibility());
        assertEquals((Long) entry.get("view") + 1, read("Other/" + number + "/view"));
    }

    @Test
    public void aChangedCategoryRefillsTheGridWithEachEntryOnceAndAClosedGridStopsListening() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Seeall.class).putExtra("See", "New");
        ActivityController<Seeall> controller = Robolectric.buildActivity(Seeall.class, intent).setup();
        Seeall seeall = controller.get();
        FirebaseDatabase.getInstance().getReference("New/1/view").setValue(50);
        shadowOf(getMainLooper()).idle();
        int entries = ((List<?>) read("New")).size();
        // After the refill, keys holds one key per entry and the set shows none appears twice, so
        // the refill replaces the old keys.
        assertEquals(entries, seeall.keys.size());
        assertEquals(entries, new HashSet<Object>(seeall.keys).size());

        RecyclerView grid = seeall.findViewById(R.id.list);
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // After destroy, another change must leave the detached grid's adapter as it was.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("New/1/view").setValue(51);
        shadowOf(getMainLooper()).idle();
        assertSame(shown, grid.getAdapter());
    }
}
