/*
 * The MediaPlayer completion listener for voice playback. The activity keeps the ImageView of the
 * message now playing, and this resets that view.
 */
package app.main.core.session.callback;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.peltemex.ds.R;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * When a voice message ends, its icon stops playing.
 */
public class PlaybackCallback implements MediaPlayer.OnCompletionListener {
    public final ChatActivity activity;

    public PlaybackCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ImageView audioView = ChatActivity.accessCurrentAudioView(activity);
        // Skipped when the activity holds no current audio view.
        if (audioView != null) {
            audioView.setBackgroundResource(R.drawable.chat_audio_frame);
            // Cleared so that a later completion finds null and does nothing.
            ChatActivity.accessSetCurrentAudioView(activity, null);
        }
    }
}
