/*
 * RecyclerView adapter for video cards in a two-column layout. Each bind sets the title and sizes
 * the thumbnail to half the screen width, with the height scaled by the item's aspect ratio. It
 * then loads the image with a placeholder and listener chosen by the item's height, attaches a
 * click listener and plays a fade-in. Screen size and density come from system resources, not the
 * context.
 */
package app.media.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdalio.mbit.R;

import app.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Starts at -1 before any bind, and each bind overwrites it with the bound position.
     */
    public int lastPosition = -1;
    public Context context;
    public List<VideoItem> videos;
    /**
     * May be null. VideoItemClickListener then ignores taps.
     */
    public OnVideoSelectListener listener;

    public VideoListAdapter(List<VideoItem> videoList, Context context, OnVideoSelectListener listener) {
        this.context = context;
        this.videos = videoList;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        VideoItem item = videos.get(position);

        viewHolder.titleText.setText(item.name);

        // Worked example at 1080 px wide and density 3. half = 540 - 24 = 516, newHeight = 516 -
        // 15 = 501, and a 720x1280 item gives 501 * 1280 / 720 = 890 in integer math.
        int half = (Resources.getSystem().getDisplayMetrics().widthPixels / 2) - dpToPx(8);
        int newHeight = half - dpToPx(5);
        // Multiplying before dividing keeps precision in integer math. A width of 0 throws
        // ArithmeticException.
        newHeight = newHeight * item.height / item.width;
        viewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(half, newHeight));

        // Replace the request's listener list with a single load listener
        if (item.height == 960) {
            // listener() replaces any listeners set before, so exactly one stays on this request.
            Glide.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.horizontal_placeholder)
                    .listener(new HorizontalImageLoadListener(this, viewHolder))
                    .into(viewHolder.thumbnail);
        } else {
            // Every height other than exactly 960, including 1280, gets the vertical placeholder
            // and listener.
            Glide.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.vertical_placeholder)
                    .listener(new VerticalImageLoadListener(this, viewHolder))
                    .into(viewHolder.thumbnail);
        }

        viewHolder.cardView.setOnClickListener(new VideoItemClickListener(this, item, viewHolder));
        // Nothing checks lastPosition, so the fade-in replays on every bind, including when a
        // recycled row scrolls back in.
        viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * The result is truncated toward zero. For example, 5 dp at density 2.625 is 13.125 and
     * becomes 13.
     */
    public int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Declares no methods. The adapter only checks it for null, and the click listener casts it to
     * MainActivity.
     */
    public interface OnVideoSelectListener {
    }

    /**
     * Caches the card, title, thumbnail and progress bar of one video row. The load listeners hide
     * the progress bar.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView titleText;
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_video_list);

            titleText = itemView.findViewById(R.id.tv_video_name);
            thumbnail = itemView.findViewById(R.id.video_list_thumb);

            progressBar = itemView.findViewById(R.id.progressBar);

        }
    }
}
