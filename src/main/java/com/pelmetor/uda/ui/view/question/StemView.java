/*
 * Shows a question's heading and stem text through the application's rich text config. setQuestion
 * clears and rebuilds the children. With a non-empty instruction, a first TextView shows the
 * bracketed kind name joined with it and a second shows the stem alone. Without one, the kind name
 * is joined in front of the stem in a single view. A null question leaves the view empty.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

public class StemView extends LinearLayout {
	

	private CourseCardView question;	
	
	public StemView(Context context) {
		this(context, null);
	}
	
	public StemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		
		initView(context, attrs, defStyle);
	}

	/**
	 * Both this and getSpannableKindName read question, which is non-null only after setQuestion
	 * with a question.
	 */
	protected CharSequence getStemText() {
		return UdaApplication.getInstance().getRichTextConfig().parseString(question.getStem());
	}

	protected void initView(Context context, AttributeSet attrs, int defStyle) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	protected CharSequence getSpannableKindName() {
		CharSequence result = "";
    	String kindName = question.getKindName();
    	// An empty kind name yields an empty string, so no brackets are shown.
    	if (TextUtils.isEmpty(kindName)) {
    		result = "";
    	} else {
    		String head = "(";
    		String tail = ")";
    		// This wraps the kind name in parentheses, gray and at 14sp, so it shows as (kind name).
    		String kindNameText = head + kindName + tail;
    	
			SpannableString span = new SpannableString(kindNameText);
			result = span;
			span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, kindNameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);			
			// 14sp is converted to pixels with the display metrics, because AbsoluteSizeSpan is
			// given pixels here.
			int fontSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getContext().getResources().getDisplayMetrics()));
			span.setSpan(new AbsoluteSizeSpan(fontSize), 0, kindNameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		}
    	
    	return result;
	}

	public void setQuestion(CourseCardView q) {
		this.question = q;
		this.removeAllViews();
		
		if (this.question != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflated without attaching, so it can be added last, below any instruction view.
			TextView stemText = (TextView)inflater.inflate(R.layout.stem_text_view, this, false);
			// 题型的名称
	    	if (!TextUtils.isEmpty(question.getInstruction())) {
	    		TextView tv = (TextView)inflater.inflate(R.layout.stem_text_view, this, false);
				UdaApplication.getInstance().getRichTextConfig().display(tv, UdaApplication.getInstance().getRichTextConfig().join(getSpannableKindName(), question.getInstruction()));
				this.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    	} else {
	    		stemText.setText(getSpannableKindName());
	    	}
	    	
	    	// 问题的文本内容
	    	if (TextUtils.isEmpty(stemText.getText())) {
	    		UdaApplication.getInstance().getRichTextConfig().display(stemText, getStemText());
	    	} else {
	    		UdaApplication.getInstance().getRichTextConfig().display(stemText, UdaApplication.getInstance().getRichTextConfig().join(stemText.getText(), getStemText()));
	    	}
	    	
	    	this.addView(stemText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
		}
		
	}
}
