/*
 * Models a grade entry whose number is stored under "grade" or, failing that, "id", and derives a
 * stage from it. The stage is computed once and cached, so later setGrade calls do not change it.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class GradeInfo extends JsonModel {

    public GradeInfo() {

    }

    public GradeInfo(JSONObject json) {
        this.setProps(json);
    }

    public static GradeInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new GradeInfo(json);
    }

    public int getGrade() {
        if (has("grade")) {
            return getInt("grade");
        }

        return getInt("id");
    }

    public void setGrade(int grade) {
        // Writes to the key the getter reads: "grade" if present, else "id" if present, and
        // "grade" when neither exists.
        if (has("grade")) {
            put("grade", grade);
        } else {
            if (has("id")) {
                put("id", grade);
            } else {
                put("grade", grade);
            }
        }
    }

    public String getName() {
        return getString("name");
    }

    public void setExam(int exam) {
        put("exam", exam);
    }

    public int getExam() {
        return getInt("exam");
    }

    private Stage stage;

    public Stage getStage() {
        if (stage == null) {
            stage = new Stage();
            int stageId = 0;
            int grade = getGrade();
            // Grades 6 to 9 give stage 6, grade 1 gives 1, and 2 to 5 and 11 to 13 give 2. Any
            // other grade, such as 10, leaves 0.
            switch (grade) {
                case 6:
                case 7:
                case 8:
                case 9:
                    stageId = 6;
                    break;
                case 1:
                    stageId = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 11:
                case 12:
                case 13:
                    stageId = 2;
                    break;
                default:
                    break;
            }

            stage.setId(stageId);
        }

        return stage;
    }
}
