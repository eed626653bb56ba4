// Stand-in for the Umeng update SDK (com.umeng.update): only the members the app calls; every check
// answers "no update".
package com.umeng.update;

public interface UmengUpdateListener {
    /** updateStatus: 0 update, 1 no update, 2 not on wifi; updateInfo is set only for 0. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
