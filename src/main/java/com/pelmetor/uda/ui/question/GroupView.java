package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.ReadingFragment;

/**
 * Phone card of a cloze group: the passage as the stem, with its blanks paged below it, as
 * ReadingFragment shows a question group.
 */
public class GroupView extends ReadingFragment {
}
