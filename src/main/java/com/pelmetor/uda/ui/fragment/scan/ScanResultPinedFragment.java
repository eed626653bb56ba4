/*
 * Shows a scan's matched questions in a ViewPager, one page each, with a row of pinned indicators
 * and up to three result tabs kept in step with the current page. onCreateView sets up the header,
 * image and indicators before it attaches the pager and its adapter, and onPageSelected moves the
 * indicator selection as pages change.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;

public class ScanResultPinedFragment extends ScanBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout pinnedLayout;






    private void initViews(View rootView) {
        // header
        rootView.findViewById(R.id.share).setOnClickListener(this);
        rootView.findViewById(R.id.result1).setOnClickListener(this);
        rootView.findViewById(R.id.result2).setOnClickListener(this);
        rootView.findViewById(R.id.result3).setOnClickListener(this);
        rootView.findViewById(R.id.take_photo_again).setOnClickListener(this);

        // question image
        Uri uri = getSelectedImage();
        ImageView image = (ImageView) rootView.findViewById(R.id.image);
        image.setImageURI(uri);
        image.setOnClickListener(this);

        // pinned
        pinnedLayout = (LinearLayout) rootView.findViewById(R.id.pinned);
        // One indicator is made visible per question, e.g. two questions show children 0 and 1;
        // the layout must have at least that many children, or getChildAt returns null and
        // setVisibility throws.
        int total = getScanInfo().getQuestions().size();
        for (int i = 0; i < total; i++) {
            pinnedLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        // The pager opens on page 0, so that indicator starts selected.
        pinnedLayout.getChildAt(0).setSelected(true);
    }

    /**
     * Same as tapping the image on the empty-result screen: a timeout while finding the scan
     * folder starts the viewer without the picture extras.
     */
    private void openImageViewer() {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);

        try {
            intent.putExtra("arg_pic_uri",
                    "file://" + getApp().getViewComponent().getStorageDir("scan").getPath() + "/scan_picture_jpg");
            intent.putExtra(ImageViewerActivity.CLEAR_MEMORY_CACHE_KEY, true);
        } catch (TimeoutException ignored) {

        }

        startActivity(intent);
    }



    @Override
    public String getPageName() {
        return "ScanResultPinedFragment";
    }

    /**
     * Shows the share panel for the question on the pager's current page; each question must also
     * be a ShareDataProvider, and nothing happens when there is no scan result.
     */
    protected void openCameraActivity() {
        final SearchResult result = getScanInfo();
        if (result != null) {
            SharePanel.show(getActivity(), (ShareDataProvider) result.getQuestions().get(viewPager.getCurrentItem()), SharePanel.createHandler(getActivity()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                openCameraActivity();
                break;
            case R.id.image:
                openImageViewer();
                break;
            case R.id.take_photo_again:
                // The camera that took the photo is still below this screen.
                getActivity().finish();
                break;
            // The three result tabs jump straight to pages 0, 1 and 2; onPageSelected then moves
            // the indicator.
            case R.id.result1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.result2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.result3:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scan_result_pined, container, false);

        // viewPager is assigned after initViews; its readers, onClick and openCameraActivity, run
        // only on taps after the view exists.
        initViews(rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        ResultPagerAdapter adapter = new ResultPagerAdapter(this, getChildFragmentManager(), getScanInfo());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        return rootView;
    }





    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clearing every child before selecting one keeps exactly one indicator selected, e.g.
        // moving to page 2 leaves only child 2 selected.
        int total = pinnedLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            pinnedLayout.getChildAt(i).setSelected(false);
        }
        pinnedLayout.getChildAt(position).setSelected(true);
    }

}
