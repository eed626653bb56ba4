/*
 * Runs on each edit of the gain text. It strips leading spaces, shows how many of the 200
 * characters remain, and shows a toast once the length reaches 200. Only onTextChanged does any
 * work.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class GainTextWatcher implements TextWatcher
{
    final EditorGainActivity activity;

    GainTextWatcher(EditorGainActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(activity.editor.getText().toString().startsWith(" ")){
			// This setText runs the watcher again with the trimmed text, which no longer starts
			// with a space, so the recursion stops after one pass.
			activity.editor.setText(activity.editor.getText().toString().trim());	
		}
		int left = activity.editor.getText().length();
		// Remaining count, so 150 characters shows 50.
		activity.wordsIndicator.setText((200-left)+"字");
		if (left >= 200)
		{
			Toast.makeText(activity, "最多输入200个字哟~", Toast.LENGTH_SHORT).show();
		}
	}
}
