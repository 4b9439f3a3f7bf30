/*
 * Lists the favourites saved by Show in a single-column grid. It reads "size" and the indexed
 * "name<i>" and "url<i>" keys from the default shared preferences into two parallel lists for
 * favAdapter. A single tap opens Show in "ms" mode with that entry's file path and name.
 */
package prirotia.app.ethiowallpaperhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class fav extends Fragment {


    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    TextView tex;
    int size;
    String name,url;
    ArrayList<String> names,paths ;

    /**
     * Plain factory, with no arguments passed to the fragment.
     */
    static Fragment newInstance() {

        return new fav();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fav, container, false);
        tex=v.findViewById(R.id.mss);
        tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recyclerView=v.findViewById(R.id.list);


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        // A stored size of 0, or no size at all, leaves both lists empty and the grid blank.
        size=sharedPreferences.getInt("size",0);
        name=sharedPreferences.getString("name",null);
        url=sharedPreferences.getString("url",null);

        names=new ArrayList<String>();
        // Index i pairs name i with path i. A missing key adds null, which keeps the two lists the
        // same length.
        for (int i = 0; i < size; i++) {
            names.add(sharedPreferences.getString("name"+i,null));

        }
        paths=new ArrayList<String>();
        for (int i = 0; i < size; i++) {

            paths.add(sharedPreferences.getString("url"+i,null));

        }


        // The lists are read once per view creation, so favourites added later appear only when
        // the view is created again.
        recyclerView.setAdapter(new favAdapter(names,paths));
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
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


                // Only a single tap-up opens an entry. Returning false below leaves scrolling to
                // the RecyclerView.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    Intent intent = new Intent(getActivity(),Show.class);
                    intent.putExtra("img2",  paths.get(position));
                    intent.putExtra("text2",  names.get(position));
                    // The "ms" extra selects Show's local-file mode. No category or number is
                    // sent, so Show's counts default to 0.
                    intent.putExtra("ms","ms");
                    startActivity(intent);
                }

                return false;
            }
        });
        return v;

    }

}
