/*
 * Holds the mock exam entry of an ability report. fromJson returns null for a null object.
 * Otherwise it fills id, name, description and button text, using 0 or an empty string for a
 * missing key.
 */
package com.pelmetor.uda.report;

import org.json.JSONObject;

public class MockExam {

    private int examId;
    private String description;
    private String examName;
    private String buttonText;

    public static MockExam fromJson(JSONObject json) {
        MockExam exam = null;

        if (json != null) {
            exam = new com.pelmetor.uda.report.MockExam();
            exam.examId = json.optInt("exam_id");
            exam.description = json.optString("description");
            exam.buttonText = json.optString("button_text");
            exam.examName = json.optString("exam_name");

            return exam;
        }

        return exam;
    }
}
