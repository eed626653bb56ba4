/*
 * Listening preview card. It shows the first audio's text and binds source and pager. It also owns
 * an AudioPlayerView whose lifecycle follows the card: audio is loaded on every resume, paused on
 * pause, and detached and released on release. Selecting the page rebinds the question index
 * label, and one player error code is reported as audio-not-found.
 */
package com.pelmetor.uda.ui.passage;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.model.answer.AudioItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.exercise.AudioExercise;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.ui.view.VideoPlayerListener;
import com.pelmetor.uda.ui.view.question.AudioPlayerView;
import com.pelmetor.uda.util.AppUtils;

public class ListenPreviewRenderer extends BaseQuestionCard implements VideoPlayerListener {
    private TextView indexView;
    private TextView listenArticle;
    private AudioPlayerView audioPlayer;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object value) {
        AudioExercise exercise = (AudioExercise) value;

        View cardView = inflater.inflate(R.layout.eng_listen_preview, container, false);
        QuestionViewBinder.bindSource(cardView, exercise, getHost());

        audioPlayer = (AudioPlayerView) cardView.findViewById(R.id.player);
        // The card is the player's status listener, so onError and the empty callbacks below
        // receive its events.
        audioPlayer.setOnPlayerStatusChangeListener(this);

        listenArticle = (TextView) cardView.findViewById(R.id.listen_article);

        // Only the first audio is used; with no audio the article view is left as inflated.
        AudioItem audio = (AudioItem) AppUtils.firstOrNull(exercise.getAudios());
        if (audio != null) {
            UdaApplication.getInstance().getRichTextConfig().display(listenArticle, audio.getAudioText());
        }

        indexView = (TextView) cardView.findViewById(R.id.view_index);
        QuestionViewBinder.bindPager(cardView, getPageNode());

        return cardView;
    }

    @Override
    public void release() {
        if (audioPlayer != null) {
            // The listener is cleared before release so no callback reaches this card afterwards.
            audioPlayer.setOnPlayerStatusChangeListener(null);
            audioPlayer.release();
            // Nulling the field makes later pause and onResume calls skip the player.
            audioPlayer = null;
        }

        super.release();
    }

    @Override
    public void onItemSelected(PageNode node, boolean selected) {
        // Only selection updates the index label; deselection does nothing here.
        if (selected) {
            QuestionViewBinder.bindQuestionIndex(indexView,
                    (CourseCardView) getItem(CourseCardView.class),
                    node);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        boolean isHandle = false;
        // Only this extra code is reported, and only while the host and its context exist; true is
        // returned just in that case, false otherwise.
        if (extra == 4369) {
            if (getHost() != null && getHost().getContext() != null) {
                UdaApplication.getInstance().handleException(new ErrorCodeException(0, getHost().getContext().getString(R.string.audio_not_found)));
                isHandle = true;
            }
        }
        return isHandle;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void pause() {
        super.pause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null) {
            // The exercise is fetched again with getItem, and the audio is loaded on every resume.
            AudioExercise exercise = (AudioExercise) getItem(AudioExercise.class);
            AudioItem audio = (AudioItem) AppUtils.firstOrNull(exercise.getAudios());
            if (audio != null) {
                audioPlayer.loadAudio(audio.getAudioPath());
            }
        }
    }
}
