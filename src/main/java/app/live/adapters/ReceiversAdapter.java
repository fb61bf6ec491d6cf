/*
 * Lists message receivers using two row kinds, section headers and contact rows. getItemViewType
 * maps a receiver's type to a row kind, and getView inflates the matching layout and holder.
 * Contact rows are filled by bindReceiver. It prefers the locally stored User for the receiver's
 * phone number and otherwise falls back to the receiver's own display text and picture.
 */
package app.live.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Receiver;
import com.galvivan.live.models.User;
import com.galvivan.live.util.DateUtil;
import com.galvivan.live.util.Util;

import java.util.ArrayList;

import app.ads.LiveUtils;

public class ReceiversAdapter extends BaseAdapter {
	
	ArrayList<Receiver> receivers;
	ArrayList<Receiver> originalReceivers;
	Context context;
	
	private final Typeface regularFont;
	private final Typeface italicFont;
	
	public ReceiversAdapter(Context context, ArrayList<Receiver> receivers) {
		this.context   = context;		
		this.receivers = receivers;
		this.originalReceivers = this.receivers;
		
		this.italicFont = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Italic.ttf");
		this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Regular.ttf");
	}
	
	static class ReceiverRowHolder {
		public TextView title;
		public TextView date;
		public ImageView image;
	}
	
	/**
	 * Looks up the User by phone through the notification DAO on every bind. When a User is found,
	 * the title is the built name spannable and the avatar comes from Util.setUserImage at size
	 * 150. Otherwise the picture URL is used, or the alt picture when the picture is null or
	 * empty. That URL goes through Util.fixImageUrl, gets "?w=50" appended, and is loaded by
	 * Glide. With neither URL, the image is left unchanged.
	 */
	private void bindReceiver(ReceiverRowHolder holder, Receiver receiver, int position) {
		if(receiver != null){
			
			holder.date.setText(DateUtil.convertServerDateToInfoMessagesUTC(receiver.getDate()));
			User userInfo = AppDatabase.getDatabase().getNotificationDao().getUserByPhone(receiver.getPhone());
			if(userInfo!=null){
				holder.title.setText(LiveUtils.buildNameSpannable(context, userInfo.getName(), userInfo.isContact(), -1, -1));
				Util.setUserImage(userInfo, holder.image, null, 150, false);
			}else{
				holder.title.setText(receiver.getScreenFormat());
				if(receiver.getPicture() != null && !receiver.getPicture().isEmpty()){
					String url = receiver.getPicture();
					url = Util.fixImageUrl(url) + "?w=50";
					Glide.with(context).load(url).into(holder.image);
				}else if(receiver.getAltPicture() != null && !receiver.getAltPicture().isEmpty()){
					String url = receiver.getAltPicture();
					url = Util.fixImageUrl(url) + "?w=50";
					Glide.with(context).load(url).into(holder.image);
				}
			}
		}		
	}
	
	@Override
	public int getCount()
	{
		return this.receivers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.receivers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		Receiver r = receivers.get(position);		
		
		// A receiver whose type is 1 becomes a header row; any other type, such as 0 or 2, becomes
		// a contact row.
		if (r.getType() == 1)
		{
			return 1;
		} else {
			return 0;
		}		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		
		final int rowType = this.getItemViewType(position);

		// A new row is inflated on every call, so convertView is not reused and the tag always
		// holds a holder built for this row's type.
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rowType == 0)
		{
			v = vi.inflate(R.layout.new_contact_row, null);

			ReceiverRowHolder holder = new ReceiverRowHolder();
			holder.title = (TextView) v.findViewById(R.id.new_contact_row_title);
			holder.date = (TextView) v.findViewById(R.id.tvDate);
			holder.image = (ImageView) v.findViewById(R.id.new_contact_row_image);
			v.setTag(holder);

		}else if (rowType == 1)
		{
			v = vi.inflate(R.layout.section_row, null);

			ReceiverRowHolder holder = new ReceiverRowHolder();
			holder.title = (TextView) v.findViewById(R.id.message_info_received_header);
			v.setTag(holder);

		}
		
				
		final Receiver receiver = this.receivers.get(position);
		
		if (rowType == 0) {
			if (receiver != null)
			{
				ReceiverRowHolder holder = (ReceiverRowHolder) v.getTag();

				bindReceiver(holder, receiver, position);
			}
		} else if (rowType == 1)
		{
			ReceiverRowHolder holder = (ReceiverRowHolder) v.getTag();

			// Header rows show the phone field as the title and draw the receiver's icon resource
			// at the right edge. A header holder's date and image fields are never set, so
			// bindReceiver must not be called for it.
			holder.title.setText(receiver.getPhone());
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, receiver.getIcon(), 0);
		}
		
		return v;
	}

}
