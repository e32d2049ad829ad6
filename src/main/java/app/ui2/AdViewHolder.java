/*
 * Holds one ad row for a RecyclerView: it inflates the item_ads layout without attaching it and
 * keeps the container an ad is shown in.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.note.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup adContainer;

    public AdViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads,
                parent, false));
        adContainer = itemView.findViewById(R.id.ad_container);
    }
}
