/*
 * Checks Show, mostly as opened from a tap on the newest User card at home, whose image URL each
 * test first points at a small local JPEG. The helpers chain: loaded writes the JPEG, fromHome
 * stores its URI in the entry and taps the card, and open builds Show from that intent and waits
 * until the image loaded or failed. The checks then read counters back from the database, toasts,
 * log lines, preferences and files under DCIM/Wall.
 */
package prirotia.app.ethiowallpaperhd;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prirotia.app.ethiowallpaperhd.Support.idleUntil;
import static prirotia.app.ethiowallpaperhd.Support.read;
import static prirotia.app.ethiowallpaperhd.Support.tap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    /**
     * Database path of the entry fromHome opened, such as User/4 when User holds five entries;
     * tests read its counters from here.
     */
    String entry;

    /** The intent of a tap on the first card of home's User row, the newest entry, whose image is at url1. */
    Intent fromHome(String url1) {
        entry = "User/" + (((List<?>) read("User")).size() - 1);
        // The URL is written before home starts, so the card and the intent it sends already carry
        // it.
        FirebaseDatabase.getInstance().getReference(entry + "/imageUrl").setValue(url1);
        MainActivity activity = HomeTest.start();
        tap(activity.findViewById(R.id.list5), 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Show open(Intent intent) throws InterruptedException {
        Show show = Robolectric.buildActivity(Show.class, intent).setup().get();
        // Stops on either outcome: card2 shows once the image loaded, and image goes GONE once it
        // failed; otherwise it gives up after idleUntil's ten seconds.
        idleUntil(() -> show.card2.getVisibility() == View.VISIBLE || show.image.getVisibility() == View.GONE);
        return show;
    }

    /** Show of the newest User entry with its image loaded. */
    Show loaded(String name) throws Exception {
        return open(fromHome(Support.jpeg(name)));
    }

    static boolean adShown() {
        // The ad counts as shown only when a log under the tag Tag carries that exact message.
        return ShadowLog.getLogsForTag("Tag").stream().anyMatch(log -> log.msg.equals("The ad was shown"));
    }

    @Test
    public void aLoadedImageCountsAViewAndShowsTheButtonsAndAFailedOneShowsThePlaceholder() throws Exception {
        Intent intent = fromHome(Support.jpeg("online"));
        // Kept as long so views + 1 boxes to Long and equals the Long the database returns; an int
        // would box to Integer and fail.
        long views = intent.getIntExtra("view", -1);
        Show show = open(intent);
        assertEquals(views + 1, read(entry + "/view"));
        // The toast is the new count after a space: 7 views before gives " 8".
        assertEquals(" " + (views + 1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, show.card1.getVisibility());
        assertEquals(View.VISIBLE, show.card2.getVisibility());
        assertEquals(View.GONE, show.image1.getVisibility());

        // Same entry, now pointing at a file that doesn't exist: the placeholder image1 shows
        // instead, and the view count stays at views + 1.
        Show failed = open(fromHome(Uri.fromFile(new File("/nowhere/missing.jpg")).toString()));
        assertEquals(View.GONE, failed.image.getVisibility());
        assertEquals(View.VISIBLE, failed.image1.getVisibility());
        assertEquals(View.GONE, failed.card1.getVisibility());
        assertEquals(views + 1, read(entry + "/view"));
    }

    @Test
    public void aLikeCountsOnceForTheEntry() throws Exception {
        Intent intent = fromHome(Support.jpeg("like"));
        int likes = intent.getIntExtra("Like", -1);
        open(intent).card2.performClick();
        assertEquals(likes + 1L, read(entry + "/Like"));
        assertEquals("Image Is Liked", ShadowToast.getTextOfLatestToast());

        // A second Show for the same intent refuses the like, so the once rule holds across
        // activities.
        open(intent).card2.performClick();
        assertEquals("No More than 1 Liked", ShadowToast.getTextOfLatestToast());
        assertEquals(likes + 1L, read(entry + "/Like"));
    }

    @Test
    public void theMenuTogglesSaveAndFavouriteAndShowsAnAdItLoadedBefore() throws Exception {
        Show show = loaded("menu");
        // The first click opens the menu: save and favourite appear and the icon turns to cancel,
        // but no ad is shown yet.
        show.card1.performClick();
        assertEquals(View.VISIBLE, show.card3.getVisibility());
        assertEquals(View.VISIBLE, show.card4.getVisibility());
        assertEquals(R.drawable.cancel, shadowOf(show.img.getDrawable()).getCreatedFromResId());
        assertFalse(adShown());

        // Idling delivers the ad loaded in the meantime, so the closing click can show it.
        shadowOf(getMainLooper()).idle();
        show.card1.performClick();
        assertEquals(View.GONE, show.card3.getVisibility());
        assertEquals(View.GONE, show.card4.getVisibility());
        assertEquals(R.drawable.img, shadowOf(show.img.getDrawable()).getCreatedFromResId());
        assertTrue(adShown());
    }

    @Test
    public void saveAsksForThePermissionThenWritesTheWallpaper() throws Exception {
        Show show = loaded("save");
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Wall/" + show.name + ".jpg");
        show.card3.performClick();
        // Without the permission the click only asks for it and writes nothing.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(show).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved.exists());

        shadowOf(show.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        show.card3.performClick();
        assertTrue(saved.length() > 0);
        assertEquals("Image Successful Download.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouriteIsWrittenAndListedOnce() throws Exception {
        Show show = loaded("favourite");
        shadowOf(show.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        show.card4.performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Wall/" + show.name + ".jpg");
        assertTrue(saved.length() > 0);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(show);
        // The favourite is kept in default preferences as name0 and url0, with size counting the
        // entries; url0 is the saved file's path.
        assertEquals(show.name, preferences.getString("name0", null));
        assertEquals(saved.toString(), preferences.getString("url0", null));
        assertEquals(1, preferences.getInt("size", 0));

        // A second click is refused: size stays 1 and no name1 is written.
        show.card4.performClick();
        assertEquals("This image is exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, preferences.getInt("size", 0));
        assertNull(preferences.getString("name1", null));
    }

    @Test
    public void theFavouritesTabListsWhatWasSavedAndOpensItFromTheFile() throws Exception {
        Show show = loaded("tab");
        shadowOf(show.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        show.card4.performClick();

        MainActivity activity = HomeTest.start();
        activity.findViewById(R.id.tab_fav).performClick();
        shadowOf(getMainLooper()).idle();
        View row = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0);
        assertEquals(show.name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A drawable means favAdapter decoded the saved file at url0.
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());

        tap(activity.findViewById(R.id.list), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The ms extra marks a favourite opened from its file; that Show needs no wait, as its
        // image and menu button are there right after setup.
        assertEquals("ms", intent.getStringExtra("ms"));
        Show local = Robolectric.buildActivity(Show.class, intent).setup().get();
        assertNotNull(local.image.getDrawable());
        assertEquals(View.VISIBLE, local.card1.getVisibility());
        assertEquals(View.GONE, local.image1.getVisibility());
    }

    @Test
    public void theBackKeyShowsALoadedAdThenCloses() throws Exception {
        Show show = loaded("back");
        show.card1.performClick();
        // Lets the ad load before back is pressed.
        shadowOf(getMainLooper()).idle();
        show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(adShown());
        assertTrue(show.isFinishing());
    }

    @Test
    public void saveAndFavouriteMakeAMissingFolderAndReportAFailedWrite() throws Exception {
        Show show = loaded("folder");
        shadowOf(show.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File wall = new File(Environment.getExternalStorageDirectory(), "DCIM/Wall");
        File saved = new File(wall, show.name + ".jpg");
        // The folder must already exist and be empty here; removing it checks that save and
        // favourite each make it again.
        assertTrue(wall.delete());
        show.card3.performClick();
        assertTrue(saved.length() > 0);
        assertTrue(saved.delete() && wall.delete());
        show.card4.performClick();
        assertTrue(saved.length() > 0);

        // A plain file named Wall blocks the folder, so both writes fail and report it; size stays
        // at the 1 from the favourite above.
        assertTrue(saved.delete() && wall.delete() && wall.createNewFile());
        show.card3.performClick();
        assertEquals("Image Not Saved.", ShadowToast.getTextOfLatestToast());
        show.card4.performClick();
        assertEquals("Image Not Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(show).getInt("size", 0));
    }
}
