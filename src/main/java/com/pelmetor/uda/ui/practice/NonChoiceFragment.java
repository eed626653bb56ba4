package com.pelmetor.uda.ui.practice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.practice.AdaptiveLearningComponent;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.question2.Question;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.activity.practice.SingleQuestionReviewActivity;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice card for a non-choice question. createView builds a stem from the main stem plus
 * numbered sub-question texts, binds it with the source and a mark group, and wires the
 * show-answer button. A mark reports the checked id and schedules an update. The button opens
 * SingleQuestionReviewActivity with extras giving the practice mode, type, title and question
 * index.
 */
public class NonChoiceFragment extends BaseQuestionCard implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Held from createView until release clears it.
	 */
	private CourseCardView question;

	/**
	 * Same stem building as the review card, except the stem is first concatenated onto an empty
	 * string.
	 */
	private CharSequence buildQuestionText(BaseQuestion q) {
		CharSequence text = "";
		String stem = q.getStem();

		text = UdaApplication.getInstance().getRichTextConfig()
				.join(text, stem);

		List<Question> questions = JsonModel.parseList(q.getJsonArray("questions"),
				Question.class);
		if (questions != null && questions.size() != 0) {
			for (Question question : questions) {
				JSONArray a = question.getJsonArray("question_text");
				int index = questions.indexOf(question);
				if (a != null && a.length() != 0) {
					// 多道题目都有问题描述时，需要加序号
					try {
						if (a.getJSONObject(0) != null && questions.size() > 1) {
							a.getJSONObject(0).put(
									"text",
									"(" + (index + 1) + ") "
											+ a.getJSONObject(0).getString("text"));
						}
					} catch (JSONException e) {
						// A first element without text, such as a picture, is joined unnumbered.
					}
					text = UdaApplication.getInstance().getRichTextConfig()
							.join(text, "{'type':'newline'}", a.toString());
				}
			}
		}

		return text;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group, Object data) {
		View v = inflater.inflate(R.layout.practice_special_math_notchoice, group,
				false);
		question = (CourseCardView) data;
		QuestionViewBinder.bindSource(v, question, getHost());
		QuestionViewBinder.bindStem(v, question.getKindName(),
				buildQuestionText((BaseQuestion) question));
		QuestionViewBinder.bindMarkGroup(v, question, this, true);

		v.findViewById(R.id.show_answer).setOnClickListener(this);
		return v;
	}

	@Override
	public void release() {
		question = null;
		super.release();
	}

	/**
	 * Does nothing when there is no host item.
	 */
	protected void openReview(Context context) {
		ExerciseItem item = getHost();

		if (item != null) {
			Intent intent = new Intent(context, SingleQuestionReviewActivity.class);
			// For path-based modes the first path segment must parse as an integer: "/3/1" becomes
			// "3/1" and gives index 3. A non-numeric segment makes parseInt throw
			// NumberFormatException.
			String path = getPageNode().getFullPath();
			// strip leading slashes so the first path segment is the index
			while (path.startsWith("/"))
				path = path.substring(1);
			intent.putExtra("_subject", item.getPosition());
			int practiceMode = 100001;
			int index;
			// getCount() picks both the practice mode code and where the index comes from. Counts
			// 8 and 1022 cast the host to AdaptiveLearningComponent and use its current index,
			// while 11, 1023 and all other values take it from the page path.
			switch (item.getCount()) {
			case 8:
				practiceMode = 100003;
				index = ((AdaptiveLearningComponent) item)
						.getCurrentIndex();
				break;
			case 11:
				practiceMode = 100004;
				index = Integer.parseInt(path.split("[/]")[0]);
				break;
			case 1022:
				practiceMode = 100005;
				index = ((AdaptiveLearningComponent) item)
						.getCurrentIndex();
				break;
			case 1023:
				practiceMode = 100006;
				index = Integer.parseInt(path.split("[/]")[0]);
				break;
			default:
				practiceMode = 100001;
				index = Integer.parseInt(path.split("[/]")[0]);
				break;
			}
			intent.putExtra("_practice_mode", practiceMode);
			intent.putExtra("_practice_type", item.getType());
			intent.putExtra("_practice_title", item.getTitle());
			intent.putExtra("_index", index);
			context.startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Records the checked id as the answer, then schedules an update with no delay.
		QuestionViewBinder.setMarkAnswer(this, checkedId);
		postUpdate(0L);
	}

	@Override
	public void onClick(View view) {
		// Only the show-answer button is handled; other ids are ignored.
		switch (view.getId()) {
		case R.id.show_answer:
			openReview(view.getContext());
			break;
		default:
			break;
		}
	}
}
