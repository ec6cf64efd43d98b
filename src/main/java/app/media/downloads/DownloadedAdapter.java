/*
 * RecyclerView adapter for downloaded media files. Each row gets a thumbnail loaded through Glide,
 * a video badge for ".mp4" paths, and delete, view and share listeners. The delete and share
 * listeners call back into deleteFile and shareFile. The item list and selectedPosition are
 * static, so the listeners read them through the class, not through an instance. deleteFile
 * removes the file first and then drops its list entry and refreshes the rows.
 */
package app.media.downloads;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;
import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import java.io.File;
import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance, and each constructor call replaces it. The click listeners index
     * into it directly, so it must stay in step with what the RecyclerView shows.
     */
    public static ArrayList<MediaItem> items;
    /**
     * Written by ViewClickListener with the tapped item's index, just before the viewer activity
     * is launched.
     */
    public static int selectedPosition;
    public AppCompatActivity activity;
    public UniBaseApp application;

    public DownloadedAdapter(AppCompatActivity activity, ArrayList<MediaItem> paths, UniBaseApp application) {
        // The caller's list is held by reference and becomes the static list, so the most recently
        // built adapter decides what every row and listener sees.
        items = paths;
        this.activity = activity;
        this.application = application;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadedViewHolder viewHolder = (DownloadedViewHolder) holder;

        MediaItem item = items.get(position);
        // The match is case-sensitive and looks only at the suffix, so a path ending in ".MP4"
        // gets no badge.
        if (item.path.endsWith(".mp4")) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
        }
        try {
            AppCompatActivity owner = activity;
            // Glide cannot start a load without a host activity. A null activity throws here, and
            // the catch below shows a toast and skips the thumbnail.
            Preconditions.checkNotNull(owner,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.with(owner);
            File file = new File(item.path);
            // Load the local file as a drawable into the thumbnail
            RequestBuilder<Drawable> request = requestManager.load(file);
            request.into(viewHolder.thumbnail);
        } catch (Exception e) {
            Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show();
        }
        // The delete listener looks up its item's index at tap time, while the view listener keeps
        // this bind-time position.
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
        viewHolder.thumbnail.setOnClickListener(new ViewClickListener(this, position));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void shareFile(String fileType, String path) {
        File mediaFile = new File(path);
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mediaFile);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share) + activity.getPackageName());
        share.setType(fileType);
        // The intent goes straight to startActivity with no chooser. If no app can handle it,
        // ActivityNotFoundException reaches the caller.
        activity.startActivity(share);
    }

    public void deleteFile(String path, int position) {
        File file = new File(path);
        // If the file is already gone, the method returns quietly: the list is unchanged and no
        // toast is shown.
        if (file.exists()) {
            if (file.delete()) {
                // The file is deleted before this line, so position must be a valid index. An
                // index of -1 from indexOf throws IndexOutOfBoundsException, and
                // DeleteClickListener catches it.
                items.remove(position);
                // notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds the
                // following rows so their bind-time positions are refreshed. notifyDataSetChanged
                // then rebinds every row.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size());
                notifyDataSetChanged();
                Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "Delete Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            return;
        }
    }

    /**
     * Caches the four child views of one row layout so binding does not repeat the findViewById
     * lookups.
     */
    public class DownloadedViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView thumbnail;

        public ImageView videoIcon;

        public DownloadedViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivStatusImage);
            videoIcon = itemView.findViewById(R.id.ivVideo);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            shareButton = itemView.findViewById(R.id.ivShare);
        }
    }
}
