/*
 * Shows a grid of media to pick from and toggles items into the shared selection map inherited
 * from GallerySelectBaseActivity. With a bucket ID extra, it lists that MediaStore bucket's images
 * and videos, newest first. Without one, it builds the list from the app database's media
 * messages. Picking the first item opens the confirm screen at once, and the pickRequested flag
 * blocks further taps until onResume clears it. The selection is capped at ten, and a short
 * sliding popup appears when a tap would exceed the cap.
 */
package com.galvivan.live.gui.activities.multiselectgallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.broadcast.AppModelManager;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.MediaObject;
import com.galvivan.live.models.Message;

import tracing.ClickTracer;

import gui.chat.actions.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.live.adapters.PicturesAdapter;

public class GallerySelectPicturesActivity extends GallerySelectBaseActivity {

    /**
     * Assigned the current screen in onCreate; because it is static, it holds the last created
     * instance until that instance is destroyed.
     */
    public static GallerySelectPicturesActivity instance;
    private PicturesAdapter mediaAdapter;
    private GridView gridView;
    /**
     * Backing list for the grid; click positions from the grid index straight into it.
     */
    private ArrayList<MediaObject> mediaList;
    private RelativeLayout footer;
    private TextView selectedNumText;
    private TextView infoPopup;
    /**
     * True from the moment the confirm screen is requested until onResume; while it is set, grid
     * taps are ignored, so a tap during the transition cannot change the selection.
     */
    private boolean pickRequested = false;
    /**
     * Guards showInfoPopup so a new slide does not start while one is still running.
     */
    private boolean infoAnimating = false;



    private void initViews(){
        gridView = findViewById(R.id.gridView);
        footer = findViewById(R.id.footerContainer);
        selectedNumText = findViewById(R.id.tvSelectedNum);
        infoPopup = findViewById(R.id.infoPopup);
    }
    /**
     * Checks whether mediaList already holds an item with this path; the database branch uses it
     * to drop duplicates. It returns true on the first match and false for an empty list.
     */
    private boolean isPathSelected(String path){
        boolean result = false;
        for(MediaObject o :mediaList){
            if(o.getPath().equals(path)) return true;

        }
        return result;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_select_pictures);
        initViews();


        instance = this;
        // Extras are read through getExtras(), so the intent must carry a bundle. Key "1152" holds
        // the bucket ID from the album list, and when it is absent the database branch below is
        // used.
        String bucketId = getIntent().getExtras().getString("1152");
        String albumName = getIntent().getExtras().getString("name");
        infoPopup.setText(AppModelManager.getInstance().translate("attach_media_max_alert"));
        setupHeader(albumName, AppModelManager.getInstance().translate("mutli_select_gallery_next"),null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    pickRequested = true;
                    ActivityNavigator.getSharedInstance().openGalleryConfirmPictures(GallerySelectPicturesActivity.this,null,null);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        mediaList = new ArrayList<>();
        if(bucketId!=null) {
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.BUCKET_ID
            };

            // The bucket ID is bound through the ? placeholder; the parentheses keep the OR
            // between media types from overriding the bucket filter.
            String selection =  MediaStore.Files.FileColumns.BUCKET_ID + "=?  AND ("+MediaStore.Files.FileColumns.MEDIA_TYPE + "="+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
            String[] selectionArgs = new String[]{bucketId};

            final String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, sortOrder);

