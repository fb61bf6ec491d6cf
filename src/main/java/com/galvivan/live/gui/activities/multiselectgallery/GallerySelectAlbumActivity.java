/*
 * Builds the album list for the multi-select gallery. onCreate queries MediaStore once for every
 * image and video, groups the rows by bucket ID into Album objects, sorts them by name and shows
 * them in a list. Tapping an album opens the pictures screen with that bucket ID and name. The
 * selection itself lives in the static map inherited from GallerySelectBaseActivity. onStart reads
 * that map each time the screen becomes visible, so the header button and footer reflect picks
 * made after returning.
 */
package com.galvivan.live.gui.activities.multiselectgallery;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.SdCardManager;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.models.Album;
import com.galvivan.live.models.MediaObject;

import tracing.ClickTracer;

import gui.chat.actions.ActivityNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.live.adapters.AlbumsAdapter;

/**
 * Displays the device's photo/video albums (bucket folders), allowing
 * the user to browse into individual albums to pick media.
 */
public class GallerySelectAlbumActivity  extends GallerySelectBaseActivity{

    /**
     * Set to the current screen in onCreate; because it is static, it holds the last created
     * instance until that instance is destroyed.
     */
    public static GallerySelectAlbumActivity instance=null;
    private ListView albumList;

    /**
     * Albums shown in the list, in the adapter's row order; item click positions index straight
     * into it.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    private RelativeLayout footer;
    private TextViewFontNunitoRegular selectedNumText;
    private boolean clickBusy=false;

    private void initViews(){

        albumList = findViewById(R.id.headerListView);
        footer = findViewById(R.id.footerContainer);
        selectedNumText = findViewById(R.id.tvSelectedNum);
    }

    /**
     * The caller must ensure selectedMedia is non-null; onStart calls this only inside its
     * non-empty check. The count text is the map size followed by the translated label, and the
     * header button is enabled only when at least one item is picked.
     */
    private void updateSelectionFooter(){
        selectedNumText.setText(String.valueOf(selectedMedia.size()) + " " + AppModelManager.getInstance().translate("mutli_select_gallery_selected"));
        if(selectedMedia.size()>0) {
            headerButton.setTextColor(this.getResources().getColor(R.color.button_enabled));
            headerButton.setEnabled(true);
        }else {
            headerButton.setTextColor(this.getResources().getColor(R.color.button_disabled));
            headerButton.setEnabled(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_select_album);
        initViews();
        // Resolves the video collection URI; the result is not used
        if (Build.VERSION.SDK_INT >= 29) {
            Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        instance = this;


        setupHeader("Photos","Next",null);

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

        // Columns requested for each media row; only BUCKET_ID, DATA and BUCKET_DISPLAY_NAME are
        // read below.
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE ,
                MediaStore.Files.FileColumns.BUCKET_ID
        };


        // Restricts the Files table to images and videos, so other file types never form albums.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        // Newest first, so the first row seen for a bucket is its most recent item, and that
        // item's path becomes the album's path.
        final String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, sortOrder);
        // Maps each bucket ID to its Album, so later rows of the same bucket only raise the count.
        HashMap<Integer,Album> albumsById = new HashMap<>();
        if(cursor!=null) {
            albums = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int albumCode = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                // Rows with bucket ID 0 are skipped and never counted.
                if(albumCode !=0) {
                    Album newAlbum;
                    if (!albumsById.containsKey(albumCode)) {
                        newAlbum = new Album();
                        albumsById.put(albumCode, newAlbum);
                        newAlbum.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                        newAlbum.setCount(1);
                        newAlbum.setParent(albumCode);
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                        // A bucket with no display name, or whose newest path contains the
                        // message-pictures suffix, stays in the map so its later rows are still
                        // counted, but it is never added to the visible list. Example: rows with
                        // bucket IDs 5, 5, 7 yield album 5 with count 2 and album 7 with count 1.
                        if (name != null && !newAlbum.getPath().contains(SdCardManager.messagePicturesSuffix)){
                            newAlbum.setName(name);
                            albums.add(newAlbum);
                        }
                    } else {
                        newAlbum = albumsById.get(albumCode);
                        newAlbum.setCount(newAlbum.getCount() + 1);
                    }
                }
            }
            cursor.close();
        }

        // Sorts alphabetically, ignoring case; getName() is non-null here because only albums with
        // a name were added.
        Collections.sort(albums, new Comparator<Album>() {
            @Override
            public int compare(Album a1, Album a2) {
                return a1.getName().toLowerCase().compareTo(a2.getName().toLowerCase());
            }
        });
        AlbumsAdapter adapter = new AlbumsAdapter(this, albums);
        albumList.setAdapter(adapter);
        albumList.setOnItemClickListener(
                (parent, view, position, id) -> {
                    ClickTracer.onItemClickEnter(view, position);
                    try {
                        if(!clickBusy) {
                            clickBusy=true;
                            Album album = albums.get(position);
                            // The bucket ID is passed as a string; the pictures screen binds it as
                            // the query argument for that bucket.
                            ActivityNavigator.getSharedInstance().openGallerySelectPictures(GallerySelectAlbumActivity.this,String.valueOf(album.getParent()),album.getName());
                            clickBusy=false;
                        }
                    } finally {
                        ClickTracer.onItemClickExit();
                    }
                }
        );

    }
    /**
     * Runs on every start, including on return from other screens, so the header and footer follow
     * the current shared selection.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LinkedHashMap<String,MediaObject> selected = GallerySelectBaseActivity.selectedMedia;
        if(selected !=null && selected.size()>0){
            headerButton.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            // The listener is attached again each time the selection is non-empty; it opens the
            // confirm screen with no extra arguments.
            headerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracer.onClickEnter(v);
                        try {
                            ActivityNavigator.getSharedInstance().openGalleryConfirmPictures(GallerySelectAlbumActivity.this,null,null);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    }
                }
            );
            updateSelectionFooter();
        }else{
            headerButton.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
