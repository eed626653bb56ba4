/*
 * Models a repeatable to-do item with an id, text, active status and one of four repeat rules,
 * each rule having a fixed display label. It is parsed strictly from JSON, copied field by field,
 * and written back under the same four keys that parse reads.
 */
package com.pelmetor.uda.study;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

public class RepeatRule {
    public static final int RULE_ONLY = 1;
    public static final int RULE_DAY = 2;
    public static final int RULE_WEEK = 3;
    public static final int RULE_MONTH = 4;

    /**
     * Lists the four rule ids in ascending order.
     */
    public static final int[] RULE_IDS = new int[]{
            RULE_ONLY, RULE_DAY, RULE_WEEK, RULE_MONTH
    };

    /**
     * Maps each rule id to its label; it is filled once in the static block, and its initial
     * capacity matches the four rules.
     */
    private static final SparseArray RULE_LABELS = new SparseArray(4);

    static {
        RULE_LABELS.put(RULE_ONLY, "仅此一次");
        RULE_LABELS.put(RULE_DAY, "每天一次");
        RULE_LABELS.put(RULE_WEEK, "每周一次");
        RULE_LABELS.put(RULE_MONTH, "每月一次");
    }

    private int id;
    /**
     * Status 1 means active; any other value, including the default 0, counts as inactive.
     */
    private int status = 0;
    private String text;
    /**
     * Defaults to RULE_ONLY, so an instance built without parse or setRule does not repeat.
     */
    private int rule = RULE_ONLY;

    public static RepeatRule parse(JSONObject json) throws JSONException {
        RepeatRule rr = new RepeatRule();
        rr.setId(json.getInt("id"));
        rr.setStatus(json.getInt("status"));
        // The rule is stored as given, without being checked against RULE_IDS.
        rr.setRule(json.getInt("rule"));
        rr.setText(json.getString("text"));
        return rr;
    }

    /**
     * SparseArray.get returns null for an id with no label, e.g. 0 or 5.
     */
    public static String getRuleLabel(int rule) {
        return (String) RULE_LABELS.get(rule);
    }

    public int getId() {
        return id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setActive(boolean active) {
        this.status = active ? 1 : 0;
    }

    public String getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isActive() {
        return status == 1;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    /**
     * True for any rule other than RULE_ONLY, including ids outside RULE_IDS.
     */
    public boolean isRepeating() {
        return getRule() != RULE_ONLY;
    }

    public int getStatus() {
        return status;
    }

    public int getRule() {
        return rule;
    }

    public RepeatRule copy() {
        RepeatRule rr = new RepeatRule();
        rr.id = getId();
        rr.text = getText();
        rr.rule = getRule();
        rr.status = getStatus();
        return rr;
    }

    /**
     * The keys match the ones parse reads, so for a rule with non-null text, parsing this string
     * back yields the same four values.
     */
    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", getId());
            obj.put("status", getStatus());
            obj.put("text", getText());
            obj.put("rule", getRule());
        } catch (JSONException e) {
        }
        return obj.toString();
    }
}
