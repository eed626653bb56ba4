/*
 * Models a question stored in a JSON props object, reading most fields straight from keys such as
 * "stem_text", "uuid" and "kind". The user's answer is a QuestionDetail held in answerAttachment:
 * loadContent creates it from the question itself, and applyState replaces it and copies its data
 * under "answer_local". getState, getSeqNum and getSeconds all read whichever attachment was set
 * last. Sharing runs from getData to getUrl, which either converts "preview_url" or fills a
 * configured template with subject, kind and id. Several interface methods here return null or 0,
 * or ignore their argument.
 */
package com.pelmetor.uda.f.c.b.question;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.fragment.analysis.QuestionWebFragment;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class AnswerQuestion extends BaseQuestion {

    /**
     * The user's answer state; it stays null until loadContent or applyState sets it.
     */
    private QuestionDetail answerAttachment;

    public AnswerQuestion(JSONObject props) {
        super(props);
    }

    @Override
    public void loadContent() {
        // The guard keeps an attachment already set by applyState from being replaced by a fresh
        // one built from props.
        if (answerAttachment == null) {
            answerAttachment = new QuestionDetail(this);
        }
    }

    @Override
    public String getInstruction() {
        return null;
    }

    @Override
    public String getAbstract() {
        return getString("abstract");
    }

    @Override
    public String getStem() {
        return getString("stem_text");
    }

    @Override
    public List getKnowledgePoints() {
        return null;
    }

    @Override
    public List getAnswers() {
        return null;
    }

    @Override
    public List getOrigins() {
        return getStringList("origins");
    }

    @Override
    public String getUuid() {
        return getString("uuid");
    }

    @Override
    public String getAnalysis() {
        return getString("analysis");
    }

    @Override
    public String getUrl() {
        // When "preview_url" is empty, the URL comes from the "url.share.question" property. The
        // subject code is substituted first, then "{kind}" and "{id}" get the int values, so kind
        // 5 and id 42 put "5" and "42" into the template. A non-empty preview URL only goes
        // through ApiHelper.toApiUrl.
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
        // Title and summary are fixed resource strings; only the target URL depends on this
        // question, through getUrl.
        ShareContent data = new ShareContent();
        UdaApplication app = UdaApplication.getInstance();
        data.setTitle(app.getString(R.string.share_question_analysis_title));
        data.setSummary(app.getString(R.string.share_question_analysis_summary));
        data.setTargetUrl(getUrl());
        return data;
    }

    @Override
    public List getRelatedKnowledges() {
        return null;
    }

    @Override
    public BaseItem getState() {
        // Null before loadContent or applyState has run.
        return getAnswerAttachment();
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem offsetItem) {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getSequenceId() {
        return getInt("seq_id");
    }

    @Override
    public void setSequenceId(int sequenceId) {
        // Writes the same "seq_id" key that getSequenceId reads.
        put("seq_id", sequenceId);
    }

    @Override
    public void applyState(BaseItem feedback) {
        // A null feedback is ignored and keeps the current attachment, and any type other than
        // QuestionDetail throws. Writing "answer_local" is what makes
        // CompositeQuestion.attachAnswers reuse getState for this question instead of building a
        // new answer item.
        if (feedback != null) {
            if (feedback instanceof QuestionDetail) {
                answerAttachment = (QuestionDetail) feedback;
                put("answer_local", answerAttachment.getData());
            } else {
                throw new IllegalArgumentException("The param 'feedback' is not AnswerImageAttachment!");
            }
        }
    }

    @Override
    public int getModuleTag() {
        return getInt("module_tag");
    }

    @Override
    public int getQuestionId() {
        return 0;
    }

    @Override
    public void setCollected(boolean collected) {
        // Shares the "has_collected" key with isCollected.
        put("has_collected", collected);
    }

    @Override
    public int getTargetKind() {
        return getKind();
    }

    @Override
    public boolean isCollected() {
        return getBoolean("has_collected");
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
    public String getKindName() {
        return getString("kind_name");
    }

    @Override
    public List getSolutions() {
        return null;
    }

    @Override
    public int getTargetId() {
        return getId();
    }

    @Override
    public int getDifficulty() {
        return 0;
    }

    @Override
    public int getSubjectId() {
        // A nonzero "subject_id" is returned unchanged. For example, subject_id 0 with kind 8030
        // returns 3, kind 1019 returns 1, and any other kind leaves 0.
        int subjectId = getInt("subject_id");
        if (subjectId == 0) {
            // No subject given: derive it from the question kind
            switch (getKind()) {
                case 1019:
                    subjectId = 1;
                    break;
                case 8030:
                    subjectId = 3;
                    break;
                default:
                    subjectId = 0;
                    break;
            }
        }
        return subjectId;
    }

    @Override
    public Fragment getFragment() {
        return QuestionWebFragment.newInstance(this);
    }

    @Override
    public void setModuleTag(int moduleTag) {
        put("module_tag", moduleTag);
    }

    @Override
    public int getSeqNum() {
        // The sequence number and seconds read 0 until an attachment exists.
        return answerAttachment == null ? 0 : answerAttachment.getSeqNum();
    }

    /**
     * The value is dropped, and getQuestionId in this class returns 0 regardless.
     */
    @Override
    public void setQuestionId(int questionId) {

    }

    @Override
    public int getSeconds() {
        return answerAttachment == null ? 0 : answerAttachment.getSeconds();
    }

    @Override
    public CourseCardView findById(int id) {
        return null;
    }

    /**
     * Same object that getState returns; it is null until loadContent or applyState has set it.
     */
    public QuestionDetail getAnswerAttachment() {
        return answerAttachment;
    }

    /**
     * Reads the "answer" key from props, which is separate from the "answer_local" data written by
     * applyState.
     */
    public String getAnswer() {
        return getString("answer");
    }

    @Override
    public int getCardType() {
        return 273;
    }
}
