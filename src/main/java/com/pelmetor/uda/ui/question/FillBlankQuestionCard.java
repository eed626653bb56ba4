package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.ReadingFragment;

/**
 * Phone card of a fill-blank exercise: the passage as the stem, with one page per blank below it.
 */
public class FillBlankQuestionCard extends ReadingFragment {
}
