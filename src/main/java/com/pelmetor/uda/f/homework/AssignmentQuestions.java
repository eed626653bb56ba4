/*
 * Turns the "questions" array of an assignment into course card views and fills each with the
 * stored answer data of its entry. getQuestions parses each inner "question" object through the
 * application's session manager. fillAnswers then copies answers, marks, notes and images into the
 * card's state item according to its type. Each call of getQuestions parses afresh and returns new
 * card objects.
 */
package com.pelmetor.uda.f.homework;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentQuestions extends JsonModel {

    public AssignmentQuestions() {}

    public AssignmentQuestions(JSONObject props) {
        super.setProps(props);
    }

    public static AssignmentQuestions fromJson(JSONObject json) {
        if (json == null)
            return null;

        return new AssignmentQuestions(json);
    }

    /**
     * Leaves the state untouched when either argument is null or when its item is none of the
     * three handled types.
     */
    private void fillAnswers(JSONObject jsonObject, CourseCardView state) {
        if (state == null || jsonObject == null)
            return;

        BaseItem item = state.getState();
        if (item instanceof ChoiceItem) {
            // Answers are keyed by the card's id as a string, for example id 3 reads
            // user_answers["3"]; a missing "user_answers" object leaves the value unset.
            JSONObject userAnswers = jsonObject.optJSONObject("user_answers");
            if (userAnswers != null)
                ((ChoiceItem) item).setValue(userAnswers.optInt("" + state.getId()));
        }
        else if (item instanceof QuestionDetail) {
            // A missing "images" array yields an empty attachment list.
            JSONArray images = jsonObject.optJSONArray("images");

            // Missing keys read as 0 for status and rate, and as "" for the note.
            int status = jsonObject.optInt("status");
            int rate = jsonObject.optInt("rate");
            String comment = jsonObject.optString("note");

            ((QuestionDetail)item).setStatus(status);
            ((QuestionDetail)item).setScore(rate);
            ((QuestionDetail) item).setComment(comment);

            List<CommentImage> images1 = new ArrayList<CommentImage>();
            for (int i = 0; images != null && i < images.length(); i++) {
                CommentImage commentImage = new CommentImage();
                // Each element must be a JSON object; a non-object element gives null, and the
                // next line would then throw.
                JSONObject imageJson = images.optJSONObject(i);
                commentImage.setImageId(imageJson.optInt("id"));
                commentImage.setPreviewUrl(imageJson.optString("preview_url"));
                commentImage.setRawUrl(imageJson.optString("raw_url"));
                images1.add(commentImage);
            }

            ((QuestionDetail) item).setAttachments(images1);
        }
        else if (item instanceof TextAnswerItem) {
            JSONObject userAnswers = jsonObject.optJSONObject("user_answers");
            if (userAnswers != null)
                ((TextAnswerItem) item).setValue((Object) userAnswers.optString("" + state.getId()));
        }
    }

    public List getQuestions() {
        List<CourseCardView> result = new ArrayList<CourseCardView>();

        JSONArray questions = getJsonArray("questions");
        // The "questions" array and each entry's "question" object must be present, since neither
        // is checked for null before use.
        for (int i = 0; i < questions.length(); i++) {
            JSONObject questionJson = questions.optJSONObject(i);
            JSONObject innerJson = questionJson.optJSONObject("question");

            try {
                // The tag is written into the stored JSON itself, so it stays in the props after
                // this call; a failure of put is ignored.
                innerJson.put("module_tag", 1024);
            } catch (JSONException e) {

            }

            CourseCardView cardView = UdaApplication.getInstance().getSessionManager().parseFromJson(innerJson);
            if (cardView != null) {
                // A composite question has its answers spread over its children, each picking its
                // own key by id; the composite card itself gets nothing.
                if (cardView instanceof CompositeQuestion) {
                    List<CourseCardView> children = ((CompositeQuestion) cardView).getChildren();
                    if (children != null && !children.isEmpty()) {
                        for (CourseCardView state : children)
                            fillAnswers(questionJson, state);
                    }
                }
                else {
                    fillAnswers(questionJson, cardView);
                }
            }

            // A null card view from the parser is still added, so the result keeps one slot per
            // entry, in the original order.
            result.add(cardView);
        }

        return result;
    }
}
