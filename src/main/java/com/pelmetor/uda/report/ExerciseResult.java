/*
 * Summary of a finished exercise built from JSON, with a factory that picks the subclass by a
 * numeric type code. The raw JSON is kept only for toJsonString. The totals come from setSections,
 * which walks every section's answer records to count the questions and correct answers and to sum
 * the duration. Before setSections runs, the question count is 0, so getAccuracy reports 100.
 */
package com.pelmetor.uda.report;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ExerciseResult extends JsonModel {

    private int questionCount;

    private JSONObject json;
    private List sections;
    private int correctCount;
    private int durationMinutes;

    public ExerciseResult() {
    }

    public static com.pelmetor.uda.report.ExerciseResult createResult(int type, JSONObject json) {
        ExerciseResult result;

        result = null;

        // Type codes not listed here return null, so callers must check the result.
        switch (type) {
            case 0:
            case 11:
            case 100004:
                result = new com.pelmetor.uda.report.ExerciseResult(json);;
                break;
                
            case 7:
            case 5:
            case 6:
            case 9:
            case 1023:
                result = new com.pelmetor.uda.report.ScoreResult(json);
                break;

            case 10:
                result = new com.pelmetor.uda.report.CoinResult(json);
                break;
        }

        return result;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public ExerciseResult(JSONObject json) {
        this.json = json;
    }

    public void setSections(List sections) {
        // The totals add onto the current field values. Example: two sections with one and two
        // answers, one of them correct, whose converted durations total 125 seconds. That gives
        // questionCount 3, correctCount 1 and durationMinutes 125 / 60 = 2, with the remainder
        // dropped.
        int durationBase;

        this.sections = sections;

        durationBase = 0;

        for (Iterator itor = sections.iterator(); itor.hasNext();) {
            com.pelmetor.uda.report.AnswerSection section = (com.pelmetor.uda.report.AnswerSection) itor.next();
            List answers = section.getAnswers();
            // A null answer list adds 0 questions and is skipped. The minute total is refreshed
            // only after a section that has answers.
            int qsize = answers == null ? 0 : answers.size();

            questionCount += qsize;

            if (answers == null) {
                continue;
            }

            for (Iterator ansIter = answers.iterator(); ansIter.hasNext();) {
                com.pelmetor.uda.report.AnswerRecord ar = (com.pelmetor.uda.report.AnswerRecord) ansIter.next();

                durationBase += AppUtils.millisToSeconds(ar.getDuration());

                if (ar.isCorrect()) {
                    correctCount++;
                }
            }

            // seconds summed over all sections so far, shown in minutes
            durationMinutes = durationBase / 60;
        }
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getAccuracy() {
        // Rounded percentage that reports 100 when there are no questions. Example: 2 correct of 3
        // gives round(66.67) = 67.
        return questionCount <= 0 ? 100 : Math.round(correctCount * 100f / questionCount);
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public List getSections() {
        return sections;
    }

    @Override
    public String toJsonString() {
        return json != null ? json.toString() : null;
    }
}
