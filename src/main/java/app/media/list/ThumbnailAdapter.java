/*
 * BaseAdapter for an AdapterView of AppInfo entries. Each row shows the entry's image, loaded by
 * Glide from imageUrl with full disk caching, and the entry's name as its title. getItem returns
 * the position, not the entry, so callers must look entries up in items themselves.
 */
package app.media.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdalio.mbit.R;
import com.evdalio.mbit.helper.AppInfo;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {
    public ArrayList<AppInfo> items;
    public LayoutInflater inflater;
    public Context context;

    public ThumbnailAdapter(Context context, ArrayList<AppInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, so getItem(3) yields 3 rather than the AppInfo at
        // index 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        AppInfo entry = items.get(position);
        // A recycled row view is reused, and only a null one is inflated. Inflating with a null
        // parent drops the layout's root layout_* attributes.
        if (v == null) {
            v = this.inflater.inflate(R.layout.adapter_main, null);
        }
        ImageView thumb_image = v.findViewById(R.id.nt_image);
        TextView tv = v.findViewById(R.id.txt_title);
        // DiskCacheStrategy.ALL caches both the downloaded original and the decoded, transformed
        // result, so scrolling back avoids a second download.
        Glide.with(context).load(entry.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumb_image);
        tv.setText(entry.name);
        return v;
    }
}
