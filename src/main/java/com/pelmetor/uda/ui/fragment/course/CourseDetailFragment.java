/*
 * Shows one course's detail screen, with its cover, title, price area, a two-page info and outline
 * pager, and buttons that change with purchase state. onCreate takes the course id from the
 * arguments or from saved state. onResume starts a DetailLoader whenever needsRefresh is set.
 * bindCourse fills the views from a CourseDetail. needsRefresh starts true and is set again after
 * leaving for the lesson or order screens, so coming back reloads the course. Every click is
 * routed through onClick by view id, and the running load is kept in loadTask so that it can be
 * cancelled.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.f.course.CourseDetail;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.activity.course.CourseLessonActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class CourseDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read in onCreate, handed to every DetailLoader, and written back in onSaveInstanceState
     * under the same "course_id" key.
     */
    private int courseId;
    /**
     * Starts true so the first onResume loads. openLessons and buyCourse set it again, and
     * onResume clears it once a load has started.
     */
    private boolean needsRefresh = true;

    private ImageView coverImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView currentPriceText;
    private TextView originalPriceText;
    private TextView saleDurationText;
    /**
     * These views have package-private access, so other classes in this package can reach them
     * directly.
     */
    View loadingView;
    TextView infoTab;
    TextView outlineTab;
    ImageView infoTabBg;
    ImageView outlineTabBg;
    private ViewPager pager;
    TextView purchaseButton;
    private ImageView trialButton;
    private View extraDivider;
    private ImageView consultButton;
    private DetailPagerAdapter pagerAdapter;

    /**
     * Holds the last non-null course passed to bindCourse and stays null until then. The share,
     * lesson and purchase-or-learn paths check it before use.
     */
    CourseDetail course;
    private DisplayImageOptions imageOptions;
    /**
     * Future of the latest DetailLoader. It is cancelled through AppUtils before being replaced
     * and again in onDestroy.
     */
    private Future loadTask;

    /**
     * Stores the id under "course_id", the key that onCreate reads on a fresh start.
     */
    public static CourseDetailFragment newInstance(int courseId) {
        Bundle args = new Bundle();
        args.putInt("course_id", courseId);
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null course is ignored and leaves every view as it was. Otherwise this fills the header,
     * prices, pager and bottom buttons.
     */
    void bindCourse(CourseDetail course) {
        if (course != null) {
            this.course = course;
            getApp().getImageLoader().displayImage(course.getCover(), coverImage, imageOptions);
            titleText.setText(course.getTitle());
            subtitleText.setText(course.getSubtitle());
            // When on sale, the main price shows the sale price, and the regular price and sale
            // info are also shown. For example, a sale price of 99 and a regular price of 199 show
            // 99 as the main price and 199 struck through. When not on sale, only the regular
            // price shows and the other two views are hidden.
            if (course.isOnsale()) {
                originalPriceText.setVisibility(View.VISIBLE);
                saleDurationText.setVisibility(View.VISIBLE);
                currentPriceText.setText(String.format(getString(R.string.course_price), course.getSalePrice()));
                originalPriceText.setText(String.format(getString(R.string.course_price), course.getRegularPrice()));
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing.
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                saleDurationText.setText(course.getSaleInfo());
            } else {
                originalPriceText.setVisibility(View.GONE);
                saleDurationText.setVisibility(View.GONE);
                currentPriceText.setText(String.format(getString(R.string.course_price), course
                        .getRegularPrice()));
            }
            // The adapter is built once, from the first course bound. Later calls keep it and only
            // call notifyDataSetChanged, without passing it the new CourseDetail.
            if (pagerAdapter == null) {
                pagerAdapter = new DetailPagerAdapter(this, course);
                pager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            pager.addOnPageChangeListener(new TabPageChangeListener(this));
            // A purchased course shows the learn-now label and hides the trial button and its
            // divider. Otherwise the purchase label shows and both are visible.
            if (this.course.isPurchased()) {
                purchaseButton.setText(R.string.course_learn_now);
                trialButton.setVisibility(View.GONE);
                extraDivider.setVisibility(View.GONE);
            } else {
                purchaseButton.setText(R.string.course_purchase_entry);
                trialButton.setVisibility(View.VISIBLE);
                extraDivider.setVisibility(View.VISIBLE);
            }
            // The trial button gets its listener here rather than in onCreateView, so trial taps
            // are only handled once a course has been bound.
            trialButton.setOnClickListener(this);
        }
    }

    /**
     * Does nothing until a course is loaded. It sends the course as a JSON string plus its
     * purchased flag, then marks the screen for reload on the next onResume.
     */
    private void openLessons() {
        if (course != null) {
            Intent intent = new Intent(getActivity(), CourseLessonActivity.class);
            intent.putExtra("course_detail", course.toJsonString());
            intent.putExtra("course_is_purchased", course.isPurchased());
            getActivity().startActivity(intent);
            needsRefresh = true;
        }
    }

    /**
     * Records the purchase stat and starts the order flow for the current course. It then flags a
     * reload so the purchase state is fetched again when the user returns.
     */
    final void buyCourse() {
        getApp().getStatsManager().trackCoursePurchase(getActivity());
        getApp().createViewHelper().launchOrder(getActivity(), course);
        needsRefresh = true;
    }

    /**
     * The contact number comes from the app property "customer_service.uda.qq". If the chat app
     * with the checked package name is installed, a conversation is started, and a non-zero return
     * shows an error toast that includes the number. If the app is not installed, a toast asks the
     * user to install it and gives the number.
     */
    private void contactService() {
        String number = getApp().getProperty("customer_service.uda.qq");
        if (AppUtils.isPackageInstalled(getActivity(), "com.tencent.mobileqq")) {
            int retValue = getApp().getTencentApi().startWPAConversation(getActivity(), number, "");
            if (retValue != 0) {
                Toast.makeText(getActivity(), "抱歉，联系客服出现了错误," + "请添加客服QQ：" + number, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(getActivity(), "您未安装QQ," + "安装后请联系客服QQ：" + number, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public String getPageName() {
        return "CourseDetailFragment";
    }

    /**
     * Opens the share panel only once a course has been loaded.
     */
    protected void shareCourse() {
        if (course != null) {
        	SharePanel.show(getActivity() , course,
                    SharePanel.createHandler(getActivity()));
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to SharePanel with a newly created handler, whatever
        // the requestCode.
        SharePanel.handleActivityResult(data, requestCode,  SharePanel.createHandler(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                getActivity().finish();
                break;
            case R.id.share :
                getApp().getStatsManager().trackCourseShare(getActivity());
                shareCourse();
                break;
            case R.id.switch_item_course_info :
                // Page 0 is the info page and page 1 is the outline page. The page is set only
                // when it is not already current.
                if (pager.getCurrentItem() != 0) {
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.switch_item_course_outline :
                if (pager.getCurrentItem() != 1) {
                    pager.setCurrentItem(1);
                }
                break;
            // For a purchased course this opens the lessons. Otherwise it cancels the current load
            // and starts a new DetailLoader with its third argument true, instead of calling
            // buyCourse here.
            case R.id.course_purchase_or_learn :
                if (course != null) {
                    if (course.isPurchased()) {
                        getApp().getStatsManager().trackCourseStartLearning(getActivity());
                        this.openLessons();
                    } else {
                        AppUtils.cancelFuture(loadTask, true);
                        loadTask = new DetailLoader(this, courseId, true)
                                .execute(getApp().getTaskExecutor());
                    }
                }
                break;
            case R.id.course_learn_trial :
                getApp().getStatsManager().trackCourseFreeTrial(getActivity());
                this.openLessons();
                break;
            case R.id.course_consult :
                this.contactService();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the factory argument, while a re-creation reads the value saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            this.courseId = getArguments().getInt("course_id");
        } else {
            this.courseId = savedInstanceState.getInt("course_id");
        }
        // Copies the app-wide image options and uses default_img while loading, on failure and for
        // an empty URI.
        this.imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        View content = inflater.inflate(R.layout.course_detail, container, false);
        content.findViewById(R.id.back).setOnClickListener(this);
        content.findViewById(R.id.share).setOnClickListener(this);

        coverImage = (ImageView) content.findViewById(R.id.course_cover);
        titleText = (TextView) content.findViewById(R.id.course_title);
        subtitleText = (TextView) content.findViewById(R.id.course_subtitle);
        currentPriceText = (TextView) content.findViewById(R.id.course_current_price);
        originalPriceText = (TextView) content.findViewById(R.id.course_original_price);
        originalPriceText = (TextView) content.findViewById(R.id.course_original_price);
        saleDurationText = (TextView) content.findViewById(R.id.course_sale_duration);
        infoTab = (TextView) content.findViewById(R.id.switch_item_course_info);
        outlineTab = (TextView) content.findViewById(R.id.switch_item_course_outline);
        infoTabBg = (ImageView) content.findViewById(R.id.switch_item_course_info_bg);
        outlineTabBg = (ImageView) content.findViewById(R.id.switch_item_course_outline_bg);
        pager = (ViewPager) content.findViewById(R.id.course_detail_pager);
        purchaseButton = (TextView) content.findViewById(R.id.course_purchase_or_learn);
        trialButton = (ImageView) content.findViewById(R.id.course_learn_trial);
        extraDivider = content.findViewById(R.id.course_extra_divider);
        consultButton = (ImageView) content.findViewById(R.id.course_consult);
        loadingView = content.findViewById(R.id.loading);

        // The trial button is not wired here; bindCourse sets its listener.
        purchaseButton.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        outlineTab.setOnClickListener(this);

        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load still pending when the fragment is destroyed.
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The previous load is cancelled first so that only the newest loader's Future is
            // kept. needsRefresh is cleared afterwards, so another resume does not reload until
            // something sets it again.
            AppUtils.cancelFuture(loadTask, true);
            loadTask = new DetailLoader(this, courseId, false).execute(getApp().getTaskExecutor());
            needsRefresh = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("course_id", courseId);
    }

}
