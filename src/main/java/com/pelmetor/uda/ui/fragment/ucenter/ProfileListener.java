/*
 * Declares two callbacks: onPrepare takes no data, and onProfile receives a UserProfile2.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.notice.UserProfile2;

public interface ProfileListener {
    public void onProfile(final UserProfile2 obj);
    public void onPrepare();
}
