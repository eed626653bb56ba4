/*
 * Builds a review card for a question whose sub-questions are stored in a "questions" JSON array.
 * createView shows the combined stem and the source, then addQuestionViews adds one
 * AnswerSolutionView per sub-question to answerLayout. Each view gets the sub-question's choice
 * answers and its solutions through addSolutions and addSolutionDetails. Only the last view also
 * gets difficulty stars and related knowledge. The context and answerLayout fields are assigned in
 * createView and must be set before addQuestionViews runs.
 */
package com.pelmetor.uda.ui.passage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.answer.AnswerItem;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.model.answer.NameHolder;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.question2.Question;
import com.pelmetor.uda.f.question.mark.QuestionAnalysis;
import com.pelmetor.uda.f.question.mark.QuestionSolution;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.practice.AnswerSolutionView;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewCorrectWrongFragment extends BaseQuestionCard {
	/**
	 * Both fields stay null until createView assigns them, just before addQuestionViews uses them.
	 */
	LinearLayout answerLayout;
	Context context;

	/**
	 * Builds the text from the stem followed by each sub-question's "question_text", each joined
	 * on a newline element; when there are no sub-questions the stem alone is returned.
	 */
	private CharSequence buildStemText(BaseQuestion q) {

		CharSequence stem = null;

		stem = q.getStem();

		// A null or empty parse result returns the stem unchanged.
		List<Question> questions = JsonModel.parseList(q.getJsonArray("questions"),
				Question.class);
		if (questions != null && questions.size() != 0) {
			for (Question question : questions) {
				JSONArray a = question.getJsonArray("question_text");
				// indexOf returns the first equal entry, so two sub-questions that compare equal
				// would get the same number.
				int index = questions.indexOf(question);
				if (a != null && a.length()!= 0) {
					// 多道题目都有问题描述时，需要加序号
					try {
						// Numbering rewrites the parsed JSON's first element. For example, the
						// second of three sub-questions gets "(2) " prefixed, while a lone
						// sub-question stays unnumbered.
						if (a.getJSONObject(0) != null && questions.size() > 1) {
							a.getJSONObject(0).put("text",
									"(" + (index+1) + ") " + a.getJSONObject(0).getString("text"));
						}
					} catch (JSONException e) {
						// A first element without text, such as a picture, is joined unnumbered.
					}
					// Each non-empty text array is appended after a newline element, in list
					// order, so the stem comes first.
					stem = UdaApplication
							.getInstance()
							.getRichTextConfig()
							.join(stem, "{'type':'newline'}", a.toString());
				}
			}
		}

		return stem;
	}

	/**
	 * Used when a question has no solution list: getAnalysis() becomes the analysis and the knowledge
	 * names become tips, with no answer, progress or methods.
	 */
	private void addSolutionWithTips(AnswerSolutionView view, int index,
			String discrimination, List<NamedItem> tips) {

		List<String> tipStrings = null;
		if (tips != null && tips.size() != 0) {
			tipStrings = new ArrayList<String>(tips.size());
			for (NamedItem kp : tips) {
				tipStrings.add(kp.getName());
			}
		}
		
		// The answer, progress and methods are passed as null, so AnswerSolutionView hides those
		// parts of the entry.
		view.addSolution(index, null, discrimination, tipStrings, null, null);
	}

	/**
	 * Flattens one solution into the arguments of AnswerSolutionView.addSolution. Answer texts are
	 * parsed as JSON objects into one array rendered as rich text, and strings that are not valid
	 * JSON objects are dropped. Each analysis adds its text, knowledges and methods.
	 */
	private void addSolutionDetails(AnswerSolutionView view, int index,
			List<AnswerItem> answers, List<QuestionAnalysis> analysis,
			CharSequence progress) {

		if (view == null)
			return;

		CharSequence answerSet = null;
		if (answers != null && answers.size()>0) {
			JSONArray list = new JSONArray();
			for (AnswerItem item : answers) {
				List<String> txt = item.getAnswerTexts();
				if (txt != null && txt.size()!=0) {
					for (String a : txt) {
						try {
							list.put(new JSONObject(a));
						} catch (JSONException e) {
						}
					}
				}
			}
			answerSet = UdaApplication.getInstance().getRichTextConfig()
					.renderArray(list);
		}

		List<CharSequence> discriminations = null;
		List<NamedItem> tips  = null;
		List<NameHolder> methods  = null;
		
		// With a null or empty analysis list the three lists stay null. Otherwise they are created
		// on the first analysis even if it has no content, and the size checks below turn empty
		// lists back into nulls.
		if (analysis != null) {
			for (QuestionAnalysis a : analysis) {
				if (discriminations == null)
					discriminations = new ArrayList<CharSequence>();
				if (a.getAnalysisText() != null)
					discriminations.add(a.getAnalysisText());
				
				if(tips == null)
					tips = new ArrayList<NamedItem>();
				if(a.getKnowledges()!= null)
					tips.addAll(a.getKnowledges());
				
				if(methods == null)
					methods = new ArrayList<NameHolder>();
				if(a.getMethods()!= null)
					methods.addAll(a.getMethods());
			}
		}
		
		CharSequence body = null;
		if(discriminations!= null&&discriminations.size()!=0){
			// Starts from an empty string so that join always has a non-null left operand.
			body = "";
			for(CharSequence s: discriminations){
				body = UdaApplication.getInstance().getRichTextConfig()
						.join(body, s);
			}
		}

		List<String> tipStrings = null;
		if(tips!= null&&tips.size()!= 0){
			tipStrings = new ArrayList<String>(tips.size());
			for(NamedItem kp: tips){
				tipStrings.add(kp.getName());
			}
		}
		// An empty progress, or one equal to "[]", is passed as null so the view hides the
		// progress part.
		if(TextUtils.isEmpty(progress)||"[]".equals(progress)){
			progress = null;
		}

		List<String> methodStrings = null;
		if(methods!= null&&methods.size()!= 0){
			methodStrings = new ArrayList<String>(methods.size());
			for(NameHolder m: methods){
				methodStrings.add(m.getName());
			}
		}
		
		view.addSolution(index, answerSet, body, tipStrings,
				progress, methodStrings);
	}

	/**
	 * Without a solution list, the question's own analysis and knowledges form a single unnumbered
	 * entry.
	 */
	private void addSolutions(AnswerSolutionView view, Question q) {
		List<QuestionSolution> solutions = q.getSolutions();
		if (solutions == null) {
			addSolutionWithTips(view, 0, q.getAnalysis(), q.getKnowledges());
		} else {

			for (QuestionSolution s : solutions) {
				// Numbers start at 1, so three solutions get 1, 2 and 3. AnswerSolutionView uses
				// the number to pick its label, and 0 means unnumbered.
				int index = solutions.indexOf(s) + 1;
				// a single solution is shown without a number
				if (solutions.size() == 1) {
					index = 0;
				}

				addSolutionDetails(view, index, s.getAnswers(),
						s.getAnalyses(), s.getSolutionText());
			}
		}
	}

	/**
	 * Parses the sub-questions again from the same JSON array as buildStemText. A null list adds
	 * no views.
	 */
	private void addQuestionViews(BaseQuestion q) {
		List<Question> questions = JsonModel.parseList(
				q.getJsonArray("questions"), Question.class);
		if (questions != null) {
			for (Question question : questions) {
				AnswerSolutionView view = new AnswerSolutionView(context);
				
				// Only with several sub-questions does each view show its position;
				// setQuestionIndex adds one, so the first shows "(1)".
				if (questions.size() > 1) {
					view.setQuestionIndex(questions.indexOf(question));
					
				}
				
				// The choices' answer texts are merged into one JSON array string and shown in the
				// main text color. Without choices, the answer row is hidden.
				if (question.getChoices() != null&& question.getChoices().size()!=0) {
					List<AnswerItem> answers = question.getChoices();
					JSONArray list = new JSONArray();
					for (AnswerItem item : answers) {
						List<String> txt = item.getAnswerTexts();
						if (txt != null && txt.size()!= 0) {
							for (String a : txt) {
								try {
									list.put(new JSONObject(a));
								} catch (JSONException e) {
								}
							}
						}
					}

					view.setAnswerWithColor(list.toString(), R.color.main_text_color);
				} else {
					view.hideAnswer();
				}
				
				addSolutions(view, question);

				// stars and related knowledge appear under the last sub-question only
				if(questions.indexOf(question)==(questions.size()-1)&&q.getDifficulty()!= 0){
					view.setStars(q.getDifficulty());
				}
				else{
					view.hideStars();
				}
				
				// tips is created lazily inside the loop. The size check above guarantees at least
				// one entry, so it is not null when passed on.
				if(questions.indexOf(question)==(questions.size()-1)&&q.getRelatedKnowledges()!= null&&q.getRelatedKnowledges().size()!= 0){
					List<NamedItem> relations = q.getRelatedKnowledges();
					List<String> tips = null;
					
					for(NamedItem k: relations){
						if(tips == null)
							tips = new ArrayList<String>(q.getRelatedKnowledges().size());
						tips.add(k.getName());
					}
					
					view.setKnowledgeTips(tips);
				}
				else{
					view.hideKnowledgeTips();
				}
				
				// Views are appended in sub-question order.
				answerLayout.addView(view);

			}
		}

	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group, Object data) {

		View root = inflater.inflate(R.layout.review_correct_and_wrong, group, false);
		
		CourseCardView item = (CourseCardView) data;
		TextView stem = (TextView) root.findViewById(R.id.stem);
		// The card data is also cast to BaseQuestion here and below, so a CourseCardView that is
		// not a BaseQuestion throws ClassCastException.
		UdaApplication.getInstance().getRichTextConfig().display(stem, buildStemText((BaseQuestion) item));

		String source = (String) AppUtils.getSubjectType(item.getOrigins());
		TextView sourceView = (TextView) root.findViewById(R.id.source);
		// The layout may lack a source view; an empty source hides it.
		if (sourceView != null) {
			if (TextUtils.isEmpty(source)) {
				sourceView.setVisibility(View.GONE);
			} else {
				UdaApplication.getInstance().getRichTextConfig()
						.display(sourceView, source);
			}
		}
		
		// Must run before addQuestionViews, which creates views with context and adds them to
		// answerLayout.
		context = getHost().getContext();
		answerLayout = (LinearLayout) root.findViewById(R.id.answer_layout);
		
		addQuestionViews((BaseQuestion) item);
		return root;
	}
}
