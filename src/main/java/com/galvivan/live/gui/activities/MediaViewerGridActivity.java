/*
 * Shows a four-column grid of the image and video messages of one chat or one contact, read from
 * the local database. The id and kind come from the intent, or from saved state after recreation,
 * and restoreState sets the header title from them. onResume reloads and filters the messages on
 * every return to the screen, builds a new MediaViewerAdapter and adds the spacing decoration
 * once.
 */
package com.galvivan.live.gui.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.adapters.MediaViewerAdapter;
import app.live.broadcast.AppModelManager;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.models.Message;
import com.galvivan.live.models.User;
import com.galvivan.live.util.Util;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Objects;

public class MediaViewerGridActivity extends BaseActivity {

    RecyclerView gridView;
    MediaViewerAdapter adapter;
    ArrayList<Message> messages;
    String mediaShowId;
    int mediaShowType;
    User user;

    /**
     * A mediaShowType equal to this value selects the chat query, any other the contact query;
     * while it holds its default 0, a missing "media_show_type" extra (default 0) also selects the
     * chat branch.
     */
    public static int chatMediaType;

    private void loadMessages() {

        if (mediaShowType == MediaViewerGridActivity.chatMediaType) {
            messages = new ArrayList<>(AppDatabase.getDatabase().getPhoneDao().getChatMessages(mediaShowId));
        } else {
            messages = new ArrayList<Message>(AppDatabase.getDatabase().getPhoneDao().getMessagesBySender(mediaShowId));
        }

        // keep only image and video messages that may be shown
        for (int i = 0; i < messages.size(); i++) {

            // A type 3 or 4 message is still dropped when any test holds: state 4 from another
            // sender, status 99, another sender with destroy seconds of 0 or more, or
            // isCoveredOrUncoveredAndTimedForPhone true for this phone number.
            if (messages.get(i).getType() == 3 || messages.get(i).getType() == 4) {

                if ((messages.get(i).getState() == 4 && !Objects.equals(messages.get(i).getSender(), Util.getMyPhoneNumber())) || messages.get(i).getStatus() == 99 ||
                        (!Objects.equals(messages.get(i).getSender(), Util.getMyPhoneNumber()) && (messages.get(i).getDestroySeconds() > -1)) || messages.get(i).isCoveredOrUncoveredAndTimedForPhone(Util.getMyPhoneNumber())) {
                    messages.remove(i);
                    // Stepping i back after a removal keeps the element that shifted into slot i
                    // from being skipped.
                    i--;
                }

            } else {
                messages.remove(i);
                i--;

            }
        }

        // A new adapter is built on every load, so the grid always shows the freshly filtered
        // list.
        adapter = new MediaViewerAdapter(this, this, messages);

        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        // Must match the column count given to the GridLayoutManager, or the computed offsets
        // would not line up with real columns.
        int spanCount = 4;
        int spacing = Util.convertDpToPixel(5, this);
        boolean includeEdge = false;
        // the spacing is added only once, as this runs on every resume
        if (gridView.getItemDecorationCount() == 0) {
            gridView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        }

        gridView.setAdapter(adapter);

    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount, spacing;
        private final boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer_grid);
        init();
        setupHeader(null, null, null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }

        });

        // Runs after setupHeader because it writes into headerTitle.
        restoreState(savedInstanceState);

    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mediaShowId = savedInstanceState.getString("media_show_id");
            mediaShowType = savedInstanceState.getInt("media_show_type");
            messages = savedInstanceState.getParcelableArrayList("message_list");
        } else {
            mediaShowId = getIntent().getStringExtra("media_show_id");
            mediaShowType = getIntent().getIntExtra("media_show_type", 0);
        }
        if (mediaShowType == MediaViewerGridActivity.chatMediaType) {
            headerTitle.setText(AppModelManager.getInstance().translate("inner_chat_media_chat_title"));
        } else {
            // For a contact, the title is that user's name; if the user is not found, the title is
            // left as setupHeader set it.
            user = AppDatabase.getDatabase().getNotificationDao().getUserByPhone(mediaShowId);
            if (user != null) {
                headerTitle.setText(user.getName());
            }
        }
    }

    private void init() {
        gridView = findViewById(R.id.media_viewer_gridview);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadMessages();
        // loadMessages has already attached a new adapter, so this notifies that new adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("media_show_id", mediaShowId);
        outState.putInt("media_show_type", mediaShowType);
        // Only the id and type are saved; the list is reloaded from the database in onResume
        // after the activity is recreated.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
