/*
 * Loads a question page by path and merges the user's saved answers into it. load strips leading
 * slashes first. A two-section path such as "3/1" posts a SubQuestionTask to the main handler. A
 * single id starts a MergedQuestionTask on the background executor, and that task later calls
 * mergeAnswers with the stored record and a freshly fetched question. mergeAnswers copies each
 * matching AnswerRecord's user answers onto the view's state, through setValue or a "user_answer"
 * JSON array, and for composite questions it drops children by answer status according to mode.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageLoader;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.model.answer.AnswerRecord;
import com.pelmetor.uda.model.question.base.AnswerQuestionBase;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class AnswerMergingLoader implements PageLoader {
    private int unitId;
    private int courseId;
    /**
     * Package-visible so MergedQuestionTask can read the position and type it needs for its remote
     * list requests.
     */
    ExerciseItem source;

    /**
     * Instantiates a new question loader.
     */
    public AnswerMergingLoader(ExerciseItem source, int courseId, int unitId) {
        this.source = source;
        this.courseId = courseId;
        this.unitId = unitId;
    }

    /**
     * Linear search by id that returns the first record whose id matches; it returns null for a
     * null or empty list or when nothing matches.
     */
    private AnswerRecord findAnswer(List<AnswerRecord> list, int id) {
        if (list != null && !list.isEmpty()) {
            Iterator<AnswerRecord> iterator = list.iterator();
            while (iterator.hasNext()) {
                AnswerRecord next = iterator.next();
                if (next.getId() == id) {
                    return next;
                }
            }
        }

        return null;
    }

    /**
     * Parses answer as a JSON array and stores it under "user_answer". Nothing happens unless the
     * child's state is an AnswerQuestionBase and answer is non-empty, and a parse error is only
     * printed.
     */
    private void attachAnswer(CourseCardView child, String answer) {
        if (child != null) {
            BaseItem item = child.getState();
            if (item instanceof AnswerQuestionBase) {
                if (!TextUtils.isEmpty(answer)) {
                    AnswerQuestionBase question = (AnswerQuestionBase) item;
                    try {
                        question.put("user_answer", new JSONArray(answer));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Feeds each element of answers to the child's state according to its JSON type: integers and
     * strings go through setValue, a nested array replaces "user_answer", and an object is read
     * under the child's id as its key. Null entries are skipped, and a null or empty array changes
     * nothing.
     */
    private void attachAnswers(CourseCardView child, JSONArray answers) {
        int id = child.getId();

        if (child != null) {
            BaseItem item = child.getState();
            if (item instanceof AnswerQuestionBase) {
                if (answers != null && answers.length() > 0) {
                    int count = answers.length();
                    AnswerQuestionBase question = (AnswerQuestionBase) item;
                    for (int i = 0; i < count; i++) {
                        Object value = answers.opt(i);
                        if (value != null) {
                            // Scalars are applied one after another, so [2, 5] calls setValue(2)
                            // and then setValue(5).
                            if (value instanceof Integer) {
                                final int j = answers.optInt(i);
                                question.setValue(j);
                            } else if (value instanceof String) {
                                final String s = answers.optString(i);
                                question.setValue(s);
                            } else if (value instanceof JSONObject) {
                                JSONObject item2 = answers.optJSONObject(i);
                                if (item2 != null) {
                                    // JSON object keys are strings, so the int id is converted
                                    // first; for id 7 and the element {"7":["B","C"]}, the value
                                    // passed on is "B".
                                    JSONArray value2 = item2.optJSONArray(String.valueOf(id));
                                    if (value2 != null && value2.length() > 0) {
                                        // This reads the first element of value2; the loop then
                                        // stops.
                                        question.setValue(value2.opt(0));
                                        break;
                                    }
                                }
                            } else if (value instanceof JSONArray) {
                                JSONArray answer2 = answers.optJSONArray(i);
                                if (answer2 != null && answer2.length() > 0) {
                                    question.put("user_answer", answer2);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns item itself, possibly changed in place. For a CompositeQuestion, each child is
     * matched to a detail answer by its own id. For any other item, only the first detail answer
     * is used, and item is returned untouched when there is none or its id differs.
     */
    protected CourseCardView mergeAnswers(QuestionRecord record, CourseCardView item, int mode) {
        if (item instanceof CompositeQuestion) {
            List children = ((CompositeQuestion) item).getChildren();
            if (children != null && !children.isEmpty()) {
                Iterator iterator = children.iterator();
                while (iterator.hasNext()) {
                    CourseCardView child = (CourseCardView) iterator.next();
                    AnswerRecord answer = findAnswer(record.getDetailQuestions(), child.getId());
                    if (answer != null) {
                        // Mode 2 keeps only children whose answer status is 2, mode 1 drops those
                        // with status 2, and any other mode keeps every child. For example, in
                        // mode 1 a status of 2 removes the child, while a status of 0 keeps it and
                        // attaches its answers. Children with no stored answer are never removed.
                        if (mode == 2 && answer.getStatus() != 2 || mode == 1
                                && answer.getStatus() == 2) {
                            // The removal goes through the iterator so the loop can keep walking
                            // the same list.
                            iterator.remove();
                        } else {
                            attachAnswers(child, answer.getJsonArray("user_answers"));
                        }
                    }
                }
            }
        } else {
            AnswerRecord answer = (AnswerRecord) AppUtils.firstOrNull(record.getDetailQuestions());
            if (answer == null || answer.getId() != item.getId()) {
                return item;
            }

            attachAnswers(item, answer.getJsonArray("user_answers"));
            BaseItem item2 = null;

            // Any JSONException, including getJSONObject meeting a non-object element, ends this
            // second pass silently, and item is returned as merged so far.
            try {
                item2 = item.getState();

                // The second pass below applies only to a MutableItem state that has no children;
                // every other item returns after attachAnswers.
                if (item2 == null || !(item2 instanceof MutableItem)) {
                    return item;
                }

                List children = ((MutableItem) item2).getChildren();
                if (children != null && !children.isEmpty()) {
                    return item;
                }

                String answers = answer.getUserAnswers();
                if (answers == null) {
                    return item;
                }

                // The raw answer text is read as an array of objects keyed by question id. The
                // first object holding item's id supplies the answer: for id 4, [{"4":[1]}] gives
                // the string "[1]", which attachAnswer then parses back into an array.
                JSONArray answerArray = new JSONArray(answer.getUserAnswers());
                int count = answerArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = answerArray.getJSONObject(i);
                    String value = obj.optString(item.getId() + "", null);
                    if (value != null) {
                        attachAnswer(item, value);
                        break;
                    }
                }
            } catch (JSONException e) {
            }
        }

        return item;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Stays null, and is returned as null, when action is empty or consists only of slashes.
        Future future = null;
        // Leading slashes are removed so that "/5" and "5" parse the same way.
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            // Only the first two sections are read, and parseInt throws NumberFormatException on a
            // non-numeric section.
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                // The sub-question task runs on the main handler and is itself the returned
                // Future.
                SubQuestionTask task = new SubQuestionTask(source, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                // The loader's courseId and unitId fill the task's groupSize and mode parameters.
                // These set the remote page size and which remote list is requested.
                future = new MergedQuestionTask(this, Integer.parseInt(sections[0]), courseId,
                        unitId, listener).execute(UdaApplication.getInstance()
                        .getBackgroundExecutor());
            }
        }
        return future;
    }

    @Override
    public void cancel() {
    }
}
