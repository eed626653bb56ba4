package com.pelmetor.uda.ui.question;

import com.pelmetor.uda.ui.practice.ReadingFragment;

/**
 * Phone card of a choice group: the shared stem, with its questions paged below it, as
 * ReadingFragment shows a question group.
 */
public class GroupChoiceView extends ReadingFragment {
}
