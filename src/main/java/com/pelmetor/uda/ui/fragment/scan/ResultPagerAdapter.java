/*
 * Serves one pager page per question of a SearchResult to the pinned scan-result screen, handing
 * back the fragment each question card holds with its header hidden.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.ui.fragment.analysis.BaseQuestionFragment;
import com.pelmetor.uda.ui.fragment.analysis.QuestionWebFragment;

class ResultPagerAdapter extends FragmentPagerAdapter {
    final ScanResultPinedFragment fragment;
    private SearchResult resultList;

    public ResultPagerAdapter(ScanResultPinedFragment fragment, FragmentManager fm, SearchResult resultList) {
        super(fm);
        this.fragment = fragment;
        this.resultList = resultList;
    }





    @Override
    public int getCount() {
        // A null result gives an empty pager instead of failing.
        return resultList == null ? 0 : resultList.getQuestions().size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every question must be a CourseCardView, or this cast throws; the card supplies the
        // fragment used as the page.
        CourseCardView courseCardView = (CourseCardView) resultList.getQuestions().get(position);
        Fragment fragment = courseCardView.getFragment();
        if (fragment instanceof BaseQuestionFragment) {
            ((BaseQuestionFragment) fragment).hideHeader();
        } else if (fragment instanceof QuestionWebFragment) {
            ((QuestionWebFragment) fragment).hideHeader();
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The page index doubles as the item id, so ids stay stable only while the question order
        // does.
        return position;
    }

}
