package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileListener;
import com.pelmetor.uda.ui.fragment.ucenter.QAHeaderFragment;
import com.pelmetor.uda.ui.fragment.ucenter.UserProfileFragment;
import com.pelmetor.uda.util.DateUtil;

/**
 * Profile page with ask and answer lists. View mode 1 shows another user through
 * UserProfileFragment; other modes show QAHeaderFragment. In mode 1 the fragment reports the
 * loaded profile to onProfile, which fills either a teacher header or a user info block. Two tabs
 * switch one shared ListView between the ask adapter (the introduction adapter for teachers) and
 * the answer adapter, and tapping a list item opens the comment screen for that topic.
 */
public class ProfileAndQAActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ProfileListener {

    /**
     * Defaults to 1. Any value other than 1 picks QAHeaderFragment, and 2 also relabels the tabs
     * as the user's own.
     */
    private int viewMode;

    private View teacherInfoView;

    private View userInfoView;

    /**
     * Set by onProfile and null until then; while it is null, onClick falls back to the ask
     * adapter.
     */
    UserProfile2 userProfile;

    private ListView contentList;

    private View askTab;
    private View answerTab;

    private View askIndicator;
    private View answerIndicator;
    
    private TextView emptyText;

    private QuestionListAdapter answerAdapter;
    private TopicListAdapter askAdapter;
    private TeacherInfoAdapter teacherAdapter;

    /**
     * Id of the profile shown, 0 when the intent has none.
     */
    int userId;

    @Override
    public void onPrepare() {
        dismissProgress();
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // All setup runs only when no interceptor redirected.
        if (redirected) {
            return;
        }

        enableRegistration();

        // Layout and views are built on every start; the content fragment is only added on a fresh
        // start.
        Intent intent = getIntent();
        // Read from the intent even on recreation, since neither value is saved in the state
        // bundle.
        userId = intent.getIntExtra("id", 0);
        viewMode = intent.getIntExtra("arg_view_mode", 1);

        setContentView(R.layout.ucenter_other_profile);
        if (savedInstanceState == null) {
            BaseFragment contentFrag;
            String fragName;
            if (viewMode == 1) {
                showDefaultLoading();
                contentFrag = UserProfileFragment.newInstance(userId);
                ((UserProfileFragment) contentFrag).setListener(this);
                fragName = "UserProfileFragment";
            } else {
                contentFrag = QAHeaderFragment.newInstance();
                fragName = "QAHeaderFragment";
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.profile_container,
                            contentFrag, fragName)
                    .commit();
        } else if (viewMode == 1) {
            // A fragment the manager restores does not pass through the branch above, so the
            // activity sets itself as listener again here. If no fragment has that tag, nothing is
            // set.
            UserProfileFragment restored = (UserProfileFragment) getSupportFragmentManager()
                    .findFragmentByTag("UserProfileFragment");
            if (restored != null) {
                restored.setListener(this);
            }
        }

        // Runs after setContentView in every case, because it looks up views from that layout.
        initViews();

    }

