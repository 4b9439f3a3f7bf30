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

/**
 * Lists every wallpaper of one category. The "See" extra names that category and is used both as
 * the database path and in the toolbar title.
 */
public class Seeall extends AppCompatActivity {
    RecyclerView recyclerView;
    CountDownTimer CDT;
    ArrayList values,items,items2,items3,items4,items5,urls;
    DatabaseReference mDatabaseRef;
    String see;
    Toolbar toolbar;
    int size,views,like;
    String likes,url,name,thumbnail,owner,viewss;
    ArrayList ur;
    ArrayList<String> values1;
    ArrayList values3;
    ArrayList<Integer> questionSequence;
    ValueEventListener sizeListener,gridListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeall);
        recyclerView=(RecyclerView) findViewById(R.id.list);
        show();
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        values = new ArrayList();
        values3 = new ArrayList();
        items = new ArrayList();
        items2 = new ArrayList();
        items3 = new ArrayList();
        items4 = new ArrayList();
        items5 = new ArrayList();
        questionSequence = new ArrayList<Integer>();
        ur = new ArrayList();
        urls = new ArrayList();
        see=getIntent().getStringExtra("See");
        toolbar.setTitle(see+" Wallpapers");

        mDatabaseRef = FirebaseDatabase.getInstance().getReference(see);
        newss();
    }
    public void newss(){

        sizeListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The category node is read as a list, so its children are keyed by position. The
                // list size sets how many shuffled positions are built.
                values1 = (ArrayList<String>) snapshot.getValue();
                size=values1.size();
                questionSequence.clear();
                for (int i = 0; i < values1.size(); i++) {
                    questionSequence.add(new Integer(i));
                }
                // Shuffling gives a new random display order on every data change.
                // questionSequence maps a child's own index to the index that is shown, so with
                // three children shuffled to [2, 0, 1], child "0" displays entry 2.
                Collections.shuffle(questionSequence);
                for(int i=0; i<values1.size(); i++ ){
                    System.out.println(questionSequence.get(i));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // This listener is on the same reference as the one above. It looks up
        // questionSequence.get(ki), so it relies on the shuffled sequence already holding an entry
        // for every key it iterates.
        gridListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                values.clear(); values3.clear(); items.clear(); items2.clear(); items3.clear(); items4.clear(); items5.clear(); ur.clear(); urls.clear();
                for(DataSnapshot ds: dataSnapshot.getChildren()) {
                    String key=ds.getKey();
                    // Child keys must be decimal strings such as "0" or "1". Any other key makes
                    // parseInt throw NumberFormatException.
                    int ki = Integer.parseInt( key );
                    int ka= questionSequence.get(ki);
                    name= dataSnapshot.child(""+ka).child("name").getValue(String.class);
                    thumbnail= dataSnapshot.child(""+ka).child("thumbnail").getValue(String.class);
                    url= dataSnapshot.child(""+ka).child("imageUrl").getValue(String.class);
                    like= dataSnapshot.child(""+ka).child("Like").getValue(int.class);
                    owner= dataSnapshot.child(""+ka).child("Owner").getValue(String.class);
                    views= dataSnapshot.child(""+ka).child("view").getValue(int.class);
                    // All these lists grow together, one entry per child. An adapter position
                    // therefore indexes the same wallpaper in each of them, and the tap handler
                    // below relies on that.
                    values.add(views);
                    viewss = String.valueOf(views);
                    likes = String.valueOf(like);
                    values3.add(ka);
                    items.add(name);
                    items2.add(thumbnail);
                    items3.add(owner);
                    items4.add(likes);
                    items5.add(viewss);
                    ur.add(url);
                    urls.add(url);
                }

                // The grid has three columns. The adapter is rebuilt from the refilled lists on
                // every data change.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),3);
                recyclerView.setLayoutManager(layoutManager);
                imageAdapter listAdapter = new imageAdapter(items,items2,items3,items4,items5);
                recyclerView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
                time();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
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
                // The detector returns true only on a single tap-up, so a scroll or fling never
                // opens Show. Returning false below leaves scrolling to the RecyclerView.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    Intent intent = new Intent(Seeall.this,Show.class);
                    intent.putExtra("name", items.get(position).toString());
                    // The "url" and "url1" extras carry the same value, because ur and urls always
                    // receive identical entries.
                    intent.putExtra("url", ur.get(position).toString());
                    intent.putExtra("url1", urls.get(position).toString());
                    intent.putExtra("category", see);
                    intent.putExtra("number", (int) values3.get(position));
                    intent.putExtra("view", (int) values.get(position));
                    intent.putExtra("Like", Integer.parseInt(items4.get(position).toString()));
                    startActivity(intent);
                }

                return false;
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabaseRef.removeEventListener(sizeListener);
        mDatabaseRef.removeEventListener(gridListener);
    }
    /**
     * Requests one native ad and renders it into the template view once it loads.
     */
    public void show(){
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
    public void time(){
        CDT=new CountDownTimer(10000,50) {

            public void onTick(long l) {

            }

            public void onFinish() {


            }
        }.start();
    }

}
