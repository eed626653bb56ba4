/*
 * Base for questions backed by a JSON props object through StatefulModel, implementing
 * CourseCardView mostly by reading keys such as "kind", "id", "type" and "difficulty". Knowledge
 * points come either from a "knowledges_dict" map resolved against the "knowledges" id list, or
 * from a plain "knowledges" list of NamedItem. The stem falls back through three keys,
 * getStateType mirrors "type", and getData and getUrl build share content for this question.
 * findById matches only the question itself.
 */
package com.pelmetor.uda.f.c.b.question;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.f.question.mark.QuestionSolution;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.fragment.analysis.QuestionWebFragment;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.UndevelopedQuestionView;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseQuestion extends com.pelmetor.uda.model.question.StatefulModel implements CourseCardView {

    public BaseQuestion() {

    }

    public BaseQuestion(JSONObject props) {
        super(props);
    }

    @Override
    public String getInstruction() {
        return getString("instruction");
    }

    @Override
    public List getKnowledgePoints() {
        // With "knowledges_dict" present, the ids in "knowledges" are looked up in the map in
        // order and ids not in the map are dropped. For example, knowledges [3, 7] with dict keys
        // {"3"} yields one item. An empty dict returns null rather than an empty list. Without a
        // dict, the "knowledges" entries are read directly as NamedItem models.
        List items = null;

        if (has("knowledges_dict")) {
            SparseArray knowledgeMap = getKnowledgeMap();
            if (knowledgeMap.size() != 0) {
                items = new ArrayList();

                JSONArray knowledges = getJsonArray("knowledges");
                for (int i = 0; i < knowledges.length(); i++) {
                    int key = knowledges.optInt(i);
                    if (knowledgeMap.get(key) != null) {
                        items.add(knowledgeMap.get(key));
                    }
                }
            }

        } else {
            items = getModelList("knowledges", NamedItem.class);
        }

        return items;
    }

    @Override
    public List getOrigins() {
        return getStringList("origins");
    }

    public List getSolutions() {
        return getModelList("solutions", QuestionSolution.class);
    }

    @Override
    public String getUuid() {
        return getString("uuid");
    }

    @Override
    public String getStem() {
        // Precedence is chosen by key presence, not by emptiness, so an empty "stem" still wins
        // over "stem_text" and "question_text".
        if (has("stem")) {
            return getString("stem");
        } else if (has("stem_text")) {
            return getString("stem_text");
        } else {
            return getString("question_text");
        }
    }

    @Override
    public String getAbstract() {
        return getString("abstract");
    }

    public List getRelatedKnowledges() {
        return getModelList("related_knowledges", NamedItem.class);
    }

    public List getAnswers() {
        return getModelList("options", ChoiceOption.class);
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem offsetItem) {
        // Default placeholder view for question types that have no dedicated card.
        return new UndevelopedQuestionView();
    }

    @Override
    public int getSequenceId() {
        return getInt("seq_id");
    }

    @Override
    public void setSequenceId(int sequenceId) {
        put("seq_id", sequenceId);
    }

    @Override
    public int getModuleTag() {
        return getInt("module_tag");
    }

    @Override
    public int getQuestionId() {
        // Returns -1 when the key is absent, unlike the other int getters here, which use getInt
        // without a default.
        return getInt("question_id", -1);
    }

    public int getType() {
        return getInt("type");
    }

    @Override
    public int getStateType() {
        // CompositeQuestion.attachAnswers switches on this value to choose the answer item class
        // for a child: 16, 17 or 19.
        return getType();
    }

    @Override
    public void setCollected(boolean collected) {
        put("has_collected", collected);
    }

    @Override
    public boolean isCollected() {
        return getBoolean("has_collected");
    }

    @Override
    public int getTargetId() {
        return getId();
    }

    @Override
    public int getTargetKind() {
        return getKind();
    }

    /**
     * Builds a SparseArray keyed by the integer value of each dict key, with each value a
     * NamedItem wrapping the nested object.
     */
    public SparseArray getKnowledgeMap() {
        SparseArray array = new SparseArray();
        // Callers must check "knowledges_dict" first; getKnowledgePoints does.
        JSONObject map = getProps().optJSONObject("knowledges_dict");
        Iterator<String> iter = map.keys();

        while (iter.hasNext()) {
            String key = iter.next();
            JSONObject knowledge = map.optJSONObject(key);

            NamedItem item = new NamedItem(knowledge);
            // Integer.valueOf throws NumberFormatException for a key that is not a decimal
            // integer.
            array.put(Integer.valueOf(key), item);
        }
        return array;
    }

    @Override
    public int getKind() {
        return getInt("kind");
    }

    @Override
    public int getId() {
        return getInt("id");
    }

    @Override
    public int getDifficulty() {
        return getInt("difficulty");
    }

    @Override
    public String getAnalysis() {
        return getString("analysis");
    }

    @Override
    public Fragment getFragment() {
        return QuestionWebFragment.newInstance(this);
    }

    @Override
    public int getSubjectId() {
        // A zero "subject_id" falls back to AppUtils.getSubjectType(this), the same value getUrl
        // uses for the subject code.
        int subjectId = getInt("subject_id");
        if (subjectId == 0) {
            subjectId = AppUtils.getSubjectType(this);
        }
        return subjectId;
    }

    @Override
    public String getUrl() {
        // Same rule as in AnswerQuestion: an empty "preview_url" fills the "url.share.question"
        // template with subject, kind and id; otherwise the preview URL is converted with
        // ApiHelper.toApiUrl.
        String url = getString("preview_url");
        if (TextUtils.isEmpty(url)) {
            UdaApplication app = UdaApplication.getInstance();
            String template = app.getProperty("url.share.question");
            url = ApiHelper.replaceSubjectCode(template, AppUtils.getSubjectType(this))
                    .replace("{kind}", getKind() + "")
                    .replace("{id}", getId() + "");
        } else {
            url = ApiHelper.toApiUrl(url);
        }
        return url;
    }

    @Override
    public ShareData getData() {
        ShareContent data = new ShareContent();
        UdaApplication app = UdaApplication.getInstance();
        data.setTitle(app.getString(R.string.share_question_analysis_title));
        data.setSummary(app.getString(R.string.share_question_analysis_summary));
        data.setTargetUrl(getUrl());
        return data;
    }

    @Override
    public void setQuestionId(int questionId) {
        // Stored under the same key getQuestionId reads.
        put("question_id", questionId);
    }

    public CourseCardView findById(int id) {
        // A single question is its own only match, so any other id gives null.
        if (id != getId()) {
            return null;
        }
        return this;
    }

    public void setModuleTag(int moduleTag) {
        put("module_tag", moduleTag);
    }

    @Override
    public int getCardType() {
        return 273;
    }

    @Override
    public String getKindName() {
        return getString("kind_name");
    }

    @Override
    public int getTargetType() {
        // Questions report target type 1; MarkResultItem reports 2.
        return 1;
    }
}
