package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.ChoiceFragment;

/**
 * Phone card of a choice question under a listening exercise: stem and options, the chosen option
 * saved as the answer, as ChoiceFragment does.
 */
public class TextQuestionView extends ChoiceFragment {
}
