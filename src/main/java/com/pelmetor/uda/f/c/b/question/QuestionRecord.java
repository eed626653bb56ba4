/*
 * A record of a past answer to a question, read from JSON props, where id and kind come from
 * "target_id" and "target_kind". The per-question answer records come from "detail_questions". It
 * holds no answer state, so loadContent and applyState do nothing and the state getters return
 * null or 0. create returns null for null props.
 */
package com.pelmetor.uda.f.c.b.question;

import com.pelmetor.uda.model.answer.AnswerRecord;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class QuestionRecord extends BaseQuestion {

    /**
     * Parsed on the first getDetailQuestions call and reused afterwards; later changes to props
     * are not picked up.
     */
    private List detailQuestions;

    public QuestionRecord(JSONObject props) {
        setProps(props);
    }

    @Override
    public void loadContent() {

    }

    @Override
    public int getKind() {
        return getInt("target_kind");
    }

    @Override
    public int getId() {
        return getInt("target_id");
    }

    public Date getRecordTime() {
        Date recordTime;

        // A missing "record_time", or a value that fails to parse, gives the current time. A 'T'
        // separator becomes a space so the value fits the pattern, which is read in the default
        // time zone.
        if (getString("record_time") == null) {
            recordTime = new Date();
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                recordTime = sdf.parse(getString("record_time").replace('T', ' '));
            } catch (ParseException e) {
                recordTime = new Date();
            }
        }

        return recordTime;
    }

    @Override
    public BaseItem getState() {
        return null;
    }

    @Override
    public int getSeqNum() {
        return 0;
    }

    @Override
    public int getSeconds() {
        return 0;
    }

    @Override
    public void applyState(BaseItem feedbackAttachment) {

    }

    @Override
    public int getStateType() {
        return 0;
    }

    public List getDetailQuestions() {
        if (detailQuestions == null) {
            detailQuestions = getModelList("detail_questions", AnswerRecord.class);
        }
        return detailQuestions;
    }

    public static QuestionRecord create(JSONObject props) {
        if (props != null) {
            return new QuestionRecord(props);
        }
        return null;
    }
}
