/*
 * Shows a three-column grid of wallpapers for the category named by the "See" extra, read from the
 * Realtime Database node of that name. Two value listeners watch the same reference. One rebuilds
 * a shuffled index list. The other refills parallel lists of names, thumbnails, owners, counts and
 * URLs in that shuffled order and installs a fresh adapter. A single tap on a cell sends that
 * position's values from the parallel lists to Show. A native ad is loaded once at creation, and
 * onDestroy detaches both listeners.
 */
package prirotia.app.ethiowallpaperhd;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class Seeall extends AppCompatActivity {
    RecyclerView recyclerView;
    CountDownTimer countDownTimer;
    /**
     * Parallel lists: index i in each list describes the same wallpaper, because one loop
     * iteration appends to all of them. A grid position indexes every list directly.
     */
    ArrayList viewCounts,names,thumbnails,owners,likeTexts,viewTexts,urls1;
    DatabaseReference mDatabaseRef;
    String see;
    Toolbar toolbar;
    /**
     * Scratch fields overwritten for each child in the grid loop. Only their copies in the lists
     * are used afterwards.
     */
    int size,views,like;
    String likeText,url,name,thumbnail,owner,viewText;
    ArrayList urls;
    ArrayList<String> entries;
    ArrayList keys;
    /**
     * Holds a permutation of 0..size-1, rebuilt whenever the node changes.
     */
    ArrayList<Integer> shuffledIndices;
    ValueEventListener sizeListener,gridListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeall);
        recyclerView=findViewById(R.id.list);
        showAd();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        viewCounts = new ArrayList();
        keys = new ArrayList();
        names = new ArrayList();
        thumbnails = new ArrayList();
        owners = new ArrayList();
        likeTexts = new ArrayList();
        viewTexts = new ArrayList();
        shuffledIndices = new ArrayList<Integer>();
        urls = new ArrayList();
        urls1 = new ArrayList();
        // The same extra is both the database path and the toolbar title, e.g. "Nature" gives the
        // title "Nature Wallpapers".
        see=getIntent().getStringExtra("See");
        toolbar.setTitle(see+" Wallpapers");

        mDatabaseRef = FirebaseDatabase.getInstance().getReference(see);
        load();
    }
    public void load(){

        sizeListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The cast expects the node to come back as a list, which happens when its
                // children are keyed 0, 1, 2 and so on. Only the size of the list is used.
                entries = (ArrayList<String>) snapshot.getValue();
                size=entries.size();
                // Cleared first so the list holds exactly one index per entry. Without this, each
                // change would append another run of indices.
                shuffledIndices.clear();
                for (int i = 0; i < entries.size(); i++) {
                    shuffledIndices.add(i);
                }
                // Shuffling gives a new random display order on every data change.
                // shuffledIndices maps a child's own index to the index that is shown, so with
                // three children shuffled to [2, 0, 1], child "0" displays entry 2.
                Collections.shuffle(shuffledIndices);
                for(int i=0; i<entries.size(); i++ ){
                    System.out.println(shuffledIndices.get(i));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // This listener is on the same reference as the one above. It looks up
        // shuffledIndices.get(index), so it relies on the shuffled sequence already holding an
        // entry for every key it iterates.
        gridListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every list is cleared so that each data change rebuilds them rather than
                // appending duplicates.
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeTexts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                for(DataSnapshot ds: dataSnapshot.getChildren()) {
                    // Each child key must parse as an integer below shuffledIndices.size(). A
                    // non-numeric key throws NumberFormatException.
                    int index = Integer.parseInt( ds.getKey() );
                    int key= shuffledIndices.get(index);
                    // Fields are read from the parent snapshot under the shuffled key rather than
                    // from ds, so the values come from the child the permutation points to.
                    name= dataSnapshot.child(""+key).child("name").getValue(String.class);
                    thumbnail= dataSnapshot.child(""+key).child("thumbnail").getValue(String.class);
                    url= dataSnapshot.child(""+key).child("imageUrl").getValue(String.class);
                    // Each child must hold numeric "Like" and "view" fields, because they are read
                    // straight into int fields.
                    like= dataSnapshot.child(""+key).child("Like").getValue(int.class);
                    owner= dataSnapshot.child(""+key).child("Owner").getValue(String.class);
                    views= dataSnapshot.child(""+key).child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewText = String.valueOf(views);
                    likeText = String.valueOf(like);
                    // The shuffled key is the database child index, which Show later uses to write
                    // likes and views.
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeTexts.add(likeText);
                    viewTexts.add(viewText);
                    urls.add(url);
                    urls1.add(url);
                }

                // The grid has three columns. The adapter is rebuilt from the refilled lists on
                // every data change.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),3);
                recyclerView.setLayoutManager(layoutManager);
                // The adapter receives only the display lists. URLs, keys and view counts stay
                // here for the tap handler.
                imageAdapter listAdapter = new imageAdapter(names,thumbnails,owners,likeTexts,viewTexts);
                recyclerView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
                startCountdown();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Registered once per load() call, not once per data change. It reads whatever the lists
        // hold at the moment of the tap.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns true only on a single tap-up, so scrolls and long presses open nothing.
            GestureDetector gestureDetector = new GestureDetector(Seeall.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    Intent intent = new Intent(Seeall.this,Show.class);
                    // Position comes from the adapter, which was built from these same lists, so
                    // every list is indexed in step.
                    intent.putExtra("name", names.get(position).toString());
                    // The "url" and "url1" extras carry the same value, because urls and urls1
                    // always receive identical entries.
                    intent.putExtra("url", urls.get(position).toString());
                    intent.putExtra("url1", urls1.get(position).toString());
                    intent.putExtra("category", see);
                    // The casts unbox the Integer values stored in the raw lists.
                    intent.putExtra("number", (int) keys.get(position));
                    intent.putExtra("view", (int) viewCounts.get(position));
                    // The like count travels as text, so it is parsed back into an int for Show.
                    intent.putExtra("Like", Integer.parseInt(likeTexts.get(position).toString()));
                    startActivity(intent);
                }

                // Always false, so the RecyclerView keeps receiving the gesture and scrolling
                // still works after a tap opens Show.
                return false;
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are detached so their callbacks no longer touch this activity's views
        // after it is destroyed.
        mDatabaseRef.removeEventListener(sizeListener);
        mDatabaseRef.removeEventListener(gridListener);
    }
    /**
     * Loads one native ad and hands it to the template view when it arrives. The default template
     * style is used.
     */
    public void showAd(){
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);

                    }
                })

                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public void startCountdown(){
        // Runs for 10000 ms and ticks every 50 ms, which is 200 ticks. A new timer starts on each
        // data change.
        countDownTimer=new CountDownTimer(10000,50) {

            public void onTick(long l) {

            }

            public void onFinish() {


            }
        }.start();
    }

}
