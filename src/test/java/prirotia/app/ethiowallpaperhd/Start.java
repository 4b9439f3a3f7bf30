/*
 * Builds MainActivity on a wide, tall screen, lets eleven seconds of looper time pass, and prints
 * each home heading followed by the names of the cards laid out in its row, one line per row, to
 * standard error.
 */
package prirotia.app.ethiowallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Start`. Not a test, so
 * Surefire's default pattern leaves it out. A screen wide enough for every card of a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp")
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eleven seconds run past the ten-second countdown that stops the spinner and asks for an
        // ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Same heading and row order as HomeTest, so line i pairs heading i with row i.
        int[] headings = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5};
        int[] rows = {R.id.list1, R.id.list2, R.id.list3, R.id.list4, R.id.list5};
        StringBuilder screen = new StringBuilder("\n");
        for (int i = 0; i < rows.length; i++) {
            screen.append(((TextView) activity.findViewById(headings[i])).getText()).append(':');
            RecyclerView row = activity.findViewById(rows[i]);
            for (int c = 0; c < row.getChildCount(); c++) {
                View card = row.getChildAt(c);
                screen.append(" [").append(((TextView) card.findViewById(R.id.name)).getText()).append(']');
            }
            screen.append('\n');
        }
        System.err.print(screen);
    }
}
