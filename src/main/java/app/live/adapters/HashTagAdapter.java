/*
 * Supplies rows for a hashtag autocomplete list, showing each tag's text and, when it is positive,
 * its count. getView inflates tags_autocomplete_row only when no recycled view is offered and
 * caches its views in a HashTagRowHolder tag.
 */
package app.live.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.models.HashTag;

import java.util.ArrayList;

public class HashTagAdapter extends ArrayAdapter<HashTag>
{
	private final ArrayList<HashTag> tags;
	private final Activity			 activity;
	
	public HashTagAdapter(Context context, Activity activity, ArrayList<HashTag> objects)
	{
		super(context, R.layout.tags_autocomplete_row, objects);
		tags = objects;
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Counts the list passed to the constructor rather than ArrayAdapter's own storage.
		return tags.size();
	}
	
	static class HashTagRowHolder {
		public TextView name;
		public RelativeLayout container;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.tags_autocomplete_row, null);

			final HashTagRowHolder viewHolder = new HashTagRowHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.categoryContainer);
			convertView.setTag(viewHolder);
		}

		HashTagRowHolder holder = (HashTagRowHolder) convertView.getTag();

		// For example, a tag with text "music" and count 3 shows "music (3)", while a count of 0
		// shows only "music". When the list is empty, the row is returned without its text being
		// set.
		if(!tags.isEmpty()) {
			HashTag hashTag = tags.get(position);
			if (hashTag.getCount() > 0) {
				holder.name.setText(hashTag.getText() + " (" + hashTag.getCount() + ")");
			}
			else {
				holder.name.setText(hashTag.getText());
			}
		}
		return convertView;
	}

}
