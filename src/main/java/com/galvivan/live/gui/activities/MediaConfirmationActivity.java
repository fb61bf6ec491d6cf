/*
 * Shows one picked image or .mp4 video full screen so the user can add a caption and an optional
 * timer value in seconds before sending it into the open chat. onCreate reads the file path,
 * display name and source type from the intent, then wires every listener. The stopwatch, edit,
 * header and send handlers share the caption text and the timer state in stopWatchActive and
 * stopWatchSeconds. The send button hands the file, caption and timer to
 * ChatInnerActivity.instance, then closes this screen and the gallery screen.
 */
package com.galvivan.live.gui.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.AppPreferences;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ButtonFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.util.Util;
import com.galvivan.live.util.mLogger;

import tracing.ClickTracer;
import io.github.rockerhieu.emojicon.EmojiconEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

public class MediaConfirmationActivity extends BaseActivity {

    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static MediaConfirmationActivity currentInstance;

    private ImageView mainImage;
    private VideoView videoView;
    private RelativeLayout seekBarContainer;
    private SeekBar seekBar;

    private RelativeLayout captionContainer;
    private TextViewFontNunitoRegular captionText;

    private RelativeLayout footerContainer;
    private RelativeLayout stopWatchContainer;
    private ImageView stopWatchIcon;
    private TextView stopWatchTime;
    private ButtonFontNunitoRegular sendButton;
    private ButtonFontNunitoRegular cancelButton;

    private RelativeLayout typingBoxContainer;
    private EmojiconEditText typingBox;

    /**
     * captionLocked routes the edit icon to the countdown dialog instead of the typing box;
     * resetStopWatch sets it back to false.
     */
    private boolean stopWatchActive, isVideo, captionLocked;
    /**
     * stopWatchSeconds uses -1 for "no timer" and goes unchanged into the send calls;
     * videoDuration is whole seconds, known only once the video is prepared; sourceType comes from
     * the intent extra "11134", defaulting to 0.
     */
    private int stopWatchSeconds = -1, videoDuration, sourceType;
    private ImageView editIcon;
    private String filePath;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every field would be null.
     */
    private void initViews() {
        editIcon = findViewById(R.id.ivEdit);
        mainImage = findViewById(R.id.ivMain);
        videoView = findViewById(R.id.videoView);
        seekBarContainer = findViewById(R.id.seekBarContainer);
        seekBar = findViewById(R.id.seekBar);
        captionContainer = findViewById(R.id.captionContainer);
        captionText = findViewById(R.id.tvCaption);
        footerContainer = findViewById(R.id.footerContainer);
        stopWatchContainer = findViewById(R.id.stopWatchContainer);
        stopWatchIcon = findViewById(R.id.ivStopWatch);
        stopWatchTime = findViewById(R.id.tvStopWatchTime);
        sendButton = findViewById(R.id.sendButton);
        cancelButton = findViewById(R.id.cancelButton);
        typingBoxContainer = findViewById(R.id.typingBoxContainer);
        typingBox = findViewById(R.id.etTypingBox);
    }

    /**
     * Turns the timer off: the caption is shown again only if it holds text, the edit icon returns
     * to full opacity, and the value goes back to -1 so a later send carries no timer. The seek
     * bar listener and the value saved under "11138" are left as they are.
     */
    private void resetStopWatch() {
        if (!captionText.getText().toString().equals("")){
            captionText.setVisibility(View.VISIBLE);
        }
        editIcon.setAlpha(1f);
        captionLocked = false;
        stopWatchActive = false;
        stopWatchSeconds = -1;
        stopWatchIcon.setImageResource(R.drawable.stop_on_white);
        seekBarContainer.setVisibility(View.GONE);
    }

