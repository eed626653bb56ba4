/*
 * A listening-choice exercise that reuses all AudioExercise behavior and is built from JSON.
 */
package com.pelmetor.uda.exercise;

import org.json.JSONObject;

/**
 * 听力选择
 */
public class AudioChoice extends AudioExercise {

    public AudioChoice(JSONObject data) {
        super(data);
    }
}
