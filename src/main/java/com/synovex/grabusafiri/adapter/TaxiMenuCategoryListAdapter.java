/*
 * Feeds a list of AndroidTaxiMenuCategory entries into a list view as menu rows showing the
 * category's id, name, count and a small icon. getView inflates taxi__nav_listview_item only when
 * no recycled row is offered. It builds the LayoutInflater once, on the first inflation, and
 * caches it in a field. An empty icon URL shows the launcher icon, an image URL becomes a 32 by 32
 * rounded thumbnail fetched by Picasso, and any other value shows default_image.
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
import com.synovex.grabusafiri.model.AndroidTaxiMenuCategory;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.media.RoundedCornersTransformation;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaxiMenuCategoryListAdapter extends BaseAdapter {
    private Context context;
    private List<AndroidTaxiMenuCategory> menuList;
    /**
     * Null until getView first needs to inflate a row, then reused for every later inflation.
     */
    private LayoutInflater inflater;

    public TaxiMenuCategoryListAdapter(Context applicationContext, List<AndroidTaxiMenuCategory> navDrawerItems) {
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
        // Uses the category's id when it is positive and the position otherwise, so id 5 gives 5,
        // while id 0 at position 2 gives 2.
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
            // list view without adding the row to it, which the list view does itself.
            v = inflater.inflate(R.layout.taxi__nav_listview_item, parent,false);
        }

        AndroidTaxiMenuCategory menu = menuList.get(position);

        TextView txtRowId = v.findViewById(R.id.rowId);
        ImageView imgIcon = v.findViewById(R.id.icon);
        TextView txtTitle = v.findViewById(R.id.title);
        TextView txtCount = v.findViewById(R.id.counter);

        // String.valueOf keeps the numbers from being taken as string resource ids, which is how
        // setText reads a bare int.
        txtRowId.setText(String.valueOf(menu.getId()));
        txtTitle.setText(menu.getName());
        txtCount.setText(String.valueOf(menu.getCount()));

        // Picasso
        int targetWidth = 32;
        int targetHeight = 32;
        String thisUrl = menu.getIcon();
        // The constant comes first, so a null icon does not throw here and falls through to the
        // else branch.
        if ("".equals(thisUrl)) {
            Picasso.with(context)
                    .load(R.drawable.ic_launcher)
                    .error(R.drawable.default_image)
                    .into(imgIcon);
        } else {
            // An image URL is converted to a Uri, fetched, scaled to 32 by 32 with centerCrop
            // cutting any overflow, and then rounded by the transform.
            if (ImageUtil.IsImage(thisUrl)) {
                Uri uri = UriUtil.getUriFromUrl(thisUrl);
                Picasso.with(context)
                        .load(uri)
                        .resize(targetWidth, targetHeight)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(5, 10))
                        .into(imgIcon);

            } else {
                // A non-empty URL that is not an image gets default_image directly, with no
                // network request.
                imgIcon.setImageResource(R.drawable.default_image);
            }
        }

        return v;
    }

}
