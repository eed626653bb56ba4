/*
 * Shows a list of active students' avatars and opens the profile screen of the one tapped. show
 * records the anchor view and list position, then starts ActiveStudentsTask on the task executor
 * with this picker; StudentAvatarAdapter is built around the same picker. Two image option sets
 * are derived from the application's defaults: one uses the default header image for empty, failed
 * and loading states, and the other shows no image for those states. A click hides the anchor view
 * with the slide-out animation and starts ProfileAndQAActivity with the student's id.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.ActiveStudent;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

import java.util.List;
import java.util.concurrent.Future;

/**
 * <p/>
 * 活跃学生头像列表，点击后打开对应用户的资料页<br>
 */
@SuppressWarnings("unused")
public class AvatarPicker implements AdapterView.OnItemClickListener {

    private static AvatarPicker instance;
    /**
     * 默认头像按钮选项
     */
    DisplayImageOptions headerOptions;
    /**
     * 默认其他图片按钮选项
     */
    DisplayImageOptions defaultOptions;
    /**
     * 动画集合
     */
    Animation slideInAnimation, slideOutAnimation;
    Context context;
    BaseAdapter adapter;
    List items;
    /**
     * 后台加载活跃学生的异步任务
     */
    private Future loadTask;
    int position;
    View anchorView;

    private AvatarPicker(Context context) {
        adapter = new StudentAvatarAdapter(this);
        this.context = context;
        // 构建默认选项
        if (headerOptions == null) {
            headerOptions = new DisplayImageOptions.Builder().cloneFrom(UdaApplication.getInstance().getImageOptions()).
                    showImageForEmptyUri(R.drawable.default_header).showImageOnFail(R.drawable.default_header).showImageOnLoading(R.drawable.default_header).build();
        }

        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cloneFrom(UdaApplication.getInstance().getImageOptions()).
                    showImageForEmptyUri(0).showImageOnFail(0).showImageOnLoading(0).build();
        }

        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_down);
        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_down);
    }

    public static AvatarPicker getInstance(Context context) {
        // Returns the stored instance when the static field is set; otherwise a new picker is
        // built for the given context.
        return instance == null ? new AvatarPicker(context) : instance;
    }

    /**
     * 加载并显示活跃学生列表
     *
     * @param anchor 需要附着的View
     * @param pos    adapter item position
     */
    public void show(final View anchor, int pos) {
        if (context != null) {
            // A load already in progress blocks a new one, and the position and anchor are only
            // replaced when a new load starts.
            if (loadTask == null || loadTask.isDone()) {
                this.position = pos;
                this.anchorView = anchor;
                loadTask = new ActiveStudentsTask(this).execute(UdaApplication.getInstance().getTaskExecutor());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The anchor is hidden before the item is checked, so a tap on an empty row still hides
        // it.
        anchorView.setAnimation(slideOutAnimation);
        anchorView.setVisibility(View.GONE);

        if (parent.getAdapter() != null && parent.getAdapter().getItem(position) != null) {
            // The guest page visit is recorded before launching, and the student id goes in under
            // the extra key id.
            UdaApplication.getInstance().getStatsManager().trackGuestPageVisit(context);
            ActiveStudent item = (ActiveStudent) parent.getAdapter().getItem(position);
            Intent i = new Intent(context, ProfileAndQAActivity.class);
            i.putExtra("id", item.getId());
            context.startActivity(i);
        }
    }
}
