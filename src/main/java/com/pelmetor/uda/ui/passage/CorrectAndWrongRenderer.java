/*
 * Builds a review card for a question that holds several sub-questions stored in a questions JSON
 * array. createView shows the stem with every sub-question's text appended and shows the subject
 * type as the source. It then stores the host context and the answer layout in fields before
 * calling renderQuestions, which needs both. renderQuestions parses the array again and adds one
 * AnswerSolutionView per sub-question, filling its answer and solution steps, and it puts the
 * question-wide stars and knowledge tips only on the last one.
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
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.model.answer.AnswerItem;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.model.answer.NameHolder;
import com.pelmetor.uda.f.question.mark.ObjectiveMarkQuestion;
import com.pelmetor.uda.f.question.mark.QuestionAnalysis;
import com.pelmetor.uda.f.question.mark.QuestionSolution;
import com.pelmetor.uda.question2.Question;
import com.pelmetor.uda.ui.practice.AnswerSolutionView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectAndWrongRenderer extends BaseQuestionCard {
    /**
     * Host context used to build each AnswerSolutionView; it is null until createView assigns it.
     */
    private Context context;

    /**
     * Starts from the stem and appends each sub-question's rich-text array after a newline
     * element. With more than one sub-question, the first text element gets a "(n) " prefix, e.g.
     * the second becomes "(2) ...". A single sub-question is left unnumbered.
     */
    private CharSequence buildQuestionText(BaseQuestion question) {
        CharSequence charSequence = question.getStem();
        List<Question> questions = JsonModel.parseList(question.getJsonArray("questions"), Question.class);
        if (questions != null && questions.size() != 0) {
            for (Question questinoItem : questions) {
                JSONArray questionTexts = questinoItem.getJsonArray("question_text");
                int order = questions.indexOf(questinoItem);
                if (questionTexts != null && questionTexts.length() != 0) {
                    try {
                        // put changes the first element inside questionTexts itself, so the
                        // toString below carries the numbered text; with one sub-question nothing
                        // is changed.
                        JSONObject firstTextPart = questionTexts.getJSONObject(0);
                        if (firstTextPart != null && questions.size() > 1) {
                            firstTextPart = questionTexts.getJSONObject(0);
                            firstTextPart.put("text", "(" + (order + 1) + ") " + questionTexts.getJSONObject(0).getString("text"));
                        }
                    } catch (JSONException e) {
                        // A first element without text, such as a picture, is joined unnumbered.
                    }
                    // Sub-questions whose text array is null or empty add nothing, not even the
                    // newline.
                    charSequence = UdaApplication.getInstance().getRichTextConfig().join(charSequence, "{'type':'newline'}", questionTexts.toString());
                }
            }
        }
        return charSequence;
    }

    /**
     * Uses the same merging and numbering as ChoiceSolutionRenderer: one addSolution per solution,
     * order 0 for a lone solution and 1-based positions otherwise, with empty collected lists
     * passed as null.
     */
    private void renderSteps(AnswerSolutionView solutionView, List<QuestionSolution> questionSolutions) {
        if (questionSolutions == null || questionSolutions.size() == 0) {
            solutionView.hideSolutions();
        } else {
            for (QuestionSolution questionSolution : questionSolutions) {
                int order = questionSolutions.indexOf(questionSolution) + 1;
                if (questionSolutions.size() == 1) {
                    order = 0;
                }
                List<QuestionAnalysis> questionAnalyses = questionSolution.getAnalyses();
                List<String> al_strings = null;
                List<NameHolder> analyses = null;
                List<NamedItem> knowledgeItems = null;
                if (questionAnalyses != null) {
                    analyses = null;
                    knowledgeItems = null;
                    al_strings = null;
                    for (QuestionAnalysis qa : questionAnalyses) {
                        if (al_strings == null) {
                            al_strings = new ArrayList<>();
                        }
                        if (qa.getAnalysisText() != null) {
                            al_strings.add(qa.getAnalysisText());
                        }
                        if (knowledgeItems == null) {
                            knowledgeItems = new ArrayList<>();
                        }
                        if (qa.getKnowledges() != null) {
                            knowledgeItems.addAll(qa.getKnowledges());
                        }
                        if (analyses == null) {
                            analyses = new ArrayList<>();
                        }
                        if (qa.getMethods() != null) {
                            analyses.addAll(qa.getMethods());
                        }
                    }
                }
                CharSequence charSequence_analysis = null;
                if (al_strings != null && al_strings.size() != 0) {
                    charSequence_analysis = "";
                    for (CharSequence charSequence : al_strings) {
                        charSequence_analysis = UdaApplication.getInstance().getRichTextConfig().join(charSequence_analysis, charSequence);
                    }
                }
                List<String> arraylist_knowledgeNames = null;
                if (knowledgeItems != null && knowledgeItems.size() != 0) {
                    arraylist_knowledgeNames = new ArrayList(knowledgeItems.size());
                    for (NamedItem knowledge : knowledgeItems) {
                        arraylist_knowledgeNames.add(knowledge.getName());
                    }
                }
                // The solution text is passed as returned, so an empty string or [] reaches the
                // view unchanged.
                String solutionText = questionSolution.getSolutionText();
                if (!TextUtils.isEmpty(solutionText) && "[]".equals(solutionText)) {
                }
                List<String> arraylist_methodNames = null;
                if (analyses != null && analyses.size() != 0) {
                    arraylist_methodNames = new ArrayList(analyses.size());
                    for (NameHolder method : analyses) {
                        arraylist_methodNames.add(method.getName());
                    }
                }
                solutionView.addSolution(order, null, charSequence_analysis, arraylist_knowledgeNames, solutionText, arraylist_methodNames);
            }
        }
    }

    /**
     * Adds one answer block per parsed sub-question to answerLayout, in list order; a null parse
     * result adds nothing.
     */
    private void renderQuestions(BaseQuestion baseQuestion) {
        List<Question> questions = JsonModel.parseList(baseQuestion.getJsonArray("questions"), Question.class);
        if (questions != null) {
            for (Question question : questions) {
                AnswerSolutionView answerSolutionView = new AnswerSolutionView(this.context);
                // The index is set only when there are several sub-questions, and it is the
                // 0-based list position, so the second sub-question passes 1.
                if (questions.size() > 1) {
                    answerSolutionView.setQuestionIndex(questions.indexOf(question));
                }
                if (question.getChoices() == null || question.getChoices().size() == 0) {
                    answerSolutionView.hideAnswer();
                } else {
                    List<AnswerItem> choices = question.getChoices();
                    // For an ObjectiveMarkQuestion the answer is each choice's answer text joined
                    // in order. For any other question, every string in each choice's answer texts
                    // is parsed as a JSON object into one array, which is rendered as a whole.
                    if (baseQuestion instanceof ObjectiveMarkQuestion) {
                        CharSequence charSequence = "";
                        for (AnswerItem answerItem : choices) {
                            CharSequence charSequence_answerText = answerItem.getAnswerText();
                            charSequence = UdaApplication.getInstance().getRichTextConfig().join(charSequence, charSequence_answerText);
                        }
                        if (charSequence != null) {
                            answerSolutionView.setAnswer(charSequence);
                        } else {
                            answerSolutionView.hideAnswer();
                        }
                    } else {
                        JSONArray arrayAnswerText = new JSONArray();
                        for (AnswerItem answerItem2 : choices) {
                            List<String> answerTexts = answerItem2.getAnswerTexts();
                            if (answerTexts != null && answerTexts.size() != 0) {
                                for (String jsonObjectStr : answerTexts) {
                                    try {
                                        // A string that is not a JSON object is dropped, and the
                                        // rest still render.
                                        JSONObject jsonObject = new JSONObject(jsonObjectStr);
                                        arrayAnswerText.put(jsonObject);
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        }
                        CharSequence charSequence2 = UdaApplication.getInstance().getRichTextConfig().renderArray(arrayAnswerText);
                        answerSolutionView.setAnswer(charSequence2);
                    }
                }
                renderSteps(answerSolutionView, question.getSolutions());
                // Stars and knowledge tips belong to the whole question, so they appear only under
                // the last sub-question's block. A difficulty of 0 hides the stars.
                if (questions.indexOf(question) != questions.size() - 1 || baseQuestion.getDifficulty() == 0) {
                    answerSolutionView.hideStars();
                } else {
                    answerSolutionView.setStars(baseQuestion.getDifficulty());
                }
                // Knowledge tips follow the same rule as the stars: only the last block shows
                // them, and only when the question has related knowledges.
                if (questions.indexOf(question) != questions.size() - 1 || baseQuestion.getRelatedKnowledges() == null || baseQuestion.getRelatedKnowledges().size() == 0) {
                    answerSolutionView.hideKnowledgeTips();
                } else {
                    List<String> arraylist_knowledgeTips = null;
                    // Each related knowledge is cast to NamedItem, and only its name is kept.
                    for (Object item : baseQuestion.getRelatedKnowledges()) {
                        NamedItem knowledge = (NamedItem) item;
                        if (arraylist_knowledgeTips == null) {
                            arraylist_knowledgeTips = new ArrayList(baseQuestion.getRelatedKnowledges().size());
                        }
                        arraylist_knowledgeTips.add(knowledge.getName());
                    }
                    answerSolutionView.setKnowledgeTips(arraylist_knowledgeTips);
                }
                this.answerLayout.addView(answerSolutionView);
            }
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Object obj) {
        View inflate = layoutInflater.inflate(R.layout.review_correct_and_wrong, viewGroup, false);
        // The object must be both a CourseCardView and a BaseQuestion, since it is cast to each.
        CourseCardView courseCardView = (CourseCardView) obj;
        TextView textView = (TextView) inflate.findViewById(R.id.stem);
        CharSequence charSequence = buildQuestionText((BaseQuestion) courseCardView);
        UdaApplication.getInstance().getRichTextConfig().display(textView, charSequence);
        // The subject type derived from the origins is cast to String. An empty one hides the
        // source view, and a layout without that view skips this step.
        String subjectType = (String) AppUtils.getSubjectType(courseCardView.getOrigins());
        TextView textView2 = (TextView) inflate.findViewById(R.id.source);
        if (textView2 != null) {
            if (TextUtils.isEmpty(subjectType)) {
                // 8 is View.GONE.
                textView2.setVisibility(8);
            } else {
                UdaApplication.getInstance().getRichTextConfig().display(textView2, subjectType);
            }
        }
        // Both fields are assigned here, before renderQuestions, which builds views with the
        // context and adds them to the layout.
        this.context = getHost().getContext();
        this.answerLayout = (LinearLayout) inflate.findViewById(R.id.answer_layout);
        renderQuestions((BaseQuestion) courseCardView);
        return inflate;
    }

    /**
     * Container for the per-sub-question answer blocks, set in createView.
     */
    private LinearLayout answerLayout;
}
