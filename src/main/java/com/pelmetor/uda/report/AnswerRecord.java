/*
 * Holds one answered question for a report: its id, index, answer text, status, attempts and
 * duration. isCorrect treats status 2 as the only correct value.
 */
package com.pelmetor.uda.report;

public class AnswerRecord {

    private int status;
    private CharSequence answer;
    private int attempts;
    private String id;
    private int index;

    /**
     * Stored as given. ExerciseResult passes it through AppUtils.millisToSeconds when totaling, so
     * it is expected in milliseconds.
     */
    private int duration;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public CharSequence getAnswer() {
        return answer;
    }

    private int rank = -1;
    private int position = -1;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAnswer(CharSequence answer) {
        this.answer = answer;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isCorrect() {
        return status == 2;
    }
}
