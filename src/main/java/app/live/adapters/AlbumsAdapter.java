package app.live.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivan.live.R;
import com.galvivan.live.models.Album;
import com.galvivan.live.util.BitmapUtils;
import com.galvivan.live.util.Util;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AlbumsAdapter extends ArrayAdapter<Album>
{

	private final ArrayList<Album> albums;

	static class AlbumRowHolder
	{
		public ImageView image;
		public TextView name;
		public TextView count;
		public ImageView videoIcon;
	}

	public AlbumsAdapter(Context context, ArrayList<Album> albums)
	{
		super(context, R.layout.albums_row, albums);
		this.albums = albums;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.albums_row, null);

			final AlbumRowHolder viewHolder = new AlbumRowHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.ivVideo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.count = (TextView) convertView.findViewById(R.id.tvCount);
			convertView.setTag(viewHolder);
		}

		AlbumRowHolder holder = (AlbumRowHolder) convertView.getTag();

		final Album currentAlbum = this.albums.get(position);

		// Setting the placeholder first means a recycled row does not keep the previous album's
		// cover.
		holder.image.setImageResource(R.drawable.truffle_placeholder);
		ImageLoader.getInstance().displayImage("file://" + currentAlbum.getPath(), holder.image, new ImageLoadingListener()
		{

			@Override
			public void onLoadingStarted(String imageUri, View view)
			{

			}

			// Falls back to a video frame when the album cover can't be loaded as an image
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{

				String filePath = Util.getRealPathFromURIV2(getContext(), Uri.parse(imageUri));
				Bitmap bitmap = BitmapUtils.retrieveVideoFrameFromVideo(filePath);

				// Any display task still bound to the view is cancelled before the frame or placeholder is set on the
				// same view.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);

				// A null frame falls back to the placeholder.
				if (bitmap != null)
				{
					holder.image.setImageBitmap(bitmap);
				}
				else
				{
					holder.image.setImageResource(R.drawable.truffle_placeholder);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{

			}
		});
		holder.name.setText(currentAlbum.getName());
		holder.count.setText(String.valueOf(currentAlbum.getCount()));

		// Only media type 3 shows the video icon. Every other type sets the icon to GONE, which
		// also clears it on recycled rows.
		if (currentAlbum.getMediaType() == 3)
		{
			holder.videoIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.videoIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
