/*
 * A titled group of AnswerRecords kept in insertion order. ExerciseResult.setSections walks these
 * lists to total counts and durations. The list starts empty, and getAnswers returns the live list
 * itself.
 */
package com.pelmetor.uda.report;

import java.util.LinkedList;
import java.util.List;

public class AnswerSection {

    private String title;
    private int index;
    private List answers = new LinkedList();

    public void setTitle(String title) {
        this.title = title;
    } 

    public void addAnswer(com.pelmetor.uda.report.AnswerRecord ar) {
        answers.add(ar);
    }

    public String getTitle() {
        return title;
    }

    public List getAnswers() {
        return answers;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
