/*
 * Binds the views of R.layout.fragment_audio_container to typed final fields. Callers either go
 * through the three-argument inflate, which passes the new view to bind, or call bind on a view
 * they already have. bind looks up each required child in turn and fails with the name of the
 * first one that is absent. This class has no parent-less inflate overload, so callers pass a null
 * parent and false explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class FragmentAudioContainerBinding {
    /**
     * Refers to the same object as root; nothing in this class reads it after the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout endContainer;

    @NonNull
    public final WaveLoader loadingProgress;

    @NonNull
    public final ConstraintLayout mainView;

    /**
     * Filled by casting rootView, not by an id lookup, so it never differs from rootView.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View seekBarBlockTouchView;

    @NonNull
    public final ImageView voiceChatRowImage;

    @NonNull
    public final AppCompatSeekBar voiceChatRowSeekbar;

    @NonNull
    public final TextViewFontNunitoRegular voiceChatRowTimerText;

    /**
     * Private, so bind is the only way in; every argument has been null-checked there before this
     * runs.
     */
    private FragmentAudioContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout endContainer, @NonNull WaveLoader loadingProgress,
            @NonNull ConstraintLayout mainView, @NonNull ConstraintLayout root,
            @NonNull View seekBarBlockTouchView, @NonNull ImageView voiceChatRowImage,
            @NonNull AppCompatSeekBar voiceChatRowSeekbar,
            @NonNull TextViewFontNunitoRegular voiceChatRowTimerText) {
        this.rootView = rootView;
        this.endContainer = endContainer;
        this.loadingProgress = loadingProgress;
        this.mainView = mainView;
        this.root = root;
        this.seekBarBlockTouchView = seekBarBlockTouchView;
        this.voiceChatRowImage = voiceChatRowImage;
        this.voiceChatRowSeekbar = voiceChatRowSeekbar;
        this.voiceChatRowTimerText = voiceChatRowTimerText;
    }

    @NonNull
    public static FragmentAudioContainerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. The manual addView
        // then attaches it, and that call throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.fragment_audio_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioContainerBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was missing. If
        // endContainer and loadingProgress resolve but mainView does not, the error reports
        // mainView.
        int id;
        missingId: {
            id = R.id.endContainer;
            FrameLayout endContainer = ViewBindings.findChildViewById(rootView, id);
            if (endContainer == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            WaveLoader loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.mainView;
            ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            // A rootView that is not a ConstraintLayout fails here with ClassCastException, after
            // endContainer, loadingProgress and mainView were already found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.seekBarBlockTouchView;
            View seekBarBlockTouchView = ViewBindings.findChildViewById(rootView, id);
            if (seekBarBlockTouchView == null) {
                break missingId;
            }

            id = R.id.voiceChatRowImage;
            ImageView voiceChatRowImage = ViewBindings.findChildViewById(rootView, id);
            if (voiceChatRowImage == null) {
                break missingId;
            }

            id = R.id.voiceChatRowSeekbar;
            AppCompatSeekBar voiceChatRowSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (voiceChatRowSeekbar == null) {
                break missingId;
            }

            id = R.id.voiceChatRowTimerText;
            TextViewFontNunitoRegular voiceChatRowTimerText = ViewBindings.findChildViewById(rootView, id);
            if (voiceChatRowTimerText == null) {
                break missingId;
            }

            return new FragmentAudioContainerBinding((ConstraintLayout) rootView, endContainer, loadingProgress, mainView, root, seekBarBlockTouchView, voiceChatRowImage, voiceChatRowSeekbar, voiceChatRowTimerText);
        }
        // Turns the failed id into its qualified package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
