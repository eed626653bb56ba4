/*
 * Renders a read-only review card for a subjective fill-in-the-blank question. It shows the stem
 * with the sub-question texts, an optional source line and one AnswerSolutionView per sub-question
 * with the reference answer, analyses, stars and knowledge tips. It also shows the submitted
 * answer pictures and the score and comment. createContent drives all of this; the same card
 * object is used as a CourseCardView, as a BaseQuestion for its "questions" JSON, and through its
 * state as a QuestionDetail. createContent relies on onInit having set mActivity and mImageOpts.
 */
package com.pelmetor.uda.ui.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.model.answer.AnswerItem;
import com.pelmetor.uda.model.answer.NameHolder;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.question.mark.ObjectiveMarkQuestion;
import com.pelmetor.uda.f.question.mark.QuestionAnalysis;
import com.pelmetor.uda.f.question.mark.QuestionSolution;
import com.pelmetor.uda.question2.Question;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.practice.AnswerSolutionView;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlankFillSubjectiveView extends BaseQuestionCard {
	private DisplayImageOptions mImageOpts;
	/**
	 * Host context cast in onInit; used to build the empty-answer text and to start the image
	 * viewer.
	 */
	private BaseActivity mActivity;
	private LayoutInflater mInflater;
	private Context mContext;
	private View mRoot;
	/**
	 * Receives one AnswerSolutionView per sub-question, appended in JSON order by renderQuestions.
	 */
	private LinearLayout mAnswerLayout;
	private CourseCardView question;
	@Override
	public View createContent(LayoutInflater inflater, ViewGroup parent,
			Object data) {
		mInflater = inflater;
		mRoot = inflater.inflate(R.layout.review_math_blank_fill_subjective,
				parent, false);
		// The data must be a CourseCardView that is also a BaseQuestion with a QuestionDetail
		// state, because it is cast to each of these below.
		question = (CourseCardView) data;
		
        TextView stem = (TextView) mRoot.findViewById(R.id.stem);
 		CharSequence value = buildStemText((BaseQuestion)question);

		UdaApplication.getInstance().getRichTextConfig().display(stem, value);
		
        String source = (String) AppUtils.getSubjectType(question.getOrigins());
        TextView sourceView =(TextView) mRoot.findViewById(R.id.source);
        // Some layouts may lack the source view, so null is tolerated; an empty source hides the
        // view instead of showing blank text.
        if(sourceView!=null){
        	if(TextUtils.isEmpty(source)){
        		sourceView.setVisibility(View.GONE);
        	}else{
        		UdaApplication.getInstance().getRichTextConfig().display(sourceView, source);
        	}
        }
		
		// mContext must be set before renderQuestions, which builds its AnswerSolutionViews with
		// it.
		mContext = getHost().getContext();
		mAnswerLayout = (LinearLayout) mRoot.findViewById(R.id.answer_layout);
		renderQuestions((BaseQuestion)question);
		
        
        LinearLayout answerPicLayout = (LinearLayout) mRoot.findViewById(R.id.pic_container);
        renderAnswerPics(answerPicLayout);
		renderScore();
		return mRoot;
	}
    
    /**
     * Appends each sub-question's text after the stem, each on a new line. With more than one
     * sub-question each is numbered, e.g. the second of three becomes "(2) text".
     */
    private CharSequence buildStemText(BaseQuestion question)
    {
        CharSequence value = question.getStem();
        List<Question> questions = JsonModel.parseList(question.getJsonArray("questions"),
                Question.class);

        if (!(questions == null || questions.size() == 0))
        {
            int questionsSize = questions.size();
            for (Question q : questions)
            {
                JSONArray questionText = q.getJsonArray("question_text");
                // Zero-based position, bumped once below so that the printed numbering starts at
                // 1.
                int count = questions.indexOf(q);
                if (!(questionText == null || questionText.length() == 0))
                {
                    String place = "";
                    try
                    {
                    	JSONObject jsonObject;
                    // Numbering is written back into the first JSON element itself, so the
                    // questionText.toString() passed to join below carries the prefix; a single
                    // sub-question is left unnumbered.
                    if((jsonObject = questionText.getJSONObject(0)) != null && questionsSize > 1)
                    {
                        count++;
                        place = "(" + count + ") ";
                        place += questionText.getJSONObject(0).getString("text");
                        jsonObject.put("text", place);
                      }  
                    }
                    catch (JSONException e)
                    {
                        // A first element without text, such as a picture, is joined unnumbered.
                    }
                    // The whole JSON array is passed as a string, so any elements after the first
                    // are joined along with it.
                    value = UdaApplication.getInstance().getRichTextConfig()
                            .join(value, "{'type':'newline'}", questionText.toString());
                }
            } // end of for loop
        }
        return value;
    }
	/**
	 * 解析答案图片
	 * 
	 * @param picLayout
	 */
	private void renderAnswerPics(LinearLayout picLayout) {
		// The submitted pictures come from the QuestionDetail state's options; each shows its
		// preview URL and opens its raw URL when tapped.
		QuestionDetail detail = (QuestionDetail)question.getState();
		List<CommentImage> options = detail.getOptions();
		// Cleared first so that rendering again does not stack duplicate pictures.
		picLayout.removeAllViews();
		if (options != null && !options.isEmpty()) {
			int size = options.size();
			for (int i = 0; i < size; i++) {
				View child = mInflater.inflate(R.layout.composition_add_answer_item, picLayout,false);
				ImageView picView = (ImageView) child.findViewById(R.id.answer_pic);
				// Captured as final so each click listener opens its own picture's raw URL.
				final CommentImage co = options.get(i);
				UdaApplication.getInstance().getImageLoader().displayImage(co.getPreviewUrl(), picView, mImageOpts);
				picView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImage(co.getRawUrl());
					}
				});

				// On pad hosts the item layout's delete control is hidden; otherwise it keeps the
				// visibility set in the layout.
				if(getHost().isPad()) {
					child.findViewById(R.id.answer_pic_del).setVisibility(View.GONE);
				}
				
				picLayout.addView(child);
			}
		}else{
			// With no pictures, a grey placeholder text is shown instead; it needs mActivity from
			// onInit.
			TextView emptyText = new TextView(mActivity);
			emptyText.setText("未作答");
			emptyText.setTextSize(16);
			emptyText.setTextColor(0xFFC1C1C1);
			picLayout.addView(emptyText);
		}
	}

	/**
	 * 填充每一空的参考答案、解析、考点与方法
	 */
	private void renderBlankAnswers(AnswerSolutionView answer,
			List<QuestionSolution> solutions) {
		// With no solutions, the solution section is hidden and nothing is added.
		if (solutions == null || solutions.size() == 0) {
			answer.hideSolutions();
			return;
		}

		for (QuestionSolution qs : solutions) {
			int solutionIndex;
			int size = solutions.size();
			int posi = solutions.indexOf(qs);
			// A single blank gets index 0; with several blanks the index is 1-based by position,
			// so three blanks give 1, 2 and 3.
			if(size==1){
				/*
				 * 题只有一空
				 */
				solutionIndex = 0;
			}else{
				/*
				 * 多空
				 */
				solutionIndex = posi + 1;
			}
			List<QuestionAnalysis> qzs = qs.getAnalyses();
			List<CharSequence> analyzeTexts = null;
			List<NamedItem> analyzeKnowledges = null;
			List<NameHolder> analyzeMethods = null;
			// Texts, knowledges and methods are flattened across all analyses of this solution.
			// The lists exist only once an analysis is seen, and they stay null when there are
			// none.
			if(qzs!=null){
				for(QuestionAnalysis qz : qzs){
					if(analyzeTexts==null){
						analyzeTexts = new ArrayList<CharSequence>();
					}
					if(qz.getAnalysisText()!=null){
						analyzeTexts.add(qz.getAnalysisText());
					}
					if(analyzeKnowledges==null){
						analyzeKnowledges = new ArrayList<NamedItem>();
					}
					if(qz.getKnowledges()!=null){
						analyzeKnowledges.addAll(qz.getKnowledges());
					}
					if(analyzeMethods==null){
						analyzeMethods = new ArrayList<NameHolder>();
					}
					if(qz.getMethods()!=null){
						analyzeMethods.addAll(qz.getMethods());
					}
				}
			}
			CharSequence ans = null;
			// Analysis texts are chained into one rich-text value starting from ""; ans stays null
			// when there is no text.
			if(analyzeTexts!=null && analyzeTexts.size()!=0){
				ans ="";
				for(CharSequence cs : analyzeTexts){
					ans = UdaApplication.getInstance().getRichTextConfig().join(ans,cs);
				}
				
			}
			List<String> kdses = null;
			// Only the knowledge names are passed on, in analysis order.
			if(analyzeKnowledges!=null && analyzeKnowledges.size()!=0){
				kdses = new ArrayList<String>(analyzeKnowledges.size());
				for(NamedItem cs : analyzeKnowledges){
					kdses.add(cs.getName());
				}
			}
			String solutionRes = qs.getSolutionText();
			if(!TextUtils.isEmpty(solutionRes)){
				
				if("[]".equals(solutionRes)){
				}
			}
			List<String> methodRes = null;
			if(analyzeMethods!=null && analyzeMethods.size()!=0){
				methodRes = new ArrayList<String>(analyzeMethods.size());
				for(NameHolder cs : analyzeMethods){
					methodRes.add(cs.getName());
				}
			}
			// Any part without data is passed as null.
			answer.addSolution(solutionIndex, null, ans, kdses,solutionRes,methodRes);
		}

	}

	/**
	 * Opens the full-size image viewer with the picture's raw URL under "arg_pic_uri".
	 */
	private void openImage(String url) {
		Intent intent = new Intent(mActivity,ImageViewerActivity.class);
		intent.putExtra("arg_pic_uri", url);
		mActivity.startActivity(intent);
	}
	/**
	 * Parses the same "questions" array as buildStemText, so the answer views line up one-to-one
	 * with the numbered stem parts.
	 */
	private void renderQuestions(BaseQuestion question) {
		List<Question> questions = JsonModel.parseList(question.getJsonArray("questions"),
				Question.class);
		if (questions != null) {
			for (Question q : questions) {
				AnswerSolutionView answer = new AnswerSolutionView(mContext, this.question.getModuleTag());
				int size = questions.size();
		    	int posi = questions.indexOf(q);
		    	// Only multi-part questions get an index, and it is zero-based here while the stem
		    	// numbering starts at 1.
		    	if(size>1){
		    		answer.setQuestionIndex(posi);
		    	}
				/* 答案 */
				if(q.getChoices()!=null && q.getChoices().size()!=0){
					List<AnswerItem> choices = q.getChoices();
					// For an ObjectiveMarkQuestion, the answer texts are joined as rich text.
					// Otherwise each answer string is parsed as a JSON object and all are rendered
					// as one array; strings that do not parse are skipped.
					if (question instanceof ObjectiveMarkQuestion) {
						CharSequence ans = "";
						for (AnswerItem ai : choices) {
							ans = UdaApplication.getInstance().getRichTextConfig().join(ans,ai.getAnswerText());
						}
						if(ans!=null){
							answer.setAnswer(ans);
						}else{
							answer.hideAnswer();
						}
					}else{
						JSONArray array = new JSONArray();
						for(AnswerItem ai : choices){
							List<String> alis = ai.getAnswerTexts();
							if(alis!=null && alis.size()!=0){
								for(String str : alis){
									try {
										array.put(new JSONObject(str));
									} catch (JSONException e) {
									}
								}
							}
						}
						
						answer.setAnswer(UdaApplication.getInstance().getRichTextConfig().renderArray(array));
					}
					
				}else{
					answer.hideAnswer();
				}
				/* 参考图 - 解析 - 考点 */
				renderBlankAnswers(answer, q.getSolutions());
				/*
				 * 星级
				 */
				if(posi==size-1 && question.getDifficulty()!=0){
					answer.setStars(question.getDifficulty());
				}else{
					answer.hideStars();
				}
				if(posi==size-1 && question.getRelatedKnowledges()!=null && question.getRelatedKnowledges().size()!=0){
					List<String> kdl =null;
					for(Object item : question.getRelatedKnowledges()){
						NamedItem mini = (NamedItem) item;
						if(kdl==null){
							kdl = new ArrayList<String>(question.getRelatedKnowledges().size());
						}
						kdl.add(mini.getName());
					}
					answer.setKnowledgeTips(kdl);
				}else{
					answer.hideKnowledgeTips();
				}
				mAnswerLayout.addView(answer);
			}
		}
	}

	/**
	 * Style 3 shows the teacher's comment and detail.getLength() as a percentage, so 80 shows as
	 * the label followed by "80%". Any other style shows fixed placeholders, and an empty comment
	 * hides the comment block whatever the style.
	 */
	private void renderScore() {
		QuestionDetail detail = (QuestionDetail)question.getState();
		TextView scoreText = (TextView) mRoot.findViewById(R.id.score);
		TextView commentText = (TextView) mRoot.findViewById(R.id.comment);
		if(TextUtils.isEmpty(detail.getComment())){
			mRoot.findViewById(R.id.comment_container).setVisibility(View.GONE);
		}else{
			mRoot.findViewById(R.id.comment_container).setVisibility(View.VISIBLE);
			// 状态 3 表示已批改
			switch (detail.getStyle()) {
				case 3:
					commentText.setText(detail.getComment());
					break;
				default:
					commentText.setText("老师未查阅");
					break;
			}
		}
		switch (detail.getStyle()) {
			case 3:
				scoreText.setText("正确率" + detail.getLength()+"%");
				break;
			default:
				scoreText.setTextColor(0xFFC1C1C1);
				scoreText.setText("未批改");
				break;
		}
	}
	/**
	 * Must run before createContent. It sets mActivity and builds image options copied from the
	 * application defaults, with default_img shown while loading, on failure and for an empty URI.
	 */
	@Override
	public void onInit() {
		super.onInit();
		mActivity = (BaseActivity) getHost().getContext();
		mImageOpts = new DisplayImageOptions.Builder().cloneFrom(UdaApplication.getInstance().getImageOptions())
                .showImageOnLoading(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).build();
	}

}
