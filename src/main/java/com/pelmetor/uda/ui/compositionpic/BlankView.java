package com.pelmetor.uda.ui.compositionpic;

import com.pelmetor.uda.ui.question.FillBlankAnswerCard;

/**
 * Phone card of a fill-in question: the stem and a text field whose text is saved as the answer.
 */
public class BlankView extends FillBlankAnswerCard {
}
