/*
 * Binds a list of AndroidUsafiriBajaj items to list-view rows built from bajaj_list_view_item. The
 * list view calls getCount for the size and then getView for each visible position. getView reuses
 * a recycled row when it is offered one and fills in the id, station name, formatted distance, an
 * arrow icon and a thumbnail. getItemId returns only the position, while getId gives the bajaj's
 * own string id.
 */
package com.synovex.grabusafiri.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajaj;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.media.RoundedCornersTransformation;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BajajListingAdapter extends BaseAdapter {
    private Context context;
    private List<AndroidUsafiriBajaj> bajajList;

    /**
     * The list is stored as given, not copied, so later changes to it are seen by getCount and
     * getView.
     */
    public BajajListingAdapter(Context applicationContext, List<AndroidUsafiriBajaj> items) {
        this.context = applicationContext;
        this.bajajList = items;
    }

    @Override
    public int getCount() {
        return bajajList.size();
    }

    @Override
    public Object getItem(int position) {
        return bajajList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so a row's id shifts when items are inserted or removed
        // before it.
        return position;
    }

    /**
     * Returns the bajaj's own id string, for callers that need to know which vehicle a row shows.
     */
    public String getId(int position) {
        return bajajList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the layout, so inflation runs only when the list view has
        // no row to reuse.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.bajaj_list_view_item, null);
        }

        // The item is fetched on every call because a recycled row still shows another position's
        // data until each field below is overwritten.
        AndroidUsafiriBajaj bajajCurrent = bajajList.get(position);

        ImageView thumbNail = convertView.findViewById(R.id.thumbnail);
        TextView txtId = convertView.findViewById(R.id.bajajId);
        TextView txtTitle = convertView.findViewById(R.id.title);
        TextView txtStation = convertView.findViewById(R.id.station);
        TextView txtDistance = convertView.findViewById(R.id.distance);
        TextView txtArrowIcon = convertView.findViewById(R.id.arrowIcon);

        txtId.setText(bajajCurrent.getId());
        txtTitle.setText(bajajCurrent.getId());

        txtStation.setText(bajajCurrent.getStation().getName());

        // Formats with two decimals and locale grouping, so a distance of 1234.5 becomes
        // "1,234.50" in an English locale and the row reads "1,234.50 meters".
        String dist = String.format("%1$,.2f", bajajCurrent.getDistance());
        txtDistance.setText(dist + " meters");

        // Colour
        int colorGrey48 = Color.parseColor("#484848");
        // The arrow is a font icon at action-bar size, tinted dark grey and placed at the left of
        // the arrow text with 5 px of padding.
        Drawable icon = new IconDrawable(context, Iconify.IconValue.fa_arrow_circle_o_right).actionBarSize().color(colorGrey48);
        txtArrowIcon.setCompoundDrawables(icon, null, null, null);
        txtArrowIcon.setCompoundDrawablePadding(5);

        int targetWidth = 40;
        int targetHeight = 40;
        // With an empty URL the first branch runs: Picasso loads the launcher icon into the
        // thumbnail and shows default_image if that load fails.
        String thisUrl = "";
        if (thisUrl == "") {
            Picasso.with(context)
                    .load(R.drawable.ic_launcher)
                    .error(R.drawable.default_image)
                    .into(thumbNail);
        } else {
            if (ImageUtil.IsImage(thisUrl)) {
                Uri uri = UriUtil.getUriFromUrl(thisUrl);

                Picasso.with(context)
                        .load(uri)
                        .resize(targetWidth, targetHeight)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(5, 10))
                        .into(thumbNail);

            } else {
                thumbNail.setImageResource(R.drawable.default_image);
            }
        }

        // Returns the row it filled, whether new or recycled, so the list view can hand it back
        // for reuse later.
        return convertView;
    }

}
