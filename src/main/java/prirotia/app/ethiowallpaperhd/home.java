/*
 * Builds a home screen of five horizontal wallpaper rows, one for each database node ("New",
 * "Popular", "Other", "Nature", "User"), and each row shows at most six entries. onCreateView
 * binds the views, points each see-all label at Seeall, then calls the five row methods. Each row
 * method registers two value listeners on its node: the first stores the entry count (and, except
 * for User, a shuffled index order), and the second reads entries through that count into local
 * parallel lists. Those lists back an imageAdapter and a tap handler that opens Show. Every row
 * load starts a ten-second countdown, and when it finishes it loads a native ad and stops the
 * refresh spinner. onDestroyView detaches all ten listeners.
 */
package prirotia.app.ethiowallpaperhd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
 * Per-row state lives in numbered fields, and the suffix decides the row. The unsuffixed set
 * belongs to "New", 2 to "Popular", 3 to "Other", 4 to "Nature" and 5 to "User". So mDatabaseRef3,
 * size3, bound3, sizeListener3, rowListener3 and recyclerView3 all serve "Other", while
 * recyclerView4 serves "Nature". Both listeners of a row sit on the same reference and talk only
 * through these fields and the local lists in the row method.
 */
@SuppressLint("ValidFragment")
public class home extends Fragment{

    /**
     * Each reference points at one top-level node of the default database. It is set when its row
     * method runs and is read again in onDestroyView to detach that row's listeners.
     */
    DatabaseReference mDatabaseRef;
    DatabaseReference mDatabaseRef2;
    DatabaseReference mDatabaseRef3;
    DatabaseReference mDatabaseRef4;
    DatabaseReference mDatabaseRef5;
           /**
            * From name to likeText, these are scratch values overwritten for every entry that any
            * row's listener reads. Only the per-row local lists keep results.
            */
           String name;
            String thumbnail;
            String url;
            int like;
            String owner;
            int views;
            String viewText;
            String likeText;
            /**
             * The last list value read from each node. Only its size is used, to set the matching
             * sizeN. entries is shared by other() and user(), so it holds whichever of the two
             * nodes reported last.
             */
            ArrayList <String> newEntries;
            ArrayList <String> popularEntries;
            ArrayList <String> natureEntries;
            ArrayList <String> entries;
            /**
             * Bound to list1 to list5. recyclerView holds "New", 2 holds "Popular", 3 holds
             * "Other", 4 holds "Nature" and 5 holds "User". A row's listener reads getAdapter()
             * being null as the sign of its first load.
             */
            RecyclerView recyclerView;
            RecyclerView recyclerView2;
            RecyclerView recyclerView3;
            RecyclerView recyclerView4;
            RecyclerView recyclerView5;
            ArrayList<Integer> mss;
            ArrayList card;
            ArrayList cardimg;
            /**
             * Each sizeN/boundN pair belongs to one row. sizeN is the row's entry count, and
             * boundN = sizeN - 7 is the exclusive lower bound of that row's read loop, so a row
             * shows at most six cards.
             */
            int size;
            int size2;
            int size3;
            int size4;
            int size5;
            int bound;
            int bound2;
            int bound3;
            int bound4;
            int bound5;
            int ans;
            /**
             * See-all labels. s3 opens the "Other" list and s4 opens "Nature", which matches
             * recyclerView3 and recyclerView4 rather than the onCreateView call order.
             */
            TextView s1,s2,s3,s4,s5;
            /**
             * Native ad view from the layout. It is filled asynchronously by showAd() once an ad
             * loads.
             */
            TemplateView template;
            /**
             * Pull-to-refresh container used here only as a loading spinner. It is turned on in
             * onCreateView and off in a countdown's onFinish, and no refresh listener is set on
             * it.
             */
            SwipeRefreshLayout swipeRefreshLayout;
            /**
             * Holds only the most recently started timer. Earlier timers are not cancelled when it
             * is overwritten.
             */
            CountDownTimer countDownTimer;
            /**
             * First listener of each row, which writes the row's size, bound and (except for User)
             * shuffled order. It is kept so onDestroyView can remove it.
             */
            ValueEventListener sizeListener,sizeListener2,sizeListener3,sizeListener4,sizeListener5;
            /**
             * Second listener of each row, which builds the cards from the snapshot. It is kept so
             * onDestroyView can remove it.
             */
            ValueEventListener rowListener,rowListener2,rowListener3,rowListener4,rowListener5;

