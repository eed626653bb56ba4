/*
 * Models a vocabulary word backed by JSON, with getters keyed on JSON field names, and shows it
 * with a WordCard. Its card and state hooks return fixed values and applyState does nothing, so a
 * word carries no answer state. The setters write "_seq_id", "_user_result" and "has_collected"
 * back into the same JSON. Example sentences are parsed from "examples" on first request and then
 * cached.
 */
package com.pelmetor.uda.exercise;

import android.text.TextUtils;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.WordCard;
import com.pelmetor.uda.util.ApiHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Word extends JsonModel implements ItemCardView, Selectable {

    /**
     * Cache of example sentences, filled on the first getExamples call. It is not rebuilt if the
     * "examples" JSON changes later.
     */
    private List examples;

    /**
     * Sets no props, unlike the JSON constructor.
     */
    public Word() {
    }

    public Word(JSONObject json) {
        setProps(json);
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem view) {
        // Always a WordCard, whatever the ExerciseItem says.
        return new WordCard();
    }

    @Override
    public int getKind() {
        // getKind and getTargetKind both return the same fixed value, -1024, for every word.
        return -1024;
    }

    @Override
    public int getTargetKind() {
        return -1024;
    }

    @Override
    public int getModuleTag() {
        return 0;
    }

    @Override
    public int getCardType() {
        return 276;
    }

    @Override
    public int getSubjectId() {
        return 1;
    }

    @Override
    public void applyState(BaseItem state) {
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
    public String getKindName() {
        return getString("kind_name");
    }

    @Override
    public int getTargetId() {
        // getTargetId and getId both return the word's "id".
        return getId();
    }

    @Override
    public int getId() {
        return getInt("id");
    }

    public String getWord() {
        return getString("word");
    }

    public String getSymbol() {
        return getString("symbol");
    }

    public String getExplanation() {
        return getString("explanation");
    }

    public String getMemorization() {
        return getString("memorization");
    }

    public void setSeqId(int seq_id) {
        // getSeqNum does not read this key, so it still returns 0 after this call.
        put("_seq_id", seq_id);
    }

    public String getPhrase() {
        return getString("phrase");
    }

    public String getAudioUrl() {
        String audio = getString("audio_path");
        // TextUtils.isEmpty is true for null or "", so a missing path gives "" without calling
        // toResourceUrl.
        return TextUtils.isEmpty(audio) ? "" : ApiHelper.toResourceUrl(audio);
    }

    public List getExamples() {
        if (examples == null) {
            examples = new LinkedList();
            JSONArray array = getJsonArray("examples");
            int count = array.length();
            for (int i = 0; i < count; ++i) {
                // optJSONObject gives null for entries that are not objects, and those are
                // skipped. optString gives "" when "sentence" is missing. Example:
                // [{"sentence":"a"}, "x", {}] yields ["a", ""].
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    examples.add(json.optString("sentence"));
                }
            }
        }
        return examples;
    }

    public int getUserResult() {
        // Reads the value stored by setUserResult.
        return getInt("_user_result");
    }

    public void setUserResult(int result) {
        put("_user_result", result);
    }

    @Override
    public boolean isCollected() {
        // setCollected writes the same "has_collected" flag, so it changes the stored JSON.
        return getBoolean("has_collected");
    }

    @Override
    public void setCollected(boolean collected) {
        put("has_collected", collected);
    }
}