    /**
     * Shows an informational dialog with translated text whose OK button only dismisses it.
     */
    private void showCaptionCountdownDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(AppModelManager.getInstance().translate("caption_countdown_popup_text"));
        alertDialogBuilder.setPositiveButton(AppModelManager.getInstance().translate("caption_countdown_popup_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        // The button colour is set after show(), since AlertDialog creates its buttons only when
        // the dialog is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black_9));
    }

    @Override
    public void onBackPressed() {
        // 2536: source type for which the chat's media selection is reopened
        if (sourceType == 2536) {
            if (ChatInnerActivity.instance != null)
                ChatInnerActivity.instance.startMediaSelection();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_confirmation);

        initViews();

        currentInstance = this;
        // Resize mode shrinks the layout above the soft keyboard so the caption typing box stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This path decides image versus video below and is the file that gets sent; it is used
        // without a null check, so the starting intent must supply "file_path".
        filePath = getIntent().getStringExtra("file_path");

        String name = getIntent().getStringExtra("name");
        sourceType = getIntent().getIntExtra("11134", 0);

        // The display name is appended after a leading space to the header text.
        setupHeader("gallery_image_accept_send_header_title", "Done", " " + name);

        // The header "Done" button stays hidden until the caption editor opens; the edit icon
        // shows it and its own click hides it again.
        headerButton.setVisibility(View.GONE);
        headerButton.setTextColor(getResources().getColor(R.color.red_3));
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    if (sourceType == 2536) {
                        if (ChatInnerActivity.instance != null)
                            ChatInnerActivity.instance.startMediaSelection();
                    }
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        sendButton.setText(AppModelManager.getInstance().translate("gallery_image_accept_send_button"));
        cancelButton.setText(AppModelManager.getInstance().translate("gallery_image_accept_cancel_button"));

        // The media type is chosen by substring, so any path containing ".mp4" anywhere is treated
        // as video; every other path is loaded as an image.
        if (filePath.contains(".mp4")) {
            isVideo = true;
            mainImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            final MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse("file://" + filePath));
            // Until this runs, videoDuration stays 0, so a stopwatch tap before the video is
            // prepared sets a timer of 0.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Seeking to 0 makes the first frame visible before playback.
                    videoView.seekTo(0);
                    // Milliseconds become whole seconds by integer division, e.g. 65400 ms gives
                    // 65.
                    videoDuration = mp.getDuration() / 1000;
                    mediaController.show();
                }
            });

        } else {
            mainImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://" + filePath, mainImage);
        }

        // Works as a toggle: the first tap turns the timer on, the next tap calls resetStopWatch.
        // A video's timer is fixed to its length; an image's timer is picked on the seek bar.
        stopWatchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    if (!stopWatchActive) {
                        stopWatchActive = true;
                        captionLocked = true;
                        // While a timer is on, the caption is hidden, the edit icon is dimmed and
                        // the keyboard is closed; resetStopWatch undoes the first two.
                        captionText.setVisibility(View.GONE);
                        editIcon.setAlpha(.5f);
                        Util.hideKeyboard(MediaConfirmationActivity.this, editIcon, 0);
                        if (isVideo) {
                            stopWatchIcon.setImageResource(R.drawable.stop_on_red);
                            stopWatchTime.setText("" + videoDuration);
                            stopWatchSeconds = videoDuration;
                        } else {
                            seekBarContainer.setVisibility(View.VISIBLE);
                            // Set again on every activation, replacing the earlier listener, so
                            // only one listener is ever attached.
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser) {
                                    // Progress 0 means no timer, so the value falls back to -1 and
                                    // the label is cleared.
                                    if (progress == 0) {
                                        stopWatchIcon.setImageResource(R.drawable.stop_on_white);
                                        stopWatchTime.setText("");
                                        stopWatchSeconds = -1;

                                    } else {
                                        stopWatchIcon.setImageResource(R.drawable.stop_on_red);
                                        stopWatchTime.setVisibility(View.VISIBLE);
                                        stopWatchTime.setText("" + progress);
                                        stopWatchSeconds = progress;
                                    }

                                    // Every change, including the setProgress call below, is
                                    // stored under "11138", so the next image starts from the last
                                    // chosen value.
                                    AppPreferences.getInstance().setInt("11138", progress);
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });

                            // Falls back to 5 when nothing is stored or the stored value is 0.
                            int watchTimeValue = AppPreferences.getInstance().getInt("11138", 0);
                            if (watchTimeValue > 0) {
                                seekBar.setProgress(watchTimeValue);
                            } else {
                                seekBar.setProgress(5);
                            }

                            // The timer is applied here directly because setProgress fires no
                            // change callback when the value is already the bar's current
                            // progress.
                            int progress = seekBar.getProgress();
                            stopWatchIcon.setImageResource(R.drawable.stop_on_red);
                            stopWatchTime.setText("" + progress);
                            stopWatchSeconds = progress;
                        }
                    } else {
                        resetStopWatch();
                    }
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        // The typing box always opens empty, so an earlier caption is replaced rather than edited;
        // the footer and edit icon are hidden until the header button confirms.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    if (captionLocked) {
                        showCaptionCountdownDialog();
                    } else {
                        typingBox.setText("");
                        typingBoxContainer.setVisibility(View.VISIBLE);
                        headerButton.setVisibility(View.VISIBLE);
                        editIcon.setVisibility(View.GONE);
                        footerContainer.setVisibility(View.GONE);
                        typingBox.requestFocus();
                        Util.showKeyboard(MediaConfirmationActivity.this, typingBox);
                    }
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        // Copies the typed text into the caption and restores the normal layout; confirming an
        // empty box clears the caption.
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    captionText.setText(typingBox.getText().toString());
                    typingBoxContainer.setVisibility(View.GONE);
                    headerButton.setVisibility(View.GONE);
                    editIcon.setVisibility(View.VISIBLE);
                    footerContainer.setVisibility(View.VISIBLE);
                    Util.hideKeyboard(MediaConfirmationActivity.this, typingBox, 0);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    if (ChatInnerActivity.instance != null) {

                        // Stays null for an empty caption, so the send calls receive null rather
                        // than an empty string.
                        String textKey = null;
                        if (!captionText.getText().toString().equals("")) {
                            textKey = captionText.getText().toString();
                        }

                        if (isVideo) {
                            // stopWatchSeconds is passed as is, so -1 reaches the chat when no
                            // timer was chosen.
                            ChatInnerActivity.instance.sendVideoMessage(false, filePath, Calendar.getInstance().getTimeInMillis(), null, null, stopWatchSeconds, 0, textKey, false, true, true);
                            mLogger.printInfo("MEDIACONFIRMATIONACTIVITY", "send textKey with video " + textKey);
                        } else {
                            ChatInnerActivity.instance.sendImageMessage(filePath, null, stopWatchSeconds, Calendar.getInstance().getTimeInMillis(), 0, textKey, false, true, true);
                            mLogger.printInfo("MEDIACONFIRMATIONACTIVITY", "send textKey with image " + textKey);
                        }
                    }
                    // Closes the gallery screen too, if open, so returning does not land back on
                    // the picker.
                    if (TruffleGalleryActivity.Companion.getInstance() != null)
                        TruffleGalleryActivity.Companion.getInstance().finish();
                    MediaConfirmationActivity.this.finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        // Unlike the back paths, cancel closes the screen without reopening the chat's media
        // selection.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    MediaConfirmationActivity.this.finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }
}
