package com.pelmetor.uda.question2;

import android.text.TextUtils;

import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.model.answer.AnswerItem;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.question.mark.QuestionSolution;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain question with no answer state: state methods do nothing; seq num and seconds are 0.
 */
public class Question extends BaseQuestion {

    @Override
    public void loadContent() {
    }

    @Override
    public void applyState(BaseItem state) {
    }

    @Override
    public BaseItem getState() {
        return null;
    }

    @Override
    public int getStateType() {
        return 0;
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
    public int getId() {
        return getInt("id");
    }

    @Override
    public int getSequenceId() {
        return getInt("seq_id");
    }

    public List getKnowledges() {
        return getModelList("knowledges", NamedItem.class);
    }

    public List getChoices() {
        // Choices come from the "answers" array.
        return getModelList("answers", AnswerItem.class);
    }

    @Override
    public List getSolutions() {
        return getModelList("solutions", QuestionSolution.class);
    }

    @Override
    public String getAnalysis() {
        // A plain "analysis" string wins; the analysis list is used only when that is empty.
        String analysisText = super.getAnalysis();
        if (TextUtils.isEmpty(analysisText)) {
            List analysis = getStringList("analysis");
            if (analysis != null && analysis.size() != 0) {
                JSONArray array = new JSONArray();
                for (Object item : analysis) {
                    try {
                        // Entries that are not valid JSON objects are silently dropped; if all
                        // fail the text becomes "[]".
                        array.put(new JSONObject((String) item));
                    } catch (JSONException e) {
                    }
                }
                analysisText = array.toString();
            }
        }
        return analysisText;
    }
}
