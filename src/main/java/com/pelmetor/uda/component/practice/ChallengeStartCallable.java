package com.pelmetor.uda.component.practice;

import java.util.concurrent.Callable;

/**
 * Pager end callback; submits if lives remain.
 */
class ChallengeStartCallable implements Callable {

    final ChallengePractice owner;

    ChallengeStartCallable(ChallengePractice owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        owner.reset();
        return null;
    }
}
