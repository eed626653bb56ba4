/*
 * Holds a text line with an integer emotion code. It is parsed leniently from JSON and can be
 * written back as a JSON-like string.
 */
package com.pelmetor.uda.study;

import org.json.JSONObject;

public class EmotionMessage {

    private int emotion;
    private String text;

    public static EmotionMessage parse(JSONObject json) {
        EmotionMessage message = new EmotionMessage();
        // A missing text or emotion key falls back to its default value instead of failing.
        message.setText(json.optString("text", ""));
        message.setEmotion(json.optInt("emotion", 0));
        return message;
    }

    /**
     * Field-by-field copy; both instances share the same immutable text String.
     */
    public EmotionMessage copy() {
        EmotionMessage em = new EmotionMessage();
        em.setEmotion(getEmotion());
        em.setText(getText());
        return em;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getEmotion() {
        return emotion;
    }

    public String getText() {
        return text;
    }

    /**
     * Output uses single quotes, e.g. emotion 2 with text hi gives {'emotion':2,'text':'hi'}.
     */
    public String toJsonString() {
        return "{'emotion':" + emotion + ",'text':'" + text + "'}";
    }
}