            // Each row becomes a MediaObject holding only its path and media type, in newest-first
            // order.
            for(int i = 0; cursor != null && i < cursor.getCount(); i++){
                cursor.moveToPosition(i);
                MediaObject object = new MediaObject();
                object.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                object.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                mediaList.add(object);
            }
            if (cursor != null) cursor.close();
        }else {
                // Without a bucket ID, media comes from stored messages instead of MediaStore.
                List<Message> fileCards = AppDatabase.getDatabase().getPhoneDao().getMediaMessages();
                for(int i = 0; i < fileCards.size(); i++){
                    Message m = fileCards.get(i);
                    String path;
                    MediaObject object = new MediaObject();
                    // Messages of type 4 are listed as videos using their local file path; an
                    // empty path becomes null, and the message is then skipped.
                    if (m.getType() == 4) {
                        if (m.getFilePath() != null && !m.getFilePath().isEmpty()) {
                            path = m.getFilePath();
                        } else {
                            path = null;
                        }
                        object.setMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                    } else {
                        // Other messages are listed as images using their text; text that does not
                        // start with http is replaced by fixedUrl(null).
                        path = m.getText();
                        if (path != null) {
                            if (!path.startsWith("http")) {
                                path= m.fixedUrl(null);
                            }
                        }
                        object.setMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    }
                    // Skips null paths and paths already in the list, so two messages pointing at
                    // the same media produce a single tile.
                    if(!isPathSelected(path)&&path!=null) {
                        object.setPath(path);
                        object.setSelected(false);
                        // Marks the item as coming from the app's own messages and keeps the
                        // source message attached.
                        object.setTruffleGallery(true);
                        object.setMessage(m);
                        if (object.getPath()!=null && !object.getPath().isEmpty()) {
                            mediaList.add(object);
                        }
                    }
                }
        }

        mediaAdapter = new PicturesAdapter(GallerySelectPicturesActivity.this, mediaList);
        gridView.setAdapter(mediaAdapter);
        gridView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    ClickTracer.onItemClickEnter(view, position);
                    try {
                        // Taps are ignored while the confirm screen is being opened.
                        if(!pickRequested) {
                            MediaObject object = mediaList.get(position);
                            // Every tapped item has its uncover price reset to 0, whether it is
                            // being selected or deselected.
                            mediaList.get(position).setUncoverPrice(0);
                            // Selection is keyed by path, so tapping a path already in the map
                            // deselects it.
                            if (selectedMedia != null && selectedMedia.get(object.getPath()) != null) {
                                object.setSelected(false);
                                selectedMedia.remove(object.getPath());
                            } else {
                                // New picks are accepted only below ten. Example: with 10
                                // selected, tapping a new tile shows the popup, while tapping a
                                // selected tile removes it and leaves 9. A null selectedMedia also
                                // leads to the popup.
                                if (selectedMedia != null && selectedMedia.size() < 10) {
                                    object.setSelected(true);
                                    selectedMedia.put(object.getPath(), object);
                                    // Only the pick that takes the map from empty to one item
                                    // opens the confirm screen automatically; later picks stay on
                                    // this grid.
                                    if(selectedMedia.size()==1) {
                                        pickRequested = true;
                                        ActivityNavigator.getSharedInstance().openGalleryConfirmPictures(GallerySelectPicturesActivity.this, null, null);
                                    }
                                } else {
                                    showInfoPopup();
                                }
                            }
                            // Redraws the tiles so their selection marks match the map, then
                            // updates the count and the header button.
                            mediaAdapter.notifyDataSetChanged();
                            refreshSelectionFooter();
                        }
                    } finally {
                        ClickTracer.onItemClickExit();
                    }

                }
        );
    }
    /**
     * Slides the popup down by its measured height over 300 ms. slideUp then waits 1000 ms and
     * slides back over 300 ms before hiding it, about 1.6 s in all. fillAfter keeps each end
     * position between the two animations.
     */
    private void showInfoPopup() {
        if (infoAnimating) {
            return;
        }
        infoAnimating = true;
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, infoPopup.getMeasuredHeight());
        slideDown.setDuration(300);
        slideDown.setFillAfter(true);
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, infoPopup.getMeasuredHeight(), 0);
        slideUp.setDuration(300);
        slideUp.setStartOffset(1000);
        slideUp.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                infoPopup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting slideUp from onAnimationEnd makes its start offset count from the end
                // of the slide down.
                infoPopup.startAnimation(slideUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared only here, so the next over-limit tap after the popup
                // finishes runs a fresh popup.
                infoAnimating = false;
                infoPopup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        infoPopup.startAnimation(slideDown);
    }

    /**
     * Accepts a null selection map: the count text is left unchanged and the header button is
     * disabled.
     */
    private void refreshSelectionFooter() {
        if(selectedMedia!=null) {
            selectedNumText.setText(String.valueOf(selectedMedia.size()) + " " + AppModelManager.getInstance().translate("mutli_select_gallery_selected"));
        }
        if(selectedMedia !=null && selectedMedia.size()>0) {
            headerButton.setTextColor(this.getResources().getColor(R.color.button_enabled));
            headerButton.setEnabled(true);
        }else {
            headerButton.setTextColor(this.getResources().getColor(R.color.button_disabled));
            headerButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables grid taps on return from the confirm screen; refreshing the adapter redraws
        // the tiles from the current item state.
        pickRequested = false;
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already set mediaAdapter by the time onStart runs, so it is non-null here.
        refreshSelectionFooter();
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
