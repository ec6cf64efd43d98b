/*
 * RecyclerView adapter over ItemRecord image slots. A slot with no croppedPath shows its default
 * image from path with a plus icon. A slot with a croppedPath shows the cropped image and hides
 * the icon. Each card tap goes to ImagePickClickListener, which receives the view holder rather
 * than a fixed position.
 */
package app.media.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdalio.mbit.R;

import d.g.a.data.ItemRecord;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ItemRecord> images;

    public ImageListAdapter(Context context, ArrayList<ItemRecord> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_row_layout_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // No picked image yet: show the default image with the plus icon
        if (images.get(position).croppedPath == null) {
            Glide.with(context).load(images.get(position).path).into(viewHolder.thumbnail);
            viewHolder.plusIcon.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(images.get(position).croppedPath).into(viewHolder.thumbnail);
            viewHolder.plusIcon.setVisibility(View.GONE);
        }

        // The holder is passed so the listener can read the slot's current adapter position when
        // tapped, not the one from bind time.
        viewHolder.cardView.setOnClickListener(new ImagePickClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Caches the card, plus icon and thumbnail views of one slot row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView plusIcon, thumbnail;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_parent_layout);
            plusIcon = itemView.findViewById(R.id.iv_plus);
            thumbnail = itemView.findViewById(R.id.iv_video_image);
        }

    }

}
