/*
 * Shows LocationObject places in a list, one row per item with the address and an icon chosen by
 * the place type. getView inflates a row only when no recycled view is passed in, keeps its
 * subviews in a ViewHolder stored as the row's tag, and then lets bindRow fill the row from the
 * item.
 */
package app.live.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.models.LocationObject;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * list to display places
 */
public class LocationListAdapter extends BaseAdapter {
    Context context;
    ArrayList<LocationObject> items;

    public LocationListAdapter(Context ctx, ArrayList<LocationObject> items) {
        this.context = ctx;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not tied to items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.location_place_row, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.addressText = convertView.findViewById(R.id.location_row_address);
            viewHolder.imageView = convertView.findViewById(R.id.location_row_image);
            viewHolder.progressBar = convertView.findViewById(R.id.location_row_progressbar);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        LocationObject item = items.get(position);
        bindRow(convertView, holder, item);
        return convertView;
    }

    /**
     * The address text is cleared when the address is null or the literal "null".
     * Type checks run in order lodging, cafe, restaurant or food, then the default
     * icon, and the first match wins, so a type containing both "cafe" and "food" gets the cafe
     * icon; a null, empty or "null" type clears the icon.
     */
    private void bindRow(View convertView, ViewHolder holder, LocationObject item) {
        if (item.getAddress() != null && !item.getAddress().equals("null"))
            holder.addressText.setText(item.getAddress());
        else
            holder.addressText.setText("");
        if (item.getType() != null && !item.getType().equals("") && !item.getType().equals("null"))
            if (item.getType().contains("lodging"))
                ImageLoader.getInstance().displayImage("drawable://2131233559", holder.imageView);
            else if (item.getType().contains("cafe"))
                ImageLoader.getInstance().displayImage("drawable://2131233560", holder.imageView);
            else if (item.getType().contains("restaurant") || item.getType().contains("food"))
                ImageLoader.getInstance().displayImage("drawable://2131233563", holder.imageView);
            else {
                ImageLoader.getInstance().displayImage("drawable://2131233564", holder.imageView);
            }
        else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

    }


    static class ViewHolder {
        public TextView addressText;
        public ImageView imageView;
        public View progressBar;
    }
}
