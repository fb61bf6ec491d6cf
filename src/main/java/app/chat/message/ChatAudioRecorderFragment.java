/*
 * Records a voice message of up to two minutes while the record button is held, plays it back,
 * lets the user mark a second with the stopwatch and set a price, then hands the recording to the
 * hosting ChatInnerActivity. onCreateView binds the view fields, and onActivityCreated then sets
 * texts and listeners, so every listener relies on those fields already being set. A press held
 * past 200 ms calls startRecording, and releasing it calls stopRecording, which enables the send,
 * stopwatch and price controls. Playback state is shared through millisecond fields: recording
 * ticks seed pausedRemainingMillis, and the playback timer and pausePlayback carry the position
 * across pauses.
 */
package app.chat.message;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.live.broadcast.AppModelManager;
import app.live.broadcast.BroadcastFlowManager;
import app.live.broadcast.SdCardManager;

import app.model.MediaSourceType;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewWithKey;
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity;
import com.galvivan.live.models.Chat;
import com.galvivan.live.util.ObjectId;
import com.galvivan.live.util.TrackingUtils;
import com.galvivan.live.util.Util;

import dialogs.UncoverDialog;
import dialogs2.AlertDialogFragment;

import tracing.ClickTracer;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;

public class ChatAudioRecorderFragment extends Fragment {
    private TextView startTimeText;
    private TextView endTimeText;
    private TextViewWithKey recordButton;
    private TextViewWithKey cancelButton;
    private TextViewWithKey sendButton;
    private SeekBar playbackSeekBar;
    private ImageView playButton;
    private ImageView stopWatchButton;
    private TextView stopWatchText;
    private ImageView shellImage;
    private TextView uncoverText;
    private LinearLayout uncoverContainer;
    private RelativeLayout stopWatchContainer;

    private MediaRecorder recorder;
    private File audioFile;
    private boolean hasRecording;

    private CountDownTimer recordTimer;
    private CountDownTimer playbackTimer;

    private MediaPlayer player;
    /**
     * Set by the delayed press check once recording has started; the next ACTION_UP clears it and
     * stops the recording.
     */
    boolean isLongPress;
    /**
     * Seconds part (0 to 59) of the recorded length, left by the last recording tick; the
     * stopwatch mark copies this value.
     */
    private int elapsedSeconds;
    private long recordedMillis;
    /**
     * Position within the recording in ms, recomputed on each playback tick as
     * pausedRemainingMillis minus the timer's remaining time plus playbackOffsetMillis.
     */
    private long playbackPositionMillis;
    /**
     * Position reached before the current playback run; saved on pause, and reset to 0 on
     * completion and after recording.
     */
    private long playbackOffsetMillis;
    private long remainingMillis;
    /**
     * Length of the next playback countdown: the full recording after recording or completion, or
     * whatever was left at the last pause.
     */
    private long pausedRemainingMillis;
    private boolean isPlaying;

    private String formattedTime;
    /**
     * touchDuration is reset to 0 on every touch event and set only on ACTION_UP, so a nonzero
     * value tells the delayed press check that the button was released.
     */
    private long touchDuration,touchDownTime;
    /**
     * -1 means no stopwatch mark; it is sent as-is with the recording.
     */
    private int markedSeconds = -1;

    /**
     * Price chosen in the uncover dialog; 0 means no price.
     */
    private int paidPrice = 0;
    /**
     * New ObjectId for each take; it picks the audio file and is sent with it.
     */
    private String recordingId;
    private boolean isTimeMarked;

    /**
     * Taken from the canPutTimeLimit argument; when false, the stopwatch stays dimmed and disabled
     * after every take.
     */
    private boolean canSetTimeLimit = true;

