/*
 * Lets the user write a short item with a repeat rule for one day, or edit an existing one, then
 * saves it in the background and returns it as JSON. initContent reads the day, today and an
 * optional item from the intent: a null or empty item means adding, and anything else is parsed
 * for editing. The rule label opens a popup that lists the other rules, and its click and dismiss
 * listeners write back into event, ruleView and rulePopup. Done trims the text, copies text and
 * rule into event and runs SaveEventTask, which calls returnResult on success. onDestroy cancels a
 * pending save.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class EditorEventActivity extends SwipeDismissActivity implements View.OnClickListener
{
    EditText editor;
    TextView wordsIndicator;
    TextView ruleView;
    /**
     * The item being edited. It is created empty when adding and parsed from arg_json when
     * editing, and save fills in its text and rule before the task runs.
     */
    RepeatRule event;
    PopupWindow rulePopup;
    /**
     * True when arg_json held an item. It chooses between the edit and add API calls in
     * SaveEventTask, and it decides whether the add statistics are tracked.
     */
    boolean editing;
    /**
     * Day the item belongs to, parsed from arg_date. It is sent along with a new item to the add
     * call.
     */
    Date date;
    private View.OnClickListener ruleClickListener = new RuleItemClickListener(this);
    private ViewGroup ruleContainer;
    private TextWatcher textWatcher = new EventTextWatcher(this);
    /**
     * Parsed from arg_today and compared with date to decide whether the rule can still be
     * changed.
     */
    private Date today;
    /**
     * Kept so that onDestroy can cancel a save that is still running.
     */
    private Future saveFuture;
	
    @Override
    protected void onSwipeStart()
    {
    	hideKeyboard();
    }
    
    /**
     * Uses a strict comparison, so a date equal to today is not before it and the rule stays
     * editable on the current day.
     */
    private boolean isBeforeToday()
    {
    	return date.before(today);
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.home_learning_plan_edit_event);
        String json = getIntent().getStringExtra("arg_json");
        // Both extras must match yyyy-MM-dd. Any parse failure shows a toast and finishes before a
        // view is bound, so the rest of the method can rely on date and today being set.
        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
        	date = fd.parse(getIntent().getStringExtra("arg_date"));
        	today = fd.parse(getIntent().getStringExtra("arg_today"));
        }
        catch (ParseException e)
        {
        	Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
            return;
		}
        
        
        // A null or empty extra starts a new item with the default rule. Bad JSON aborts the same
        // way a bad date does.
        if (json == null || "".equals(json))
        {
            editing = false;
            event = new RepeatRule();
        }
        else
        {
            editing = true;
            try
            {
                event = RepeatRule.parse(new JSONObject(json));
            }
            catch (Exception e)
            {
                Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        
        ruleView = (TextView) findViewById(R.id.rule);
        ruleView.setText(RepeatRule.getRuleLabel(event.getRule()));
        // The tag holds the current rule id, and save reads the rule back from it.
        // RuleItemClickListener updates the text and the tag together.
        ruleView.setTag(event.getRule());
        
        // Past days get no rule picker, so the rule can't be changed there. The tag still carries
        // the existing rule for save.
        if (isBeforeToday())
        {
        	ruleView.setVisibility(View.GONE);
        }
        else
        {
	        ruleView.setVisibility(View.VISIBLE);
	        ruleView.setOnClickListener(this);
        }

        editor = (EditText) findViewById(R.id.editor);
        editor.setText(event.getText());
        wordsIndicator = (TextView) findViewById(R.id.words_indicator);
        // Leading spaces are removed once here, and EventTextWatcher does the same on every later
        // change. trim also drops trailing spaces.
        if(EditorEventActivity.this.editor.getText().toString().startsWith(" ")){
        	EditorEventActivity.this.editor.setText(EditorEventActivity.this.editor.getText().toString().trim());
        }
        // Shows how many of 20 characters remain, so a 5-character text shows 15. The watcher is
        // added only after the text is loaded, so loading doesn't run it.
        wordsIndicator.setText((20 - editor.getText().length()) + "字");
        editor.addTextChangedListener(textWatcher);
        editor.setOnFocusChangeListener(new EventFocusListener(this));
        findViewById(R.id.done).setOnClickListener(this);
        
        // Only the add path is tracked on open. returnResult tracks the matching added event.
        if (!editing)
        {
            getApp().getStatsManager().trackGoAddImportantItem(this);
        }
    }

    @Override
    protected void onSwipeOpen()
    {
        // Runs once the swipe layout has opened. The base activity starts with the keyboard always
        // hidden, so it is raised here explicitly.
        editor.requestFocus();
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(editor, 0);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rule:
                showRuleMenu();
                break;
            case R.id.done:
                save();
                break;
        }
    }

    private void save()
    {
        String text = editor.getText().toString();
        if(text!=null){
        	// Whitespace-only text trims to empty. It then clears the editor, shows a toast and
        	// saves nothing.
        	text = AppUtils.trimWhitespace(text);
        }
        if (TextUtils.isEmpty(text))
        {
            Toast.makeText(this, "你什么都没有写哦~", Toast.LENGTH_SHORT).show();
            editor.setText("");
            return;
        }
        
        event.setText(text);
        
        // If the tag is missing, it is refilled from the event's current rule so that the Integer
        // cast below has a value.
        if (ruleView == null || ruleView.getTag() == null)
        {
        	ruleView = (TextView) findViewById(R.id.rule);
            ruleView.setTag(event.getRule());
        }
        event.setRule((Integer)ruleView.getTag());

        // The task reads editing, event and date from this activity. Success comes back through
        // SaveEventTask.onSaved into returnResult.
        saveFuture = new SaveEventTask(this).execute(getApp().getTaskExecutor());
    }

    final void hideKeyboard()
    {
        ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    private void showRuleMenu()
    {
    	hideKeyboard();
        // Marks the label while the menu is open. RuleMenuDismissListener clears the mark.
        ruleView.setSelected(true);

        // The popup is built once and reused. Its items are relabelled on every show because the
        // excluded rule changes.
        if (rulePopup == null)
        {
            createRuleMenu();
        }

        fillRuleMenu();
        PopupWindowCompat.showAsDropDown(rulePopup, ruleView, 0, -3, Gravity.CENTER);
    }

    private void createRuleMenu()
    {
        View menu = getLayoutInflater().inflate(R.layout.home_learning_plan_event_rule_menu, null, false);
        this.ruleContainer = (ViewGroup) menu.findViewById(R.id.rule_container);
        // Every child shares one listener. Which rule a click picks comes from the tag that
        // fillRuleMenu sets.
        int count = ruleContainer.getChildCount();
        for (int i = 0; i < count; i++)
        {
            ruleContainer.getChildAt(i).setOnClickListener(ruleClickListener);
        }

        // A focusable popup with a background and outside touch enabled, so a tap outside closes
        // it and RuleMenuDismissListener runs.
        rulePopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rulePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_corners));
        rulePopup.setOutsideTouchable(true);
        rulePopup.setOnDismissListener(new RuleMenuDismissListener(this));
    }

    private void fillRuleMenu()
    {
        // Children are filled in order, skipping the current rule. With RULE_IDS {1, 2, 3} and
        // current rule 2, child 0 gets rule 1 and child 1 gets rule 3. The container therefore
        // needs at least RULE_IDS.length - 1 children.
        int[] rules = RepeatRule.RULE_IDS;
        int count = rules.length;
        int ruleIndex = 0;

        // The menu lists every rule except the one currently selected
        for (int i = 0; i < count; i++)
        {
            if (rules[i] == event.getRule())
            {
                continue;
            }
            TextView item = (TextView) ruleContainer.getChildAt(ruleIndex);
            item.setText(RepeatRule.getRuleLabel(rules[i]));
            item.setTag(rules[i]);
            ruleIndex++;
        }
    }

    /**
     * Called by SaveEventTask after a successful save. It puts the item's JSON, including any new
     * id, into res_event on the launching intent and finishes, which runs the swipe-out dismissal.
     */
    final void returnResult()
    {
        if (!editing)
        {
            getApp().getStatsManager().trackImportantItemAdded(this);
        }

        Intent i = getIntent();
        i.putExtra("res_event", event.toJsonString());
        setResult(RESULT_OK, i);
        finish();
    }

	@Override
	protected void onDestroy()
	{
		// Hands the pending save, if any, to AppUtils.cancelFuture with interruption allowed, then
		// drops the reference before the base teardown.
		AppUtils.cancelFuture(saveFuture, true);
		saveFuture = null;
		super.onDestroy();
	}
}
