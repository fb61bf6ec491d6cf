/*
 * Supplies one ViewPager page per message, inflating a gallery item that shows the message's
 * picture or video thumbnail, an optional caption and a play icon for videos. instantiateItem
 * picks the image source in a fixed order: a local thumbnail for type 4, then the message's file
 * path, then fixedUrl(null). Each page's image view carries its Message as a tag, so a tap can
 * pass that message to the hosting SlideImageViewerActivity through a traced click handler.
 */
package app.live.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ZoomableImageView;
import com.galvivan.live.gui.activities.SlideImageViewerActivity;
import com.galvivan.live.models.Message;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import tracing.ClickTracer;

public class ImageSlidePagerAdapter extends PagerAdapter {

    Context context;

    /**
     * Cast to SlideImageViewerActivity when a page is tapped, so it must be that activity or the
     * tap throws ClassCastException.
     */
    Activity activity;
    /**
     * Held by reference and read directly by getCount and instantiateItem, so any change to it
     * must be followed by notifyDataSetChanged.
     */
    List<Message> messages;
    LayoutInflater inflater;

    public ImageSlidePagerAdapter(Context ctx, List<Message> mLinks,Activity mActivity) {
        this.context = ctx;
        this.activity = mActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = mLinks;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // edits to messages always show, at the cost of rebuilding the visible pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated item view itself as the page key, so an identity
        // check is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Message message = messages.get(position);
        View itemView = inflater.inflate(R.layout.image_gallery_item_layout, container, false);

        final ZoomableImageView imageView = itemView.findViewById(R.id.image_viewer_image);
        ImageView imageViewPlay = itemView.findViewById(R.id.ivPlayVideoIcon);
        EmojiconTextView tvImageCaption = itemView.findViewById(R.id.tvCaption);

        // type 4 is a video: show its local thumbnail without zooming
        if (message.getType() == 4) {
            imageView.setMaxZoom(0);
            ImageLoader.getInstance().loadImage("file://" + message.getUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else if (message.getFilePath() != null && !message.getFilePath().isEmpty()) {
            if (message.getFilePath().contains("://")){
                ImageLoader.getInstance().displayImage(message.getFilePath(), imageView);
            }else {
                ImageLoader.getInstance().displayImage("file://" + message.getFilePath(), imageView);
            }
        } else
            ImageLoader.getInstance().displayImage(message.fixedUrl(null), imageView);

        if (message.getType() == 4) {
            imageViewPlay.setVisibility(View.VISIBLE);
        } else {
            imageViewPlay.setVisibility(View.GONE);
        }

        // The caption is shown only when extra exists and its caption is non-empty; otherwise the
        // view is GONE so it takes no space.
        if (message.getExtra() != null && message.getExtra().getCaption() != null && !message.getExtra().getCaption().isEmpty()) {
            tvImageCaption.setVisibility(View.VISIBLE);
            tvImageCaption.setText(message.getExtra().getCaption());
        } else {
            tvImageCaption.setVisibility(View.GONE);
        }
        // openViewer reads this tag back to find out which message was tapped.
        imageView.setTag(message);

        imageView.setOnClickListener(v -> ImageSlidePagerAdapter.dispatchClick(ImageSlidePagerAdapter.this, v));

        // The page must be in the container before it is returned; destroyItem removes the same
        // view later.
        container.addView(itemView);
        return itemView;
    }

    /**
     * onClickEnter and onClickExit bracket the handler, and the finally block makes sure exit runs
     * even if openViewer throws.
     */
    private static void dispatchClick(ImageSlidePagerAdapter adapter, View v) {
        ClickTracer.onClickEnter(v);
        try {
            adapter.openViewer(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void openViewer(View v) {
        ((SlideImageViewerActivity) activity).onMediaClicked((Message) v.getTag());

    }
}