    /**
     * Keeps the stopwatch only for chats of type 1 or 3. It reads the chat from the static
     * ChatInnerActivity.instance and leaves the view alone when that chat is null.
     */
    private void hideStopWatchForChatType() {
        final Chat chat = ChatInnerActivity.instance.chat;
        if(chat == null) return;
        if(chat.getType() != 1 &&
            chat.getType() != 3) {
            stopWatchContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wires every control once. The seek bar maximum of 120000 ms and the 02:00 label match the
     * recording timer's limit, so progress is set directly in milliseconds.
     */
    private void setupButtons() {
        setupPlayButton();
        playbackSeekBar.setMax(120000);
        endTimeText.setText("02:00");
        hideStopWatchForChatType();

        setupRecordTouch();

        setupUncoverSection();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit are paired through finally, so the tracer is closed even when the
                // handler throws.
                ClickTracer.onClickEnter(view);
                // Sends whatever the last take, stopwatch click and price dialog left behind: the
                // recording id, the marked second or -1, and the price.
                try {
                    ((ChatInnerActivity)getActivity()).sendCameraImage(recordingId, markedSeconds, paidPrice);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        // Cancel only asks the activity to hide this strip; nothing here is reset.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracer.onClickEnter(view);
                try {
                    ((ChatInnerActivity)getActivity()).hideStripFragment();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }
    private void setButtonTexts() {
        cancelButton.setText(AppModelManager.getInstance().translate("inner_chat_record_cancel_button"));
        sendButton.setText(AppModelManager.getInstance().translate("inner_chat_record_send_button"));
        recordButton.setText(AppModelManager.getInstance().translate("inner_chat_record_record_button"));
    }
    /**
     * Charity users get an AlertDialogFragment instead; everyone else reaches showShellPriceDialog
     * only through BroadcastFlowManager.checkAgeAndRun, which receives it as its callback.
     */
    private void showUncoverDialog(final View v) {
        if(Util.getMyUser().isCharityUser()) {
            AlertDialogFragment.factory.showCharityError(getParentFragmentManager(), null);
        }
        else {
            BroadcastFlowManager.INSTANCE.checkAgeAndRun((AppCompatActivity)requireActivity(), MediaSourceType.None,
                    ChatAudioRecorderFragment.this, getParentFragmentManager(), true, false,
                    Boolean.TRUE, (activity, mediaSourceType) -> {
                        return showShellPriceDialog(activity, mediaSourceType);
                    });
        }
    }

    /**
     * Both arguments are read in setupUncoverSection, where a missing bundle or key counts as
     * true.
     */
    public static ChatAudioRecorderFragment newInstance(boolean showUncover, boolean timeLimit) {
        ChatAudioRecorderFragment fragment = new ChatAudioRecorderFragment();
        Bundle args = new Bundle();
        args.putBoolean("showUncover", showUncover);
        args.putBoolean("canPutTimeLimit", timeLimit);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs player and playbackTimer from an earlier startPlayback. The last tick's remaining time
     * becomes the next countdown length and the last position becomes the offset; a 30000 ms take
     * paused at 10000 ms leaves pausedRemainingMillis 20000 and playbackOffsetMillis 10000.
     */
    private void pausePlayback() {
        player.pause();
        playbackTimer.cancel();
        pausedRemainingMillis = remainingMillis;
        playbackOffsetMillis = playbackPositionMillis;
    }

    private void setupPlayButton() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    // The flag and the icon flip before the player call, so the next click always
                    // takes the opposite branch.
                    if (isPlaying) {
                        isPlaying = false;
                        playButton.setImageResource(R.drawable.play_icon);
                        pausePlayback();
                    } else {
                        isPlaying = true;
                        playButton.setImageResource(R.drawable.pause_icon);
                        startPlayback();
                    }
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    /**
     * Hiding also resets the icon to play, so a new take never starts with the pause icon showing.
     */
    private void setPlayControlsVisible(final boolean visible) {
        if(visible) {
            playButton.setVisibility(View.VISIBLE);
            startTimeText.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.play_icon);
            startTimeText.setVisibility(View.VISIBLE);
        }
    }
    private void setupRecordTouch() {
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every action, including moves, so only the latest event decides what
                // the delayed check sees.
                touchDuration = 0;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis();
                    recordButton.setText("");
                    Handler handler = new Handler();
                    // Recording starts only if the button is still held after 200 ms
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Still 0 only if no ACTION_UP came in the meantime, meaning the
                            // button is being held.
                            if (touchDuration == 0) {
                                isLongPress = true;
                                startRecording();
                            }
                        }
                    }, 200);
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchDuration = System.currentTimeMillis() - touchDownTime;

                    // A release within 200 ms counts as a tap, for example down at 1000 and up at
                    // 1150 gives 150. No recording started, so the text cleared on ACTION_DOWN is
                    // restored according to whether an earlier take exists.
                    if (touchDuration < 200) {
                        if (hasRecording) {
                            if(canSetTimeLimit) {
                                stopWatchContainer.setAlpha(1.0f);
                                stopWatchButton.setEnabled(true);
                            } else {
                                stopWatchContainer.setAlpha(0.5f);
                                stopWatchButton.setEnabled(false);
                            }

                            recordButton.setText(AppModelManager.getInstance().translate("inner_chat_record_again_button"));
                            recordButton.setBackgroundResource(R.drawable.bg_record_audio_light_red);
                            recordButton.setTextColor(getResources().getColor(R.color.red));
                            uncoverContainer.setAlpha(1.0f);
                            shellImage.setEnabled(true);
                        } else {
                            uncoverContainer.setAlpha(0.5f);
                            stopWatchContainer.setAlpha(0.5f);
                            shellImage.setEnabled(false);
                            stopWatchButton.setEnabled(false);
                            recordButton.setText(AppModelManager.getInstance().translate("inner_chat_record_record_button"));
                            recordButton.setBackgroundResource(R.drawable.bg_record_audio_red);
                            recordButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    // Only a press that actually started recording stops it here.
                    if (isLongPress) {
                        isLongPress = false;
                        stopRecording();
                    }
                    return true;

                }
                // Other actions are not consumed, though they have already reset touchDuration
                // above.
                return false;
            }
        });
    }

    private void setupUncoverSection() {
        // A missing bundle or key means true for both flags.
        final boolean showUncover = getArguments() == null || getArguments().getBoolean("showUncover", true);
        canSetTimeLimit = getArguments() == null || getArguments().getBoolean("canPutTimeLimit", true);

        if(showUncover) {

            shellImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracer.onClickEnter(v);
                    try {
                        showUncoverDialog(v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                }
            });
        } else {
            uncoverContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Returns Unit because it serves as the Kotlin callback of checkAgeAndRun. The dialog opens
     * with the current paidPrice, and only onApplyToOne changes anything.
     */
    private Unit showShellPriceDialog(final Activity activity, MediaSourceType mediaSourceType) {
        final UncoverDialog dialogUncover = UncoverDialog.Factory.newInstance(false, paidPrice);
        dialogUncover.setListener(new UncoverDialog.UncoverPriceListener() {
            @Override
            public void onApplyToAll(int price) {
                return;
            }

            @Override
            public void onApplyToOne(int price) {
                paidPrice = price;
                // A price of 0 clears the label and shows the empty shell; any other price is
                // shown, switches to the full shell and is tracked as audio paid content.
                if (price == 0) {
                    uncoverText.setText("");
                    shellImage.setImageResource(R.drawable.shell);
                } else {
                    uncoverText.setText(String.valueOf(price));
                    shellImage.setImageResource(R.drawable.shell_full);
                    TrackingUtils.INSTANCE.trackChatPaidContentConfiguredEvent("audio", "",price);

                }
            }
        });
        dialogUncover.showIfAbsent(getParentFragmentManager());
        return Unit.INSTANCE;

    }

    /**
     * Builds and synchronously prepares a player from audioFile only when none exists, so pause
     * and resume continue the same player; stopRecording and onStop null it so the next play loads
     * afresh.
     */
    private void startPlayback() {
        try {

            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(audioFile.getAbsolutePath());
                player.prepare();
            }
            player.start();
            // Completion resets the position and countdown length so the next play starts from the
            // beginning for the full recorded length.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.play_icon);
                    playbackSeekBar.setProgress(0);
                    pausedRemainingMillis = recordedMillis;
                    playbackOffsetMillis = 0;
                }
            });
            // The seek bar and time label follow this 50 ms countdown, not the player's own
            // position. A 30000 ms take resumed after pausing at 10000 has a 20000 ms timer and
            // offset 10000; at 15000 remaining the position is 20000 - 15000 + 10000 = 15000,
            // shown as 00:15.
            playbackTimer = new CountDownTimer(pausedRemainingMillis, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingMillis = millisUntilFinished;
                    playbackPositionMillis = pausedRemainingMillis - millisUntilFinished + playbackOffsetMillis;
                    int elapsedSeconds = (int) (playbackPositionMillis  / 1000);
                    int minutes = elapsedSeconds / 60;
                    int seconds = elapsedSeconds % 60;

                    playbackSeekBar.setProgress((int) playbackPositionMillis);
                    endTimeText.setText(String.format("%02d:%02d", minutes, seconds));
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            // Failures to load or start are only printed; isPlaying and the icon set by the caller
            // stay as they are.
            e.printStackTrace();
        }
    }


    private void startRecording() {

        // Set before the recorder starts, so a later tap shows the record-again state.
        hasRecording = true;

        setPlayControlsVisible(false);
        playbackSeekBar.setMax(120000);
        endTimeText.setText("02:00");
        recordingId = new ObjectId().toString();
        // A mark belongs to one take; a new take starts unmarked.
        markedSeconds = -1;
        isTimeMarked = false;
        // Each take gets a new id and its own audio file from SdCardManager.
        audioFile = SdCardManager.obtain(requireContext()).getAudioFile(recordingId);
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then output file and
        // encoder, then prepare before start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // A failed prepare is only logged; the timer below still runs.
            Log.e("LOG_TAG", "prepare() failed");
        }
        // Drives only the time display over at most 120 s; onFinish is empty, so reaching the
        // limit stops the ticks and the recorder stops only when stopRecording runs on release.
        recordTimer = new CountDownTimer(120000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 95000 ms remaining gives 25000 ms recorded, 25 seconds, shown as 00:25.
                recordedMillis = 120000 - millisUntilFinished;
                // Keeps the next playback countdown equal to the length recorded so far.
                pausedRemainingMillis = recordedMillis;

                elapsedSeconds = (int) (recordedMillis / 1000);
                int minutes = elapsedSeconds / 60;
                // elapsedSeconds is reused to hold only the seconds within the minute.
                elapsedSeconds = elapsedSeconds % 60;
                playbackSeekBar.setProgress((int)recordedMillis);
                formattedTime = String.format("%02d:%02d", minutes, elapsedSeconds);
                startTimeText.setText(formattedTime);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    private void stopRecording() {
        // The first playback of a new take starts from position 0.
        playbackOffsetMillis = 0;
        recordTimer.cancel();

        setPlayControlsVisible(true);

        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.bg_record_audio_red);
        sendButton.setTextColor(getResources().getColor(R.color.white));

        if(canSetTimeLimit) {

            stopWatchButton.setImageResource(R.drawable.stop_on_white);
            // The first click marks the seconds value left by the last recording tick; a second
            // click clears the mark to -1 but leaves the old number in stopWatchText.
            stopWatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracer.onClickEnter(v);
                    try {
                        if(!isTimeMarked) {
                            isTimeMarked = true;
                            stopWatchText.setText("" + elapsedSeconds);
                            markedSeconds = elapsedSeconds;
                            stopWatchButton.setImageResource(R.drawable.stop_on_red);
                        } else {
                            markedSeconds = -1;
                            stopWatchButton.setImageResource(R.drawable.stop_on_white);
                            isTimeMarked = false;
                        }
                    } finally {
                        ClickTracer.onClickExit();
                    }
                }
            });


            stopWatchContainer.setAlpha(1.0f);
            stopWatchButton.setEnabled(true);
        } else {
            stopWatchContainer.setAlpha(0.5f);
            stopWatchButton.setEnabled(false);
        }

        uncoverContainer.setAlpha(1.0f);
        shellImage.setEnabled(true);
        recordButton.setText(AppModelManager.getInstance().translate("inner_chat_record_again_button"));
        recordButton.setBackgroundResource(R.drawable.bg_record_audio_light_red);
        recordButton.setTextColor(getResources().getColor(R.color.red));

        // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as with a
        // very short take; either way the recorder is reset, released and dropped.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException stopException) {
                recorder.reset();
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }

        // The end label shows the total recorded length from the last tick.
        endTimeText.setText(formattedTime);

        // Releasing and dropping the player stops an earlier take that still plays, and makes the
        // next startPlayback load the new file.
        if (player != null) {
            player.release();
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        player = null;
        isPlaying = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field used by setupButtons is already bound.
        super.onActivityCreated(savedInstanceState);
        setButtonTexts();
        setupButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, request codes 139 and 170 open the price dialog directly.
            if (requestCode == 139
                    || requestCode == 170) {
                showShellPriceDialog(requireActivity(), MediaSourceType.Live);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated detached from the container; the fragment manager attaches it.
        View view = inflater
                .inflate(R.layout.fragment_inner_chat_recorder, container, false);


            this.startTimeText = (TextView) view.findViewById(R.id.textStart);
            this.endTimeText = (TextView) view.findViewById(R.id.textEnd);
            this.recordButton = (TextViewWithKey) view.findViewById(R.id.recordButton);
            this.cancelButton = (TextViewWithKey) view.findViewById(R.id.cancelButton);
            this.sendButton = (TextViewWithKey) view.findViewById(R.id.sendButton);
            this.playbackSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
            this.playButton = (ImageView) view.findViewById(R.id.playButton);
            this.stopWatchButton = (ImageView) view.findViewById(R.id.ivStopWatch);
            this.stopWatchText = (TextView) view.findViewById(R.id.tvStopWatchTime);
            this.shellImage = (ImageView) view.findViewById(R.id.shellImg);
            this.uncoverText = (TextView) view.findViewById(R.id.uncoverText);
            this.uncoverContainer = (LinearLayout) view.findViewById(R.id.uncoverContainer);
            this.stopWatchContainer = (RelativeLayout) view.findViewById(R.id.stopWatchContainer);

            return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing the player on stop frees it; the next play builds a new one from audioFile and
        // starts from the beginning, as after completion.
        if (player != null) {
            player.release();
            player = null;
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        isPlaying = false;
        playButton.setImageResource(R.drawable.play_icon);
        playbackSeekBar.setProgress(0);
        pausedRemainingMillis = recordedMillis;
        playbackOffsetMillis = 0;
    }
}
