/*
 * Keeps one fragment in R.id.container; the first launch and both tab listeners all go through
 * open, which swaps out whatever is shown.
 */
package prirotia.app.ethiowallpaperhd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The launcher: opens on the home tab, and the two tab labels below switch between home and the
 * favourites. Each switch makes a new fragment, so fav reads the saved favourites again.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.tab_home).setOnClickListener(v -> open(home.newInstance()));
        findViewById(R.id.tab_fav).setOnClickListener(v -> open(fav.newInstance()));
        // Skipped after recreation, when the fragment manager restores the fragment that was
        // shown; opening home again would replace a restored fav.
        if (savedInstanceState == null) {
            open(home.newInstance());
        }
    }

    void open(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
