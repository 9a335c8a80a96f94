/*
 * Feeds a list of AndroidBajajMenuCategory entries into a list view as menu rows, each showing the
 * category's id, name, count and a small icon. getView inflates bajaj__nav_listview_item only when
 * no recycled row is offered. It creates the LayoutInflater once, on first need, and keeps it in a
 * field for later rows. An empty icon URL shows the launcher icon, an image URL is fetched as a 32
 * by 32 rounded thumbnail, and any other value shows default_image.
 */
package com.synovex.grabusafiri.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.model.AndroidBajajMenuCategory;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.media.RoundedCornersTransformation;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BajajMenuCategoryListAdapter extends BaseAdapter {
    private Context context;
    private List<AndroidBajajMenuCategory> menuList;
    /**
     * Created lazily in getView on the first inflation and reused afterwards; it is null until
     * then.
     */
    private LayoutInflater inflater;

    public BajajMenuCategoryListAdapter(Context applicationContext, List<AndroidBajajMenuCategory> navDrawerItems) {
        this.context = applicationContext;
        this.menuList = navDrawerItems;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Prefers the category's own id when it is positive and otherwise falls back to the
        // position, so an entry with id 12 reports 12, while one with id 0 at position 3 reports
        // 3.
        return (menuList.get(position).getId() > 0) ? menuList.get(position).getId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Passing the parent with attachToRoot false gives the row layout params suited to the
            // list view, while leaving it to the list view to add the row.
            v = inflater.inflate(R.layout.bajaj__nav_listview_item, parent,false);
        }

        AndroidBajajMenuCategory menu = menuList.get(position);

        TextView txtRowId = v.findViewById(R.id.rowId);
        ImageView imgIcon = v.findViewById(R.id.icon);
        TextView txtTitle = v.findViewById(R.id.title);
        TextView txtCount = v.findViewById(R.id.counter);

        // Numbers go through String.valueOf because setText with a bare int would be read as a
        // string resource id.
        txtRowId.setText(String.valueOf(menu.getId()));
        txtTitle.setText(menu.getName());
        txtCount.setText(String.valueOf(menu.getCount()));

        // Picasso
        int targetWidth = 32;
        int targetHeight = 32;
        String thisUrl = menu.getIcon();
        // Written as "".equals so that a null icon does not throw here; a null icon goes to the
        // else branch.
        if ("".equals(thisUrl)) {
            Picasso.with(context)
                    .load(R.drawable.ic_launcher)
                    .error(R.drawable.default_image)
                    .into(imgIcon);
        } else {
            // An image URL becomes a Uri that Picasso fetches, scales to 32 by 32, crops to fill
            // with centerCrop, and passes through the rounded-corner transform before display.
            if (ImageUtil.IsImage(thisUrl)) {
                Uri uri = UriUtil.getUriFromUrl(thisUrl);
                Picasso.with(context)
                        .load(uri)
                        .resize(targetWidth, targetHeight)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(5, 10))
                        .into(imgIcon);

            } else {
                // A non-empty URL that ImageUtil does not accept as an image shows default_image
                // without any network load.
                imgIcon.setImageResource(R.drawable.default_image);
            }
        }

        return v;
    }

}
