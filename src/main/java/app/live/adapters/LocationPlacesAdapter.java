/*
 * Shows a list of LocationObject rows, each with a primary address, an optional secondary address
 * and an icon chosen from the place type. getView inflates location_place_row only when no
 * recycled view is offered, caches its child views in a LocationRowHolder stored as the view's
 * tag, and hands each row to bindLocation. The adapter reads the list it was given directly, so
 * changes to that list appear after the owner calls notifyDataSetChanged.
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

public class LocationPlacesAdapter extends BaseAdapter {

	Context context;

	ArrayList<LocationObject> locations;

	public LocationPlacesAdapter(Context context, ArrayList<LocationObject> locations) {
		this.context = context;
		this.locations = locations;
	}

	static class LocationRowHolder {
		public TextView address;
		public TextView secAddress;
		public ImageView image;
		public View progressBar;
	}

	/**
	 * Null, the empty string and the literal text "null" are all treated as missing, and a missing
	 * field clears or hides its view. The icon is chosen by substring match in the order lodging,
	 * cafe, then restaurant or food, else a default. For example, a type "cafe,food" matches cafe
	 * first.
	 */
	private void bindLocation(View v, LocationRowHolder holder, LocationObject location) {
		if (location.getAddress() != null && !location.getAddress().equals("") && !location.getAddress().equals("null")) {
			holder.address.setText(location.getAddress());
		} else {
			holder.address.setText("");
		}
		if (location.getSecAddress() != null && !location.getSecAddress().equals("") && !location.getSecAddress().equals("null")) {
			// The secondary address view is made visible only when there is a value to show in it.
			holder.secAddress.setVisibility(View.VISIBLE);
			holder.secAddress.setText(location.getSecAddress());
		} else {
			holder.secAddress.setVisibility(View.GONE);
		}
		if (location.getType() != null && !location.getType().equals("") && !location.getType().equals("null")) {
			if (location.getType().contains("lodging")) {
				ImageLoader.getInstance().displayImage("drawable://2131233559", holder.image);
			} else if (location.getType().contains("cafe")) {
				ImageLoader.getInstance().displayImage("drawable://2131233560", holder.image);
			} else if (location.getType().contains("restaurant") || location.getType().contains("food")) {
				ImageLoader.getInstance().displayImage("drawable://2131233563", holder.image);
			} else {
				ImageLoader.getInstance().displayImage("drawable://2131233564", holder.image);
			}
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(null);
		}
	}

	@Override
	public int getCount() {
		return this.locations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids follow positions when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_place_row, null);
			LocationRowHolder holder = new LocationRowHolder();
			holder.address = (TextView) v.findViewById(R.id.location_row_address);
			holder.secAddress = (TextView) v.findViewById(R.id.location_row_sec_address);
			holder.image = (ImageView) v.findViewById(R.id.location_row_image);
			holder.progressBar = v.findViewById(R.id.location_row_progressbar);
			// Storing the holder as the tag lets later calls for a recycled view skip the
			// findViewById lookups.
			v.setTag(holder);
		}

		final LocationObject location = this.locations.get(position);
		LocationRowHolder holder = (LocationRowHolder) v.getTag();
		bindLocation(v, holder, location);

		return v;
	}

}
