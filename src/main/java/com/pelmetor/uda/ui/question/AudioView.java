/*
 * Builds the listening card from the eng_listen_preview layout and binds the source, the pager and
 * the question index through QuestionViewBinder. The player is found when the view is built, loads
 * the exercise's first audio each time the card resumes, pauses with the card and is released with
 * it. onItemSelected refreshes the index when a child question page becomes selected.
 */
package com.pelmetor.uda.ui.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.exercise.AudioExercise;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.model.answer.AudioItem;
import com.pelmetor.uda.ui.view.question.AudioPlayerView;
import com.pelmetor.uda.util.AppUtils;

/**
 * Phone card of a listening exercise: the player for its first audio, with the questions paged
 * below it. Unlike the review renderer it keeps the transcript hidden while the student answers.
 */
public class AudioView extends BaseQuestionCard {
	private TextView indexView;
	private AudioPlayerView audioPlayer;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Object data) {
		AudioExercise exercise = (AudioExercise) data;

		View cardView = inflater.inflate(R.layout.eng_listen_preview, container, false);
		QuestionViewBinder.bindSource(cardView, exercise, getHost());

		audioPlayer = (AudioPlayerView) cardView.findViewById(R.id.player);
		// The article block stays hidden on this card.
		cardView.findViewById(R.id.listen_article).setVisibility(View.GONE);

		indexView = (TextView) cardView.findViewById(R.id.view_index);
		QuestionViewBinder.bindPager(cardView, getPageNode());
		return cardView;
	}

	@Override
	public void onItemSelected(PageNode node, boolean selected) {
		if (selected) {
			// Only selection refreshes the index; deselection leaves the last index showing.
			QuestionViewBinder.bindQuestionIndex(indexView,
					(CourseCardView) getItem(CourseCardView.class), node);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// There is no player before createView or after release, so nothing is loaded then.
		if (audioPlayer != null) {
			AudioExercise exercise = (AudioExercise) getItem(AudioExercise.class);
			// An exercise with no audios yields null, and the player is left without audio.
			AudioItem audio = (AudioItem) AppUtils.firstOrNull(exercise.getAudios());
			if (audio != null) {
				audioPlayer.loadAudio(audio.getAudioPath());
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (audioPlayer != null) {
			audioPlayer.pause();
		}
	}

	@Override
	public void release() {
		if (audioPlayer != null) {
			audioPlayer.release();
			// Cleared before super.release, so a later pause or onResume skips the player.
			audioPlayer = null;
		}
		super.release();
	}
}
