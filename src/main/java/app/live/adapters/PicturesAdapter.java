/*
 * Shows gallery thumbnails of images and videos, marking selected items and videos. For each item
 * getView picks a source: a local path or sized URL, the message's stored thumbnail path, a remote
 * thumbnail, or, failing all, a frame extracted from the video in the background. The extracted
 * frame is saved as a file and written into the message and the database, so later binds of that
 * item take the stored-path branch instead of decoding again. Selection state is read from
 * GallerySelectBaseActivity.selectedMedia, keyed by path.
 */
package app.live.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.api.ServerApi;
import app.live.broadcast.SdCardManager;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectBaseActivity;
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectPicturesActivity;
import com.galvivan.live.models.MediaObject;
import com.galvivan.live.util.BitmapUtils;
import com.galvivan.live.util.Util;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PicturesAdapter extends ArrayAdapter<MediaObject> {
    private final ArrayList<MediaObject> items;

    public PicturesAdapter(Context context, ArrayList<MediaObject> items) {
        super(context, R.layout.pictures_row, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final PictureViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.pictures_row, null);

            holder = new PictureViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.ivSelectedImage);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.ivVideo);
            convertView.setTag(holder);
        } else {
            // A recycled row is reset to the placeholder so the previous item's image is not shown
            // while the new one loads.
            holder = (PictureViewHolder) convertView.getTag();
            holder.image.setImageResource(R.drawable.truffle_placeholder);
        }

        final MediaObject p = items.get(position);
        holder.image.setTag(p);
        // Images (media type 1) and items without a message take the path branch; all others use
        // the message's stored or remote thumbnail.
        if (p.getMediaType() == 1 || p.getMessage() == null) {
            String path = p.getPath();

            String adjustedPathAndUrl;
            if (!path.startsWith("http")) {
                adjustedPathAndUrl = "file://" + path;
            } else {
                adjustedPathAndUrl = path + "?w=100";
            }

            String src = adjustedPathAndUrl;
            // For remote paths, the message's fixedUrl(100) replaces the appended form entirely
            // when a message exists.
            if(src.startsWith("http"))
                if(p.getMessage() != null) src =  p.getMessage().fixedUrl(100);

            ImageLoader.getInstance().displayImage(src, holder.image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Fall back to a frame of the local video
                    String realPath = Util.getRealPathFromURIV2(getContext(), Uri.parse(imageUri));
                    // On failure the URI is turned back into a file path and a video frame is
                    // tried; displayImage is started on that path, then the frame or the
                    // placeholder is set directly.
                    Bitmap bmap = BitmapUtils.retrieveVideoFrameFromVideo(realPath);
                    ImageLoader.getInstance().displayImage(realPath, holder.image);
                    if(bmap != null){
                        holder.image.setImageBitmap(bmap);
                    }else {
                        holder.image.setImageResource(R.drawable.truffle_placeholder);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        } else {
            // Computed here for the background frame extraction used by the last branch.
            final String videoUrl = p.getMessage().fixedUrl(null);
            // A non-empty message url is treated as a local file path, which is what the
            // background task below stores.
            if(p.getMessage().getUrl() != null && !p.getMessage().getUrl().isEmpty()){
                ImageLoader.getInstance().displayImage("file://" + p.getMessage().getUrl(), holder.image);
            }else if (p.getMessage().getExtra() != null && p.getMessage().getExtra().getThumbnail() != null && !p.getMessage().getExtra().getThumbnail().isEmpty()) {
                String url = p.getMessage().getExtra().getThumbnail();
                // Relative thumbnails are prefixed with ServerApi.webUrl; when a sas value exists
                // it is appended, followed by "&w=original".
                if(!url.startsWith("http")){
                    url = ServerApi.webUrl + url;
                }
                if(p.getMessage().getExtra().getSas() != null){
                    url = url + p.getMessage().getExtra().getSas() + "&w=original";
                }
                final PictureViewHolder pictureHolder = holder;
                ImageLoader.getInstance().displayImage(url, holder.image, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pictureHolder.image.setImageResource(R.drawable.truffle_placeholder);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                // The placeholder shows until the frame arrives through onProgressUpdate.
                holder.image.setImageResource(R.drawable.truffle_placeholder);
                final PictureViewHolder pictureHolder = holder;
                // Extract a video frame and store it as the message thumbnail
                new AsyncTask<String, Bitmap, Void>() {
                    @Override
                    protected Void doInBackground(String... params) {

                        Bitmap bmap = BitmapUtils.retrieveVideoFrameFromVideo(videoUrl);
                        // Published before the file is written so the frame appears as soon as it
                        // is decoded; a null frame is published too and ignored on the UI side.
                        publishProgress(bmap);
                        try {
                            // Written as a JPEG at quality 75 to the message's thumbnail file. The
                            // message url then points at that file and the message is saved, so
                            // the stored-path branch serves it on later binds.
                            if (bmap != null) {
                                FileOutputStream fos = new FileOutputStream(SdCardManager.obtain(pictureHolder.image.getContext()).getThumbnailFile(p.getMessage().getMessageId()));
                                try {
                                    bmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                                } finally {
                                    fos.close();
                                }

                                p.getMessage().setUrl(SdCardManager.obtain(pictureHolder.image.getContext()).getThumbnailFile(p.getMessage().getMessageId()).getAbsolutePath());
                                AppDatabase.getDatabase().getPhoneDao().updateMessage(p.getMessage());
                            }
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onProgressUpdate(Bitmap... values) {
                        super.onProgressUpdate(values);
                        Bitmap bitmap = values[0];
                        if (bitmap != null && pictureHolder.image.getTag() == p) {
                            pictureHolder.image.setImageBitmap(bitmap);
                        }
                    }
                }.execute(videoUrl);
            }
        }
        // getContext() must be a GallerySelectPicturesActivity, or this cast throws.
        final GallerySelectPicturesActivity context = (GallerySelectPicturesActivity) getContext();
        if (GallerySelectBaseActivity.selectedMedia != null) {
            GallerySelectPicturesActivity context1 = (GallerySelectPicturesActivity) getContext();
            // Marked selected when selectedMedia has a non-null entry for this item's path; a null
            // map means nothing is marked.
            if (GallerySelectBaseActivity.selectedMedia.get(p.getPath()) != null) {
                holder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
            }
        } else holder.selectedImage.setVisibility(View.GONE);

        // Media type 3 shows the video badge.
        if (p.getMediaType() == 3) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class PictureViewHolder {
        public ImageView image;
        public ImageView selectedImage;
        public ImageView videoIcon;
    }
}
