package com.pelmetor.uda.ui.compositionpic;

import com.pelmetor.uda.ui.practice.ReadingFragment;

/**
 * Phone card of a reading exercise: the passage as the stem, with its questions paged below it,
 * as ReadingFragment shows a question group.
 */
public class ReadingView extends ReadingFragment {
}
