/*
 * Edits the text of one day's gain entry and saves it in the background. initContent parses
 * arg_day and the entry JSON in arg_gain_json, and a failure on either shows a toast and finishes.
 * Done trims the text, stores it on gain and runs SaveGainTask, which returns the text as the
 * result. GainTextWatcher keeps a count of the 200 characters left, and GainFocusListener hides
 * the keyboard when focus leaves the editor.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.study.EmotionMessage;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorGainActivity extends SwipeDismissActivity implements View.OnClickListener
{
    EditText editor;
    TextView wordsIndicator;
    EmotionMessage gain;
    Date date;
    private TextWatcher textWatcher = new GainTextWatcher(this);
    private Future saveFuture;

    final void hideKeyboard()
    {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    @Override
    protected void onSwipeStart()
    {
        hideKeyboard();
    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        // Tracked on every open, before any extra is parsed.
        getApp().getStatsManager().trackAddTodayHarvest(this);

        setContentView(R.layout.home_learning_plan_edit_gain);
        editor = (EditText) findViewById(R.id.editor);
        // The watcher is added before the saved text is set below, so loading that text already
        // updates the remaining count, and it can show the limit toast.
        editor.addTextChangedListener(textWatcher);
        wordsIndicator = (TextView) findViewById(R.id.words_indicator);
        findViewById(R.id.done).setOnClickListener(this);

        String day = getIntent().getStringExtra("arg_day");
        String json = getIntent().getStringExtra("arg_gain_json");
        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            date = fd.parse(day);
        }
        catch (ParseException e)
        {
            Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try
        {
            gain = EmotionMessage.parse(new JSONObject(json));
        }
        catch (JSONException e)
        {
            Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        editor.setText(gain.getText());
        editor.setOnFocusChangeListener(new GainFocusListener(this));
    }

    @Override
    protected void onSwipeOpen()
    {
        editor.requestFocus();
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(editor, 0);
    }

    @Override
    public void onClick(View v)
    {
        // Only done is wired to this listener, so every click is a save. Whitespace-only text
        // clears the editor and shows a toast instead.
        String text = editor.getText().toString();
        if(text!=null){
        	text = AppUtils.trimWhitespace(text);
        }
        if (text == null || text.length() == 0)
        {
            Toast.makeText(this, "你还没有写什么哦~", Toast.LENGTH_SHORT).show();
            editor.setText("");
            return;
        }

        gain.setText(text);
        saveFuture = new SaveGainTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    protected void onDestroy()
    {
        // Cancels a save that is still running. A finished or already-cancelled one is left as is.
        super.onDestroy();
        if (saveFuture == null)
        {
        	return ;
        }
        if (!saveFuture.isDone() && !saveFuture.isCancelled())
        {
        	saveFuture.cancel(true);
        	saveFuture = null;
        }		
    }
}
