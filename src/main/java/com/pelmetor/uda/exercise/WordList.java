/*
 * Wraps a JSON object holding total and mastered counts and a "vocabulary" array of Word models.
 * fromJson maps null input to null instead of building an empty model.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.JsonModel;

import java.util.List;

import org.json.JSONObject;

public class WordList extends JsonModel {

    //resource properties
    private static final String PROP_TOTAL = "total";
    private static final String PROP_MASTERED = "mastered";

    public static WordList fromJson(JSONObject json) {
        return json == null ? null : new WordList(json);
    }

    public WordList(JSONObject jobject) {
        setProps(jobject);
    }

    public int getTotal() {
        return getInt(PROP_TOTAL);
    }

    public int getMastered() {
        return getInt(PROP_MASTERED);
    }

    public List getVocabulary() {
        // The list is parsed again on every call, with no cache, unlike Word.getExamples.
        return parseList(getJsonArray("vocabulary"), Word.class);
    }
}
