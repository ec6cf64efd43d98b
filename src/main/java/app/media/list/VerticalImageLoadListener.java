/*
 * Glide request listener for thumbnails whose height is anything other than 960. It hides the
 * row's progress bar when the load succeeds or fails. Both callbacks return false, so Glide still
 * delivers the result to the target.
 */
package app.media.list;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class VerticalImageLoadListener implements RequestListener<Drawable> {
    public final VideoListAdapter.VideoViewHolder holder;

    public VerticalImageLoadListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide continue its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable imageLoaded = resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
