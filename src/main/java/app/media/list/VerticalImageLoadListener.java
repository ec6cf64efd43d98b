package app.media.list;

import android.graphics.drawable.Drawable;
import android.view.View;

import d.b.a.m.n.r;
import d.b.a.q.h.h;

/**
 * Load listener for vertical thumbnails; it hides the row's spinner on success and on failure
 * alike.
 */
public class VerticalImageLoadListener implements d.b.a.q.d_2 {
    public final VideoListAdapter.VideoViewHolder holder;

    public VerticalImageLoadListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean b(r e, Object model, h target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // False keeps the loader's default failure handling.
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h target, d.b.a.m.a dataSource, boolean isFirstResource) {
        Drawable imageLoaded = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        // False lets the loader still display the image.
        return false;
    }
}
