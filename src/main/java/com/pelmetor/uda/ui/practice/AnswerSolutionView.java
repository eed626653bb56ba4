/*
 * A compound LinearLayout that shows one question's answer and solution block. initViews inflates
 * a layout into the view itself and caches its parts. Callers then show, hide or fill the answer
 * row, stars, a related-knowledge tag row and solution entries. Each addSolution call inflates a
 * new entry into solutionsLayout, so entries pile up in call order. Most setters treat empty text
 * or the literal "[]" as nothing to show.
 */
package com.pelmetor.uda.ui.practice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.widget.WrapLayout;

import java.util.List;

public class AnswerSolutionView extends LinearLayout {

	/**
	 * Shared by every tag TextView: wrap content with a 16-pixel right margin.
	 */
	LayoutParams itemParams;
	TextView answerView;
	LinearLayout solutionsLayout;
	StarView starView;
	WrapLayout knowledgeTipBody;
	TextView knowledgeTipLabel;
	
	Context context;
	View rootView;
	/**
	 * Selects the layout variant; the one-argument constructor leaves it 0, which gives the
	 * default layout.
	 */
	int type;

	public AnswerSolutionView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AnswerSolutionView(Context context, int ansType){
		super(context);
		// type must be set before initViews, which reads it to choose the layout.
		this.type = ansType;
		this.context = context;
		initViews();
		
	}
	
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// type 1024 uses the assignment variant of the answer layout
		if(this.type == 1024){
			rootView = inflater.inflate(
					R.layout.practice_solution_choice_answer_part_for_assignment, 
					this, true);
		}else{
			rootView = inflater.inflate(
					R.layout.practice_solution_choice_answer_part, this, true);
		}
		answerView = (TextView) rootView.findViewById(R.id.answer);
		solutionsLayout = (LinearLayout) rootView.findViewById(R.id.solutions);
		knowledgeTipLabel = (TextView) rootView.findViewById(R.id.related_knowledge_tip_label);
		knowledgeTipBody = (WrapLayout) rootView.findViewById(R.id.related_knowledge_tip_body);
		
