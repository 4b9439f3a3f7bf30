/*
 * Binds two parallel lists to fav_item rows, a favourite's name and its image file path at the
 * same index; the row count comes from names.
 */
package prirotia.app.ethiowallpaperhd;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row per favourite: its name and the image decoded from the file Show stored it in.
 */
public class favAdapter extends RecyclerView.Adapter<favAdapter.ViewHolder> {
    /**
     * paths must be at least as long as names, or binding the last rows throws
     * IndexOutOfBoundsException.
     */
    List<String> names,paths;

    public favAdapter(List<String> names, List<String> paths) {
        this.names = names;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        // Decodes the whole file on each bind; a missing or unreadable file gives a null bitmap,
        // which leaves the image empty instead of failing.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            image = v.findViewById(R.id.image);
        }
    }
}
