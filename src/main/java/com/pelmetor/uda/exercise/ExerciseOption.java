/*
 * Keeps the used flag in the option's own data under "_has_used", read and written like any other
 * field.
 */
package com.pelmetor.uda.exercise;

/**
 * 题组共用的选项，记录是否已被某题选用
 */
public class ExerciseOption extends com.pelmetor.uda.model.answer.ChoiceOption {

    public void setUsed(boolean used) {
        put("_has_used", used);
    }

    public boolean isUsed() {
        return getBoolean("_has_used");
    }
}