    /**
     * CommentActivity gets only the topic id, under topic_id.
     */
    private void openComment(Topic question) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("topic_id", question.getId());
        startActivity(intent);
    }

    private void initViews() {
        teacherInfoView = (View) findViewById(R.id.pinned);
        userInfoView = (View) findViewById(R.id.user_other_info);

        contentList = (ListView) findViewById(R.id.content);
        // Both list adapters are made with 20 and are stopped in onDestroy.
        answerAdapter = new QuestionListAdapter(this, 20);
        askAdapter = new TopicListAdapter(this, 20);
        UserProfile2 session = getApp().getSession();
        // only the signed-in user's own profile shows the ask list right away
        if (session != null && session.getId() == userId) {
            contentList.setAdapter(askAdapter);
        }
        // For other users the list has no adapter until onProfile or a tab click sets one; the
        // item listener is attached either way.
        contentList.setOnItemClickListener(this);

        emptyText = (TextView)findViewById(R.id.empty_txt);
        contentList.setEmptyView(emptyText);

        // In mode 1 the empty text starts hidden.
        if (viewMode == 1) {
            emptyText.setVisibility(View.GONE);
        }

        askTab = findViewById(R.id.his_ask);
        answerTab = findViewById(R.id.his_answer);
        askIndicator = findViewById(R.id.line1);
        answerIndicator = findViewById(R.id.line2);
        if (viewMode == 2) {
            ((TextView)askTab).setText(R.string.my_ask);
            ((TextView)answerTab).setText(R.string.my_answer);
        }

        // The ask tab starts selected; onClick uses the ask tab's selected state to decide which
        // way to switch.
        askTab.setSelected(true);
        askTab.setOnClickListener(this);
        answerTab.setOnClickListener(this);
    }

    @Override
    public void onProfile(UserProfile2 profile) {
        userProfile = profile;
        // User type 1 gets the teacher header. The ask tab becomes the introduction tab, and if it
        // is the current tab the list shows the teacher adapter at once.
        if (profile.getUserType() == 1) {
            View teacherInfoLayer = findViewById(R.id.teacher_layer);
            teacherInfoLayer.setOnClickListener(null);
            teacherInfoLayer.setVisibility(View.VISIBLE);

            ImageView avatarView = (ImageView) findViewById(R.id.teacher_avatar);
            UdaApplication.getInstance().getImageLoader()
                    .displayImage(profile.getAvatar(), avatarView,
                            profile.getAvatarOptions());
            ((TextView) findViewById(R.id.teacher_nick)).setText(profile.getNick());

            teacherInfoView.setVisibility(View.VISIBLE);
            userInfoView.setVisibility(View.GONE);
            ((TextView)askTab).setText(R.string.his_introduction);

            teacherAdapter = new TeacherInfoAdapter(this);
            if (askTab.isSelected()) {
                contentList.setAdapter(teacherAdapter);
            }
        } else {
            // In mode 1 a non-teacher profile hides the list entirely; later tab clicks still
            // switch adapters but never make the list visible.
            if (viewMode == 1) {
                contentList.setVisibility(View.GONE);
            }
            teacherInfoView.setVisibility(View.GONE);
            userInfoView.setVisibility(View.VISIBLE);
            userInfoView.setOnClickListener(null);
            // append adds to the label text already in the layout. A missing grade appends an
            // empty string, and a blank region hides the region row and its divider.
            if (profile.getGrade() == null) {
                ((TextView) findViewById(R.id.grade)).append("");
            } else {
                ((TextView) findViewById(R.id.grade)).append(profile.getGrade().getName());
            }
            if (TextUtils.isEmpty(profile.getRegion().trim())) {
                findViewById(R.id.region_layer).setVisibility(View.GONE);
                findViewById(R.id.divider2).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.region)).append(profile.getRegion());
            }
            ((TextView) findViewById(R.id.date_joined)).append(DateUtil.formatDate(profile.getJoinDate(), "yyyy年MM月dd日"));

            ((TextView) findViewById(R.id.history)).append(String.format(
                    getString(R.string.history_desc),
                    profile.getQuestionCount(),
                    profile.getAnswerCount(),
                    profile.getAdoptedCount()));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing. For example, with ask selected,
        // tapping the answer tab selects it, shows line2, attaches the answer adapter and sets the
        // empty text to no_answered.
        if (!v.isSelected()) {
            if (askTab.isSelected()) {
                askTab.setSelected(false);
                answerTab.setSelected(true);
                askIndicator.setVisibility(View.INVISIBLE);
                answerIndicator.setVisibility(View.VISIBLE);
                contentList.setAdapter(answerAdapter);
                emptyText.setText(R.string.no_answered);
            } else {
                answerTab.setSelected(false);
                askTab.setSelected(true);
                askIndicator.setVisibility(View.VISIBLE);
                answerIndicator.setVisibility(View.INVISIBLE);

                // Teachers get the introduction adapter back on the ask tab. Everyone else gets
                // the ask adapter, which includes the case where no profile has arrived yet.
                if (userProfile != null && userProfile.getUserType() == 1) {
                    contentList.setAdapter(teacherAdapter);
                } else {
                    contentList.setAdapter(askAdapter);
                }
                emptyText.setText(R.string.no_asked);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a redirected start, where initViews never ran and neither adapter
        // was made.
        if (askAdapter != null) {
            askAdapter.stop();
        }
        if (answerAdapter != null) {
            answerAdapter.stop();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked item is cast to Topic; a null item opens nothing.
        Topic item = (Topic)parent.getAdapter().getItem(position);
        if (item != null) {
            openComment(item);
        }
    }
}