            /**
             * Factory for a fresh fragment with no arguments. All state comes from the database
             * listeners started in onCreateView.
             */
            static Fragment  newInstance(){
                return new home();
            }

                /**
                 * Inflates the layout, looks up every view the row listeners and timers touch,
                 * wires the five see-all labels, then starts the five rows. The views must be
                 * bound before the row methods run, because the listeners and showAd() dereference
                 * these fields.
                 */
                @SuppressLint("WrongViewCast")
                @Nullable
                @Override
                public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
                {
                    // attachToRoot is false because the fragment framework attaches the returned
                    // view to the container itself.
                    View v = inflater.inflate(R.layout.home, container, false);
                    recyclerView= v.findViewById(R.id.list1);
                    recyclerView2= v.findViewById(R.id.list2);
                    recyclerView3= v.findViewById(R.id.list3);
                    recyclerView4= v.findViewById(R.id.list4);
                    recyclerView5= v.findViewById(R.id.list5);
                    template =  v.findViewById(R.id.my_template);
                    swipeRefreshLayout = v.findViewById(R.id.swipe1);
                    // Only startCountdown()'s onFinish turns the spinner off, so it spins for at
                    // least ten seconds after the first row loads.
                    swipeRefreshLayout.setRefreshing(true);
                    // Each label starts Seeall with a "See" extra that names the category to list.
                    s1=v.findViewById(R.id.s1);
                    s2=v.findViewById(R.id.s2);
                    s3=v.findViewById(R.id.s3);
                    s4=v.findViewById(R.id.s4);
                    s5=v.findViewById(R.id.s5);
                    s1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),Seeall.class);
                            intent.putExtra("See","New");
                            startActivity(intent);
                        }
                    }); s2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                    // "Popular" matches the node read by popular() and shown in recyclerView2.
                    Intent intent = new Intent(getActivity(),Seeall.class);
                    intent.putExtra("See","Popular");
                    startActivity(intent);
                        }
                    });
                    // s4 sends "Nature", the node behind recyclerView4.
                    s4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),Seeall.class);
                            intent.putExtra("See","Nature");
                            startActivity(intent);
                        }
                    });
                    // s3 sends "Other", the node behind recyclerView3.
                    s3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),Seeall.class);
                            intent.putExtra("See","Other");
                            startActivity(intent);
                        }
                    });
                    // s5 sends "User", the node behind recyclerView5.
                    s5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),Seeall.class);
                            intent.putExtra("See","User");
                            startActivity(intent);
                        }
                    });
                    card = new ArrayList<Integer>();
                    mss = new ArrayList<Integer>();
                    // Each call only registers listeners and returns at once. The rows fill later,
                    // in whatever order the database answers, so the return below happens with all
                    // five lists still empty.
                    newWallpapers();
                    popular();
                    other();
                    nature();
                    user();

                return v;
                }

     /**
      * Shows up to six randomly chosen entries of the "New" node. The size listener fills
      * shuffledIndices with a random permutation of 0..size-1. The row listener walks positions
      * size-1 down to bound+1 of that permutation, and each value is the child key it reads. The
      * final locals are captured by both listeners and the tap handler, and they persist across
      * data changes because only their contents are cleared and refilled.
      */
     public void newWallpapers(){
        // shuffled indices of the category's entries
        final ArrayList<Integer> shuffledIndices = new ArrayList<>();
        // Parallel lists. Index k in every list describes the card at adapter position k, and the
        // tap handler relies on that alignment.
        final ArrayList<Integer> viewCounts = new ArrayList<>();
        final ArrayList<Integer> keys = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> thumbnails = new ArrayList<String>();
        final ArrayList<String> owners = new ArrayList<String>();
        final ArrayList<Integer> likeCounts = new ArrayList<Integer>();
        final ArrayList<String> viewTexts = new ArrayList<String>();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<String> urls1 = new ArrayList<String>();
        // Root-level path. Both listeners below attach to this same reference.
        mDatabaseRef = FirebaseDatabase.getInstance().getReference("New");
         // Fires once with the current value and again on every change to the node, so size, bound
         // and the shuffle are recomputed each time.
         sizeListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
             @Override
             public void onDataChange(DataSnapshot dataSnapshot) {
                 // The cast expects the node to come back as a list. Only size() is called, so the
                 // element type is never checked.
                 newEntries= (ArrayList<String>) dataSnapshot.getValue();
                 size=newEntries.size();
                 // Worked example: size 10 gives bound 3, so the loop below runs i = 9 down to 4,
                 // which is six entries. bound is an exclusive lower bound.
                 bound=size-7;
                 // Cleared first so a later change rebuilds the permutation instead of appending
                 // to the old one.
                 shuffledIndices.clear();
                 for (int i=0;i<newEntries.size();i++){
                     shuffledIndices.add(i);
                 }
                 // The shuffle is redone on every change, so any update to the node picks a new
                 // random six.
                 Collections.shuffle(shuffledIndices);
                 // Prints the permutation to standard output. It changes no state.
                 for (int j=0;j<newEntries.size();j++) {
                     System.out.println(shuffledIndices.get(j));
         }
             }
             // A cancelled read changes nothing: the row keeps whatever it last showed and the
             // spinner waits for an earlier countdown.
             @Override
             public void onCancelled(DatabaseError databaseError) {

             }
         });
         // Fires with the whole node snapshot and rebuilds the row from it on each change.
         rowListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Captured before setAdapter below, so it is true only on the very first rebuild.
                // That limits the touch listener to one per row.
                boolean firstLoad=recyclerView.getAdapter()==null;
                // All nine lists are emptied so a rebuild does not stack new cards after old ones.
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeCounts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                // Reads size, bound and shuffledIndices, which the listener above sets. With their
                // default values of 0 the loop runs zero times and the row stays empty.
                for (int i=size-1;i>bound&&i>=0;i--){
                    // key is the entry's key inside the node, not its place in the row.
                    int key=shuffledIndices.get(i);
                    // "" + key turns the int into a child key, so key 5 reads child "5" and then
                    // its fields.
                    like = dataSnapshot.child("" + key).child("Like").getValue(int.class);
                    name = dataSnapshot.child("" + key).child("name").getValue(String.class);
                    thumbnail = dataSnapshot.child("" + key).child("thumbnail").getValue(String.class);
                    url = dataSnapshot.child("" + key).child("imageUrl").getValue(String.class);
                    owner = dataSnapshot.child("" + key).child("Owner").getValue(String.class);
                    views = dataSnapshot.child("" + key).child("view").getValue(int.class);
                    // The count is kept twice: as an int for the "view" extra and as a string
                    // (viewTexts) for the adapter.
                    viewCounts.add(views);
                    viewText=String.valueOf(views);
                    likeText=String.valueOf(like);
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeCounts.add(like);
                    viewTexts.add(viewText);
                    urls.add(url);
                    // urls and urls1 both hold the entry's imageUrl. They feed the "url" and
                    // "url1" extras.
                    urls1.add(url);
                }
                // A new horizontal manager on each rebuild. The adapter is also recreated below
                // rather than updated.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter receives only the names, thumbnails, owners, likes and view strings.
                // keys, viewCounts and the url lists stay here for the tap handler.
                RecyclerView.Adapter adapter = new imageAdapter( names,thumbnails,owners,likeCounts,viewTexts);
                recyclerView.setAdapter(adapter);
                // The adapter is brand new, so this notify adds nothing beyond what setAdapter
                // already triggers.
                adapter.notifyDataSetChanged();
               // Called on every rebuild, so each data change on any row starts another ten-second
               // timer.
               startCountdown();
                // The anonymous listener reads the captured lists at tap time, so one listener
                // added on the first load still sees later rebuilds.
                if (firstLoad) recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    // onSingleTapUp returns true, so onTouchEvent reports true only for the up
                    // event of a plain tap. Scrolls and long presses fall through.
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        // Looks up the card under the touch. A touch between cards gives null and
                        // is ignored.
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            // The adapter position doubles as the index into the parallel lists,
                            // because the adapter was built from names in the same order.
                            int position = rv.getChildAdapterPosition(child);

                            // Opens the detail screen with the entry's category and child key
                            // ("number") so that screen can locate the entry, plus the values
                            // already read here.
                            Intent intent = new Intent(getActivity(), Show.class);
                            intent.putExtra("name", names.get(position));
                            intent.putExtra("category","New");
                            // The cast unboxes the Integer so the int overload of putExtra stores
                            // it.
                            intent.putExtra("number", (int) keys.get(position));
                            intent.putExtra("url", urls.get(position));
                            intent.putExtra("url1", urls1.get(position));
                            intent.putExtra("view", (int) viewCounts.get(position));
                            intent.putExtra("Like", (int) likeCounts.get(position));
                            startActivity(intent);
                   }
                        // Always false, so the RecyclerView never takes over the gesture and
                        // scrolling and child handling continue. The tap is acted on above without
                        // consuming it.
                        return false;
                    }
                    // Never called, because onInterceptTouchEvent never returns true.
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }
            // As with the size listener, a failed read leaves the row as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Same scheme as newWallpapers for the "Popular" node, filling recyclerView2 and using size2,
     * bound2 and popularEntries.
     */
    public void popular(){
        // shuffled indices of the category's entries
        final ArrayList<Integer> shuffledIndices = new ArrayList<>();
        final ArrayList<Integer> viewCounts = new ArrayList<>();
        final ArrayList<Integer> keys = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> thumbnails = new ArrayList<String>();
        final ArrayList<String> owners = new ArrayList<String>();
        final ArrayList<Integer> likeCounts = new ArrayList<Integer>();
        final ArrayList<String> viewTexts = new ArrayList<String>();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<String> urls1 = new ArrayList<String>();
        // Root-level "Popular" node, shared by both listeners below.
        mDatabaseRef2 = FirebaseDatabase.getInstance().getReference("Popular");
        sizeListener2 = mDatabaseRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // As in newWallpapers, only the list size is used.
                popularEntries= (ArrayList<String>) dataSnapshot.getValue();
                size2=popularEntries.size();
                bound2=size2-7;
                shuffledIndices.clear();
                for (int i=0;i<popularEntries.size();i++){
                    shuffledIndices.add(i);
                }
                Collections.shuffle(shuffledIndices);
                for (int j=0;j<popularEntries.size();j++) {
                    System.out.println(shuffledIndices.get(j));
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Same rebuild as in newWallpapers, writing into recyclerView2 and tagging taps with
        // "Popular".
        rowListener2 = mDatabaseRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean firstLoad=recyclerView2.getAdapter()==null;
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeCounts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                // Depends on size2, bound2 and shuffledIndices from the listener above. Example:
                // size2 10 reads shuffled positions 9 down to 4.
                for (int i=size2-1;i>bound2&&i>=0;i--){
                    int key=shuffledIndices.get(i);
                    name = dataSnapshot.child("" + key).child("name").getValue(String.class);
                    thumbnail = dataSnapshot.child("" + key).child("thumbnail").getValue(String.class);
                    url = dataSnapshot.child("" + key).child("imageUrl").getValue(String.class);
                    like = dataSnapshot.child("" + key).child("Like").getValue(int.class);
                    owner = dataSnapshot.child("" + key).child("Owner").getValue(String.class);
                    views = dataSnapshot.child("" + key).child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewText=String.valueOf(views);
                    likeText=String.valueOf(like);
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeCounts.add(like);
                    viewTexts.add(viewText);
                    urls.add(url);
                    urls1.add(url);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView2.setLayoutManager(linearLayoutManager);
                RecyclerView.Adapter adapter = new imageAdapter( names,thumbnails,owners,likeCounts,viewTexts);
                recyclerView2.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                startCountdown();
                // firstLoad keeps this to one touch listener for recyclerView2.
                if (firstLoad) recyclerView2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            int position = rv.getChildAdapterPosition(child);

                            Intent intent = new Intent(getActivity(), Show.class);
                            intent.putExtra("name", names.get(position));
                            // Taps from this row send "Popular", the node the key came from.
                            intent.putExtra("category","Popular");
                            intent.putExtra("number", (int) keys.get(position));
                            intent.putExtra("url", urls.get(position));
                            intent.putExtra("url1", urls1.get(position));
                            intent.putExtra("view", (int) viewCounts.get(position));
                            intent.putExtra("Like", (int) likeCounts.get(position));
                            startActivity(intent);
                        }
                        return false;
                    }
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Same scheme as newWallpapers for the "Nature" node, filling recyclerView4 and using size4,
     * bound4 and natureEntries.
     */
    public void nature(){

        // shuffled indices of the category's entries
        final ArrayList<Integer> shuffledIndices = new ArrayList<>();
        final ArrayList<Integer> viewCounts = new ArrayList<>();
        final ArrayList<Integer> keys = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> thumbnails = new ArrayList<String>();
        final ArrayList<String> owners = new ArrayList<String>();
        final ArrayList<Integer> likeCounts = new ArrayList<Integer>();
        final ArrayList<String> viewTexts = new ArrayList<String>();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<String> urls1 = new ArrayList<String>();
        // Root-level "Nature" node, shown in recyclerView4.
        mDatabaseRef4 = FirebaseDatabase.getInstance().getReference("Nature");
        sizeListener4 = mDatabaseRef4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Sets natureEntries, size4 and bound4. Example: 4 entries gives bound4 -3, so the
                // row loop reads positions 3 down to 0, which is all four.
                natureEntries= (ArrayList<String>) dataSnapshot.getValue();
                size4=natureEntries.size();
                bound4=size4-7;
                shuffledIndices.clear();
                for (int i=0;i<natureEntries.size();i++){
                    shuffledIndices.add(i);
                }
                Collections.shuffle(shuffledIndices);
                for (int j=0;j<natureEntries.size();j++) {
                    System.out.println(shuffledIndices.get(j));
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Same rebuild as in newWallpapers, for recyclerView4.
        rowListener4 = mDatabaseRef4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean firstLoad=recyclerView4.getAdapter()==null;
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeCounts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                // Depends on size4, bound4 and shuffledIndices from the listener above. Example:
                // size4 10 reads shuffled positions 9 down to 4.
                for (int i=size4-1;i>bound4&&i>=0;i--){
                    int key=shuffledIndices.get(i);
                    name = dataSnapshot.child("" + key).child("name").getValue(String.class);
                    thumbnail = dataSnapshot.child("" + key).child("thumbnail").getValue(String.class);
                    url = dataSnapshot.child("" + key).child("imageUrl").getValue(String.class);
                    like = dataSnapshot.child("" + key).child("Like").getValue(int.class);
                    owner = dataSnapshot.child("" + key).child("Owner").getValue(String.class);
                    views = dataSnapshot.child("" + key).child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewText=String.valueOf(views);
                    likeText=String.valueOf(like);
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeCounts.add(like);
                    viewTexts.add(viewText);
                    urls.add(url);
                    urls1.add(url);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView4.setLayoutManager(linearLayoutManager);
                RecyclerView.Adapter adapter = new imageAdapter( names,thumbnails,owners,likeCounts,viewTexts);
                recyclerView4.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                startCountdown();
                // One touch listener for recyclerView4, added on its first rebuild.
                if (firstLoad) recyclerView4.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            int position = rv.getChildAdapterPosition(child);

                            Intent intent = new Intent(getActivity(), Show.class);
                            intent.putExtra("name", names.get(position));
                            // Taps here send "Nature" as the category.
                            intent.putExtra("category","Nature");
                            intent.putExtra("number", (int) keys.get(position));
                            intent.putExtra("url", urls.get(position));
                            intent.putExtra("url1", urls1.get(position));
                            intent.putExtra("view", (int) viewCounts.get(position));
                            intent.putExtra("Like", (int) likeCounts.get(position));
                            startActivity(intent);
                        }
                        return false;
                    }
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Unlike the other rows there is no shuffle here. The row takes the highest keys, largest
     * first. Example: size5 10 gives bound5 3, so i and key run 9 down to 4.
     */
    public void user(){
        // No shuffledIndices list here, because keys come straight from the loop counter.
        final ArrayList<Integer> viewCounts = new ArrayList<>();
        final ArrayList<Integer> keys = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> thumbnails = new ArrayList<String>();
        final ArrayList<String> owners = new ArrayList<String>();
        final ArrayList<Integer> likeCounts = new ArrayList<Integer>();
        final ArrayList<String> viewTexts = new ArrayList<String>();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<String> urls1 = new ArrayList<String>();
        // Root-level "User" node, shown in recyclerView5.
        mDatabaseRef5 = FirebaseDatabase.getInstance().getReference("User");
        sizeListener5 = mDatabaseRef5.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // entries is also written by other(). This row uses it only to set size5 and
                // bound5.
                entries= (ArrayList<String>) dataSnapshot.getValue();
                size5=entries.size();
                bound5=size5-7;
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Builds recyclerView5 from the snapshot using size5 and bound5 alone.
        rowListener5 = mDatabaseRef5.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean firstLoad=recyclerView5.getAdapter()==null;
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeCounts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                // Runs off size5 and bound5, which the listener above sets. Before that runs, both
                // are 0 and the row stays empty.
                for (int i=size5-1;i>bound5&&i>=0;i--){
                    // Key equals position, so the cards are the child keys from size5-1 down.
                    // Example: size5 3 gives bound5 -4, and the loop reads keys 2, 1 and 0.
                    int key=i;
                    name = dataSnapshot.child("" + key).child("name").getValue(String.class);
                    thumbnail = dataSnapshot.child("" + key).child("thumbnail").getValue(String.class);
                    url = dataSnapshot.child("" + key).child("imageUrl").getValue(String.class);
                    like = dataSnapshot.child("" + key).child("Like").getValue(int.class);
                    owner = dataSnapshot.child("" + key).child("Owner").getValue(String.class);
                    views = dataSnapshot.child("" + key).child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewText=String.valueOf(views);
                    likeText=String.valueOf(like);
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeCounts.add(like);
                    viewTexts.add(viewText);
                    urls.add(url);
                    urls1.add(url);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView5.setLayoutManager(linearLayoutManager);
                // Adapter order is descending key order, which is the order the keys list holds
                // for the tap handler.
                RecyclerView.Adapter adapter = new imageAdapter( names,thumbnails,owners,likeCounts,viewTexts);
                recyclerView5.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                startCountdown();
                // One touch listener for recyclerView5, added on its first rebuild.
                if (firstLoad) recyclerView5.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            int position = rv.getChildAdapterPosition(child);

                            Intent intent = new Intent(getActivity(), Show.class);
                            intent.putExtra("name", names.get(position));
                            // Taps here send "User" and the unshuffled key.
                            intent.putExtra("category","User");
                            intent.putExtra("number", (int) keys.get(position));
                            intent.putExtra("url", urls.get(position));
                            intent.putExtra("url1", urls1.get(position));
                            intent.putExtra("view", (int) viewCounts.get(position));
                            intent.putExtra("Like", (int) likeCounts.get(position));
                            startActivity(intent);
                        }
                        return false;
                    }
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Same scheme as newWallpapers for the "Other" node, filling recyclerView3. The count comes from
     * the field entries, which user() also writes.
     */
    public void other(){
        // shuffled indices of the category's entries
        final ArrayList<Integer> shuffledIndices = new ArrayList<>();
        final ArrayList<Integer> viewCounts = new ArrayList<>();
        final ArrayList<Integer> keys = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> thumbnails = new ArrayList<String>();
        final ArrayList<String> owners = new ArrayList<String>();
        final ArrayList<Integer> likeCounts = new ArrayList<Integer>();
        final ArrayList<String> viewTexts = new ArrayList<String>();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<String> urls1 = new ArrayList<String>();
        // Root-level "Other" node, shown in recyclerView3.
        mDatabaseRef3 = FirebaseDatabase.getInstance().getReference("Other");
        sizeListener3 = mDatabaseRef3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Writes the shared entries field, then reads its size at once, so user()
                // overwriting entries later does not change size3.
                entries= (ArrayList<String>) dataSnapshot.getValue();
                size3=entries.size();
                bound3=size3-7;
                shuffledIndices.clear();
                for (int i=0;i<entries.size();i++){
                    shuffledIndices.add(i);
                }
                Collections.shuffle(shuffledIndices);
                for (int j=0;j<entries.size();j++) {
                    System.out.println(shuffledIndices.get(j));
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Same rebuild as in newWallpapers, for recyclerView3.
        rowListener3 = mDatabaseRef3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean firstLoad=recyclerView3.getAdapter()==null;
                viewCounts.clear(); keys.clear(); names.clear(); thumbnails.clear(); owners.clear(); likeCounts.clear(); viewTexts.clear(); urls.clear(); urls1.clear();
                // Depends on size3, bound3 and shuffledIndices from the listener above. Example:
                // size3 10 reads shuffled positions 9 down to 4.
                for (int i=size3-1;i>bound3&&i>=0;i--){
                    int key=shuffledIndices.get(i);
                    name = dataSnapshot.child("" + key).child("name").getValue(String.class);
                    thumbnail = dataSnapshot.child("" + key).child("thumbnail").getValue(String.class);
                    url = dataSnapshot.child("" + key).child("imageUrl").getValue(String.class);
                    like = dataSnapshot.child("" + key).child("Like").getValue(int.class);
                    owner = dataSnapshot.child("" + key).child("Owner").getValue(String.class);
                    views = dataSnapshot.child("" + key).child("view").getValue(int.class);
                    viewCounts.add(views);
                    viewText=String.valueOf(views);
                    likeText=String.valueOf(like);
                    keys.add(key);
                    names.add(name);
                    thumbnails.add(thumbnail);
                    owners.add(owner);
                    likeCounts.add(like);
                    viewTexts.add(viewText);
                    urls.add(url);
                    urls1.add(url);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView3.setLayoutManager(linearLayoutManager);
                RecyclerView.Adapter adapter = new imageAdapter( names,thumbnails,owners,likeCounts,viewTexts);
                recyclerView3.setAdapter(adapter);
                adapter.notifyDataSetChanged();

              startCountdown();
                // One touch listener for recyclerView3, added on its first rebuild.
                if (firstLoad) recyclerView3.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            int position = rv.getChildAdapterPosition(child);

                            Intent intent = new Intent(getActivity(), Show.class);
                            intent.putExtra("name", names.get(position));
                            // Taps here send "Other" as the category.
                            intent.putExtra("category","Other");
                            intent.putExtra("number", (int) keys.get(position));
                            intent.putExtra("url", urls.get(position));
                            intent.putExtra("url1", urls1.get(position));
                            intent.putExtra("view", (int) viewCounts.get(position));
                            intent.putExtra("Like", (int) likeCounts.get(position));
                            startActivity(intent);
                        }
                        return false;
                    }
                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Detaches both listeners of every row, so later database changes stop rebuilding rows of this
     * destroyed view. Each reference and listener is set in onCreateView through the five row
     * methods, and this method reads all ten of them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners of a row are removed from the same reference they were added to.
        mDatabaseRef.removeEventListener(sizeListener); mDatabaseRef.removeEventListener(rowListener);
        mDatabaseRef2.removeEventListener(sizeListener2); mDatabaseRef2.removeEventListener(rowListener2);
        mDatabaseRef3.removeEventListener(sizeListener3); mDatabaseRef3.removeEventListener(rowListener3);
        mDatabaseRef4.removeEventListener(sizeListener4); mDatabaseRef4.removeEventListener(rowListener4);
        mDatabaseRef5.removeEventListener(sizeListener5); mDatabaseRef5.removeEventListener(rowListener5);
    }
    /**
     * Requests one native ad and shows it in template when it arrives. It is called from each
     * finished countdown, so several loads can be requested during one screen visit.
     */
    public void showAd() {
        try {
            // getContext() supplies the builder's context. Building and loading sit inside the
            // try, so an exception there is only printed.
            AdLoader adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000")
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Show the ad.
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();

                            // Runs later, when the ad arrives, not during showAd(). Template must
                            // still be the view bound in onCreateView.
                            template.setStyles(styles);
                            // The ad replaces whatever the template showed before, so a later load
                            // swaps in the newer ad.
                            template.setNativeAd(nativeAd);
                        }
                    })
                    .build();

            // Returns immediately. Success arrives later through onNativeAdLoaded, and no failure
            // listener is set.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        catch (Exception e){
            // Only exceptions thrown while building or starting the request land here. Later load
            // failures do not.
            System.out.println("Error "+e.getMessage());
        }
    }
    /**
     * Starts a 10,000 ms countdown with 50 ms ticks. The ticks do nothing, and only onFinish
     * matters. Each call makes a new timer. countDownTimer keeps only the latest one, but earlier
     * timers still run and each calls showAd() when it finishes.
     */
    public void startCountdown(){
        // Interval 50 ms with an empty onTick, so the timer acts only as a ten-second delay before
        // onFinish.
        countDownTimer=new CountDownTimer(10000,50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // onFinish requests an ad first, then hides the spinner. Because any finished
                // timer hides it, the first timer to finish ends the spinner even if other rows
                // are still loading.
                showAd();
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();
    }
}
