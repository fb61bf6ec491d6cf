/*
 * Binds a list of tag rows into ListView items, where each row is an optional translated header
 * plus a vertical stack of tappable tag entries. getView inflates or reuses a row, shows the
 * header and its show-more toggle when the static expandable flag is on, then calls populateTags.
 * populateTags rebuilds the tag views from scratch on every bind and on every toggle. Tapping a
 * tag reports back to FilterTagActivityNewListView through its static updateHandler, search text
 * and search mode, or opens a profile or chat.
 */
package app.live.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.LiveUtils;
import app.live.broadcast.AppModelManager;
import app.repositories.ChatRepository;
import io.reactivex.disposables.Disposable;

import com.galvivan.live.R;
import com.galvivan.live.database.AppDatabase;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.gui.activities.tags.FilterTagActivityNewListView;
import com.galvivan.live.models.Chat;
import com.galvivan.live.models.HashTag;
import com.galvivan.live.models.TagFilterRow;
import com.galvivan.live.util.Util;

import gui.chat.actions.ActivityNavigator;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FilterTagAdapter extends ArrayAdapter<TagFilterRow> {
    private final ArrayList<TagFilterRow> rows;
    /**
     * Static, so setExpandable on any instance changes it for every adapter; both getView and the
     * cut-off in populateTags read it.
     */
    public static boolean expandable = false;
    private final Activity activity;
    /**
     * When true, a tag's non-empty user name replaces its text, both in the shown label and in the
     * name returned on click.
     */
    public boolean preferUserName = false;

    /**
     * nameKey is not stored. rows is kept by reference, so getView reads whatever the caller's
     * list holds after notifyDataSetChanged.
     */
    public FilterTagAdapter(Context context, Activity activity, String nameKey, ArrayList<TagFilterRow> rows) {
        super(context, R.layout.people_filter_row, rows);
        this.rows = rows;
        this.activity = activity;
    }

    /**
     * Clears and refills holder.tagsContainer for the row at position, so it can be called again
     * on the same holder when expansion toggles; tag views from the previous bind are discarded,
     * not reused.
     */
    private void populateTags(final FilterRowViewHolder holder, int position) {
        holder.tagsContainer.removeAllViews();
        ArrayList<HashTag> tags = rows.get(position).getHashTags();

        // Runs after getView has made the container visible, so a row with fewer than three tags
        // loses its show-more control because there is nothing to collapse; with three or more,
        // getView's choice stands.
        if (tags.size() < 3) {
            holder.container.setVisibility(View.GONE);
        }

        for (int j = 0; j < tags.size(); j++) {
            HashTag tag = tags.get(j);
            View tagLayout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hashtag_unit_filter_tag_new, null);
            TextView tv = (TextView) tagLayout.findViewById(R.id.tvName);
            RelativeLayout container = (RelativeLayout) tagLayout.findViewById(R.id.container);
            View bottomLine = tagLayout.findViewById(R.id.bottomLine);

            // Only the last tag in the list hides its divider; a collapsed row cut off at the
            // third tag keeps that tag's divider.
            if (j == tags.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            }

            // Label example: text "music" with count 4 becomes "music (4)"; a count of 1 or less
            // adds nothing.
            String name = preferUserName && tag.getUserName() != null && !tag.getUserName().isEmpty() ? tag.getUserName() : tag.getText();
            if (tag.getCount() > 1) {
                name += " (" + tag.getCount() + ")";
            }
            final SpannableString sp1 = new SpannableString(LiveUtils.buildNameSpannable(tv.getContext(), name, tag.isContact(), -1, -1));

            // Highlight the current search text inside the tag name
            String searchText = FilterTagActivityNewListView.currentSearchText.toLowerCase();

            // Case-insensitive match on the built spannable's text, first occurrence only. E.g.
            // label "Music (4)" with search text "us" gives i = 1 and colours characters 1 to 3.
            int i = sp1.toString().toLowerCase().indexOf(searchText);
            if (i > -1) {
                CharacterStyle charStyle = new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_3));
                sp1.setSpan(charStyle, i, i + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(sp1);
            }else {
                // Without a match the plain string is set, not the spannable built by
                // buildNameSpannable.
                tv.setText(name);
            }

            // Compared against the translated label, so the check follows the current language.
            if (tag.getText().equals(AppModelManager.getInstance().translate("all_interests"))) {
                tv.setBackground(null);
            }

            // The HashTag is stored on the view so the listener reads it back from v instead of
            // capturing the loop variable.
            tv.setTag(tag);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashTag tag = (HashTag) v.getTag();

                    // Strips one leading '#' on the tag object itself, so the change stays in the
                    // row data and later binds show the text without it.
                    if (tag.getText().startsWith("#")) {
                        tag.setText(tag.getText().substring(1));
                    }
                    // In search mode 0, status 50 sends the text back under "textKey". Any other
                    // status first sends "saveEditTextValue", then opens the profile when a phone
                    // number exists. Otherwise it returns the name, using the same preference rule
                    // as the label, through returnTagResult, which requires activity to be a
                    // FilterTagActivityNewListView.
                    if (FilterTagActivityNewListView.getSearchMode() == 0) {
                        if (tag.getStatus() == 50) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putCharSequence("textKey", tag.getText());
                            msg.setData(b);
                            FilterTagActivityNewListView.updateHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putBoolean("saveEditTextValue", true);
                            msg.setData(b);
                            FilterTagActivityNewListView.updateHandler.sendMessage(msg);
                            if (tag.getPhoneNumber() != null && !tag.getPhoneNumber().isEmpty()) {
                                ActivityNavigator.getSharedInstance().openProfileFromUser((AppCompatActivity) activity, tag.getPhoneNumber(), null, 0,
                                        null, false, -1, false, false, null, 0);
                            } else {
                                String name = preferUserName && tag.getUserName() != null && !tag.getUserName().isEmpty() ? tag.getUserName() : tag.getText();
                                ((FilterTagActivityNewListView) activity).returnTagResult(name, tag.isName());
                            }
                        }
                    } else {
                        // In other modes, a single-count tag carrying a chat id opens that chat,
                        // loading it first when it is not in the local database; every other tag
                        // is sent to the handler as "key" plus "status".
                        if (tag.getCount() == 1 && tag.getChatId() != null && !tag.getChatId().isEmpty()) {
                            if (AppDatabase.getDatabase().getUserDao().chatExists(tag.getChatId())) {
                                ActivityNavigator.getSharedInstance().openChatInner(activity, tag.getChatId(), null, null, null, null, null);
                            } else {

                                new ChatRepository().getChat(tag.getChatId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Chat>() {

                                    @Override
                                    public void onSuccess(Chat chat) {
                                        // Runs once the chat has loaded; only this path closes the
                                        // filter screen, not the path where the chat already
                                        // existed locally.
                                        ActivityNavigator.getSharedInstance().openChatInner(activity, chat.getId(), null, null, null, null, null);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                            }
                        } else {
                            Bundle extras = new Bundle();
                            extras.putCharSequence("key", tag.getText());
                            extras.putInt("status", tag.getStatus());
                            Message msg = new Message();
                            msg.setData(extras);
                            FilterTagActivityNewListView.updateHandler.sendMessage(msg);
                        }
                    }

                    // Runs after every branch, so the pan input mode is set and the keyboard
                    // hidden whichever action the tap took.
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    Util.hideKeyboard(activity, v, 0);
                }
            });
            holder.tagsContainer.addView(tagLayout);

            // Collapsed rows show only the first three tags
            if (!holder.expanded && j == 2 && expandable) {
                // When collapsed and expandable, stops after the third tag (j == 2) has been
                // added, so three are shown; with expandable off every tag is shown regardless of
                // expanded.
                break;
            }
        }
    }

    /**
     * Writes the static flag, affecting every FilterTagAdapter; it takes effect on the next
     * getView.
     */
    public void setExpandable(boolean expand) {
        this.expandable = expand;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The holder is built once per inflated row. Recycled views reuse it, and a reused
        // header row with the show-more toggle starts collapsed.
        if (convertView == null) {
            FilterRowViewHolder newHolder = new FilterRowViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.people_filter_row, null);

            newHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            newHolder.headerName = (TextView) convertView.findViewById(R.id.tvHeaderName);
            newHolder.headerSeeMore = (TextView) convertView.findViewById(R.id.tvHeaderSeeMore);
            newHolder.headerSeeMoreIcon = (TextView) convertView.findViewById(R.id.tvHeaderSeeMoreIcon);
            newHolder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.tagsContainer);
            newHolder.headerContainer = (LinearLayout) convertView.findViewById(R.id.headerContainer);
            newHolder.bottomLine = convertView.findViewById(R.id.bottomLine);
            newHolder.container = (FrameLayout) convertView.findViewById(R.id.container);

            convertView.setTag(newHolder);
        }

        final FilterRowViewHolder holder = (FilterRowViewHolder) convertView.getTag();

        final TagFilterRow row = rows.get(position);
        // Hidden first so a recycled row that had a header does not keep it when this row has
        // none.
        holder.headerContainer.setVisibility(View.GONE);

        if (row.getHeader() != null && row.getHeader().getText() != null && !row.getHeader().getText().isEmpty()) {
            holder.headerContainer.setVisibility(View.VISIBLE);
            holder.headerName.setText(AppModelManager.getInstance().translate(row.getHeader().getText()));
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;

            // Only header rows get the toggle. A click flips holder.expanded, swaps the label and
            // the icon rotation (180 collapsed, 0 expanded), shows the bottom line when expanded
            // and redraws the tags.
            if (expandable) {
                holder.expanded = false;
                holder.headerSeeMore.setText(AppModelManager.getInstance().translate("show_more"));
                holder.headerSeeMoreIcon.setRotation(180);
                holder.bottomLine.setVisibility(View.GONE);
                holder.headerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.expanded) {
                            holder.expanded = false;
                            holder.headerSeeMore.setText(AppModelManager.getInstance().translate("show_more"));
                            holder.headerSeeMoreIcon.setRotation(180);
                            holder.bottomLine.setVisibility(View.GONE);
                        } else {
                            holder.expanded = true;
                            holder.headerSeeMore.setText(AppModelManager.getInstance().translate("show_less"));
                            holder.headerSeeMoreIcon.setRotation(0);
                            holder.bottomLine.setVisibility(View.VISIBLE);
                        }
                        // Rebuilds only this position's tags; the header text is not re-read.
                        populateTags(holder, position);
                    }
                });
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } else {
            holder.headerContainer.setVisibility(View.GONE);
        }

        int screenWidth = Util.getScreenDimensions(getContext()).x;

        // Called on every bind, after the header setup, because populateTags may override the
        // container visibility set above.
        populateTags(holder, position);

        return convertView;
    }

    /**
     * Holds per-row view references plus the row's expansion state, which getView resets to
     * collapsed on each bind.
     */
    static class FilterRowViewHolder {
        public TextView name;
        public TextView headerName;
        public TextView headerSeeMore;
        public TextView headerSeeMoreIcon;
        public LinearLayout tagsContainer;
        public LinearLayout headerContainer;
        public View bottomLine;
        public FrameLayout container;
        public boolean expanded = false;
    }
}
