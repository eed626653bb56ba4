package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.ReadingFragment;

/**
 * Phone card of a choice exercise: the passage as the stem, with one page per blank below it,
 * each choosing from the shared options.
 */
public class ChoiceExerciseView extends ReadingFragment {
}
