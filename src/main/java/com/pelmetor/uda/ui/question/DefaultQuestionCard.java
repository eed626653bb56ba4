package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.NonChoiceFragment;

/**
 * Phone card of an objectively marked question: stem, self-marking and the way to its analysis,
 * as NonChoiceFragment does for the other marked questions.
 */
public class DefaultQuestionCard extends NonChoiceFragment {
}
