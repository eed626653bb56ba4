/*
 * Feeds a ListView with one row for each entry of the owning fragment's words list. Each Word's
 * text, audio path and rich-text explanation are bound into a recycled or newly inflated word_item
 * view, and every pronunciation button shares the fragment's player listener.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.ui.view.practice.PronunciationTextView;

class WordListAdapter extends BaseAdapter
{
	final VocabularyListFragment	fragment;

	WordListAdapter(VocabularyListFragment vocabularyListFragment)
	{
		fragment = vocabularyListFragment;
	}

	@Override
	public int getCount()
	{
		// A null list shows as an empty list rather than failing.
		if (fragment.words == null)
		{
			return 0;
		}
		return fragment.words.size();
	}

	@Override
	public Object getItem(int p1)
	{
		// Rows are read straight from fragment.words by position, so no item or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int p1)
	{
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		if (view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			view = inflater.inflate(R.layout.word_item, parent, false);
		}
		Word word = (Word) fragment.words.get(pos);
		PronunciationTextView pronunciationBtn = (PronunciationTextView) view
				.findViewById(R.id.pronunciation);
		// The row may be a recycled convertView still bound to another word, so release() runs
		// before the new audio path is set.
		pronunciationBtn.release();
		pronunciationBtn.setAudioPath(word.getAudioUrl());
		pronunciationBtn.setText(word.getWord());
		pronunciationBtn.setOnPlayerStatusChangeListener(fragment.listener);

		TextView semantics = (TextView) view.findViewById(R.id.explanation);
		String str = word.getExplanation();
		fragment.getApp().getRichTextConfig().displayWithOptions(semantics, str, false, false);
		return view;
	}
}
