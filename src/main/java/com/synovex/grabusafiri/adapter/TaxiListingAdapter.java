/*
 * Binds a list of AndroidUsafiriTaxi items to list rows, using the same bajaj_list_view_item row
 * layout as the bajaj listing. getView reuses a recycled row when one is offered. It fills in the
 * id, station name, formatted distance, an arrow icon and a thumbnail, then returns the row. A
 * taxi whose station is null shows an empty station name. A private Picasso Callback class carries
 * a progress bar so that a load's success handler can hide it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxi;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxiStation;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaxiListingAdapter extends BaseAdapter {
    private Context context;
    private List<AndroidUsafiriTaxi> taxiList;

    /**
     * The list is kept by reference, so changes made to it by the caller are seen by getCount and
     * getView.
     */
    public TaxiListingAdapter(Context applicationContext, List<AndroidUsafiriTaxi> items) {
        this.context = applicationContext;
        this.taxiList = items;
    }

    @Override
    public int getCount() {
        return taxiList.size();
    }

    @Override
    public Object getItem(int position) {
        return taxiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as row ids; the taxi's own string id is available through getId instead.
        return position;
    }

    public String getId(int position) {
        return taxiList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in; otherwise every field of the old row is
        // overwritten below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.bajaj_list_view_item, null);
        }

        AndroidUsafiriTaxi taxiCurrent = taxiList.get(position);
        AndroidUsafiriTaxiStation station = taxiCurrent.getStation();
        // Starts empty so that a taxi with a null station still binds, leaving the station line
        // blank instead of failing on getName.
        String stationName = "";
        if (station != null) {
            stationName = station.getName();
        }

        ImageView thumbNail = convertView.findViewById(R.id.thumbnail);
        TextView txtId = convertView.findViewById(R.id.bajajId);
        TextView txtTitle = convertView.findViewById(R.id.title);
        TextView txtStation = convertView.findViewById(R.id.station);
        TextView txtDistance = convertView.findViewById(R.id.distance);
        TextView txtArrowIcon = convertView.findViewById(R.id.arrowIcon);

        txtId.setText(taxiCurrent.getId());
        txtTitle.setText(taxiCurrent.getId());

        txtStation.setText(stationName);

        // Two decimals with locale grouping: 987.654 becomes "987.65 meters", and 1500 becomes
        // "1,500.00 meters" in an English locale.
        String dist = String.format("%1$,.2f", taxiCurrent.getDistance());
        txtDistance.setText(dist + " meters");

        // Colour
        int colorGrey48 = Color.parseColor("#484848");
        // A font-based arrow icon is built for each bind, tinted #484848, sized to the action bar
        // and set at the left of the arrow text with 5 px of padding.
        Drawable icon = new IconDrawable(context, Iconify.IconValue.fa_arrow_circle_o_right).actionBarSize().color(colorGrey48);
        txtArrowIcon.setCompoundDrawables(icon, null, null, null);
        txtArrowIcon.setCompoundDrawablePadding(5);

        // An empty URL takes the first branch, so Picasso loads the launcher icon into the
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

                ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                Picasso.with(context).load(uri).into(thumbNail,
                        new ImageLoadedCallback(progressBar) {
                            @Override
                            public void onSuccess() {
                                if (this.progressBar != null) {
                                    this.progressBar.setVisibility(View.GONE);
                                }
                            }
                        });

            } else {
                thumbNail.setImageResource(R.drawable.default_image);
            }
        }

        // Returns the filled row, new or recycled, for the list view to display and later reuse.
        return convertView;
    }

    /**
     * A Picasso Callback that only stores a progress bar; both of its methods are empty, so a
     * subclass overrides the ones it needs.
     */
    private class ImageLoadedCallback implements Callback {
        ProgressBar progressBar;

        public ImageLoadedCallback(ProgressBar progBar) {
            // The bar may be null, so any override that touches it has to check for null first.
            progressBar = progBar;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }
    }

}
