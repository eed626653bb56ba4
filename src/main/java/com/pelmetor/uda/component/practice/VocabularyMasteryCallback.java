/*
 * Stores a vocabulary rating on the queried word: onResult casts the result to Word and sets its
 * user result to the mastery level, 1 to 3, chosen in VocabularyComponent.
 */
package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exercise.Word;

class VocabularyMasteryCallback implements FavoriteCallback {
    final VocabularyComponent vocabulary;
    final int masteryLevel;

    VocabularyMasteryCallback(VocabularyComponent vocabulary, int masteryLevel) {
        this.vocabulary = vocabulary;
        this.masteryLevel = masteryLevel;
    }

    @Override
    public void onResult(Object o) {
        Word word = (Word) o;
        word.setUserResult(masteryLevel);
    }

    @Override
    public void onFavoriteChanged() {}
}
