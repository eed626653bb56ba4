/*
 * Subclasses ChoiceAnswer without adding behaviour; the JSON constructor passes its choice to the
 * parent.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.f.question.answer.ChoiceAnswer;

import org.json.JSONObject;

public class DefaultItem extends ChoiceAnswer {

    public DefaultItem() {
    }

    public DefaultItem(JSONObject choice) {
        super(choice);
    }

}
