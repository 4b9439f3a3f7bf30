/*
 * Binds five parallel lists to item cards: the thumbnail URL goes to Picasso and the other four
 * are printed as text. The row count comes from names, so every other list needs at least as many
 * elements.
 */
package prirotia.app.ethiowallpaperhd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One card per wallpaper: its thumbnail, name, owner, likes and views. The lists run in parallel
 * and are shown as given, so home's Integer likes and Seeall's String likes both read as text.
 */
public class imageAdapter extends RecyclerView.Adapter<imageAdapter.ViewHolder> {
    /**
     * Wildcard lists let one adapter take lists of different element types; only thumbnails needs
     * a particular type.
     */
    List<?> names,thumbnails,owners,likes,views;

    public imageAdapter(List<?> names, List<?> thumbnails, List<?> owners, List<?> likes, List<?> views) {
        this.names = names;
        this.thumbnails = thumbnails;
        this.owners = owners;
        this.likes = likes;
        this.views = views;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // thumbnails must hold Strings, or the cast throws; fit waits until the ImageView is
        // measured and centerCrop then fills it, so cards of any size get a filled thumbnail.
        Picasso.with(holder.itemView.getContext()).load((String) thumbnails.get(position)).fit().centerCrop().into(holder.thumbnail);
        // String.valueOf prints an Integer 12 and a String "12" alike, and prints a null element
        // as the text null.
        holder.name.setText(String.valueOf(names.get(position)));
        holder.owner.setText(String.valueOf(owners.get(position)));
        holder.likes.setText(String.valueOf(likes.get(position)));
        holder.views.setText(String.valueOf(views.get(position)));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name,owner,likes,views;

        ViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            name = v.findViewById(R.id.name);
            owner = v.findViewById(R.id.owner);
            likes = v.findViewById(R.id.likes);
            views = v.findViewById(R.id.views);
        }
    }
}
