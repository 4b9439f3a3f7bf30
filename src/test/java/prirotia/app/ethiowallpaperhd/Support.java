/*
 * Static helpers for the tests. tap and read idle the main looper before returning, so a click's
 * handler or a database callback has already run; idleUntil keeps idling until a condition holds.
 */
package prirotia.app.ethiowallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: tap cards, wait for images, read the database. */
final class Support {
    private Support() {
    }

    /** A finger's tap in the middle of the card at position of a laid-out list. */
    static void tap(RecyclerView list, int position) {
        // Null if the card at that position is not laid out, which then throws; the list must be
        // measured and the card on screen.
        View card = list.getLayoutManager().findViewByPosition(position);
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart reach the card as a click; the coordinates are
        // relative to the list, as the card's bounds are.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper, in steps of time, until done or ten seconds are up. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 40 steps of 250 ms give ten seconds of looper time; the 20 ms real sleep leaves
        // background threads, such as Picasso's loads, time to post back.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    /** The value at path in the stand-in database, as the app's listeners get it. */
    static Object read(String path) {
        // A one-element array lets the anonymous listener hand the value out; it stays null if no
        // callback ran during the idle.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return value[0];
    }

    /** Writes a small JPEG and returns its file URI. */
    static String jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file).toString();
    }
}
