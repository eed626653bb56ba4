package com.pelmetor.uda.ui.question;

/**
 * Phone card of a dictation: the player for its audio, with the blanks to write paged below it.
 */
public class DictationView extends AudioView {
}