		starView = (StarView) rootView.findViewById(R.id.stars);
		itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, 16, 0);
	}

	/**
	 * Negative indexes are ignored; index 0 is shown as "(1)".
	 */
	public void setQuestionIndex(int index) {
		if(index>=0){
			TextView indexView = (TextView) rootView.findViewById(R.id.question_index);
			indexView.setVisibility(View.VISIBLE);
			UdaApplication.getInstance().getRichTextConfig().display(indexView, String.format("(%d)", index+1));
		}
		
	}

	/**
	 * Index 0 hides the entry's label. Any other index looks up that position in the local_number
	 * string array, so it must be below that array's length.
	 */
	public void addSolution(int index, CharSequence answer,
			CharSequence analysis, List<String> knowledgeTips,
			CharSequence progress, List<String> methods) {

		solutionsLayout.setVisibility(View.VISIBLE);
		LinearLayout solutionKind = null;

		LayoutInflater inflater = (LayoutInflater) solutionsLayout
				.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		solutionKind = (LinearLayout) inflater.inflate(
				R.layout.practice_solution_kind, solutionsLayout, false);

		TextView solutionId = (TextView) solutionKind
				.findViewById(R.id.solution_id);
		if (index == 0) {
			solutionId.setVisibility(View.GONE);
		} else {
			solutionId.setText("解法"
					+ solutionsLayout.getContext().getResources()
							.getStringArray(R.array.local_number)[index]);
		}

		TextView analysisLabel = (TextView) solutionKind
				.findViewById(R.id.analysis_label);
		TextView analysisBody = (TextView) solutionKind
				.findViewById(R.id.analysis_body);

		TextView progressLabel = (TextView) solutionKind
				.findViewById(R.id.solve_progress_label);
		TextView progressBody = (TextView) solutionKind
				.findViewById(R.id.solve_progress_body);

		WrapLayout knowledgesLayout = (WrapLayout) solutionKind
				.findViewById(R.id.knowlege_tip_body);

		TextView methodSolveLabel = (TextView) solutionKind
				.findViewById(R.id.method_solve_label);
		WrapLayout methodSolveLayout = (WrapLayout) solutionKind
				.findViewById(R.id.method_solve_body);

		// A null or empty answer hides this entry's answer row; any other value, including "[]",
		// is displayed.
		if (TextUtils.isEmpty(answer) && !"[]".equals(answer)) {
			solutionKind.findViewById(R.id.answer_layout).setVisibility(
					View.GONE);
		} else {
			solutionKind.findViewById(R.id.answer_layout).setVisibility(
					View.VISIBLE);
			UdaApplication
					.getInstance()
					.getRichTextConfig()
					.display(
							(TextView) solutionKind.findViewById(R.id.answer),
							answer);
		}

		if (TextUtils.isEmpty(analysis) || "[]".equals(analysis)) {
			analysisLabel.setVisibility(View.GONE);
			analysisBody.setVisibility(View.GONE);
		} else {
			UdaApplication.getInstance().getRichTextConfig()
					.display(analysisBody, analysis);
		}

		knowledgesLayout.removeAllViews();
		if (knowledgeTips == null || knowledgeTips.size() == 0) {
			knowledgesLayout.setVisibility(View.GONE);
			solutionKind.findViewById(R.id.knowledge_tip_label).setVisibility(
					View.GONE);
		} else {
			// Each tip becomes its own 16sp dark grey TextView in the wrap layout, rendered
			// through the rich text config.
			for (CharSequence tip : knowledgeTips) {
				TextView tipView = new TextView(knowledgesLayout.getContext());
				UdaApplication.getInstance().getRichTextConfig()
						.display(tipView, tip);
				tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tipView.setTextColor(Color.rgb(0x40, 0x40, 0x40));
				tipView.setLayoutParams(itemParams);
				knowledgesLayout.addView(tipView);
			}
		}

		if (TextUtils.isEmpty(progress) || "[]".equals(progress)) {
			progressLabel.setVisibility(View.GONE);
			progressBody.setVisibility(View.GONE);
		} else {
			UdaApplication.getInstance().getRichTextConfig()
					.display(progressBody, progress);
		}

		methodSolveLayout.removeAllViews();
		if (methods == null || methods.size() == 0) {
			methodSolveLabel.setVisibility(View.GONE);
			methodSolveLayout.setVisibility(View.GONE);
		} else {
			// Method names are set as plain text, unlike tips, which go through the rich text
			// renderer.
			for (CharSequence m : methods) {
				TextView methodView = new TextView(
						methodSolveLayout.getContext());
				methodView.setText(m);
				methodView.setTextSize(16);
				methodView.setTextColor(Color.rgb(0x40, 0x40, 0x40));
				methodView.setLayoutParams(itemParams);
				methodSolveLayout.addView(methodView);
			}
		}

		solutionsLayout.addView(solutionKind);
	}

	/**
	 * Shows both the answer row and the answer text, because hideAnswer hides both.
	 */
	public void setAnswer(CharSequence answer) {
		if(TextUtils.isEmpty(answer)||"[]".equals(answer)){
			hideAnswer();
		} else {
			rootView.findViewById(R.id.answer_layout).setVisibility(View.VISIBLE);
			answerView.setVisibility(View.VISIBLE);
			UdaApplication.getInstance().getRichTextConfig()
					.display(answerView, answer);
		}
	}
	
	public void setAnswerWithColor(CharSequence answer, int color) {
		if(TextUtils.isEmpty(answer)||"[]".equals(answer)){
			hideAnswer();
		} else {
			rootView.findViewById(R.id.answer_layout).setVisibility(View.VISIBLE);
			answerView.setVisibility(View.VISIBLE);
			// color is a resource id and is resolved through getResources().
			answerView.setTextColor(getResources().getColor(color));
			UdaApplication.getInstance().getRichTextConfig()
					.display(answerView, answer);
		}
	}
	
	/**
	 * tips must be non-null. Old tags are removed first, so repeated calls replace the row instead
	 * of appending to it.
	 */
	public void setKnowledgeTips(List<String> tips){
		knowledgeTipLabel.setVisibility(VISIBLE);
		knowledgeTipBody.setVisibility(VISIBLE);
		
		knowledgeTipBody.removeAllViews();
		for(CharSequence k: tips){
			TextView view = new TextView(knowledgeTipBody.getContext());
			UdaApplication.getInstance().getRichTextConfig().display(view, k);
			view.setTextSize(16);
			view.setTextColor(Color.rgb(0x40, 0x40, 0x40));
			view.setLayoutParams(itemParams);
			
			knowledgeTipBody.addView(view);
		}
	}
	
	public void hideAnswer(){
		rootView.findViewById(R.id.answer_layout).setVisibility(View.GONE);
		answerView.setVisibility(View.GONE);
	}

	/**
	 * The star row and the StarView are shown together, the reverse of hideStars.
	 */
	public void setStars(int count) {
		rootView.findViewById(R.id.star_layout).setVisibility(View.VISIBLE);
		starView.setVisibility(View.VISIBLE);
		starView.setCount(count);
	}

	public void hideSolutions(){
		solutionsLayout.setVisibility(View.GONE);
	}
	
	public void hideKnowledgeTips(){
		knowledgeTipLabel.setVisibility(View.GONE);
		knowledgeTipBody.setVisibility(View.GONE);
	}
	
	public void hideStars(){
		rootView.findViewById(R.id.star_layout).setVisibility(View.GONE);
		starView.setVisibility(View.GONE);
	}
}
