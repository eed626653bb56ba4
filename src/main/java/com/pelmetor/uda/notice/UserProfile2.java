package com.pelmetor.uda.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.DateUtil;

import org.json.JSONObject;

import java.util.Date;

/**
 * The signed-in user's profile as the server gives it (url.api.user.profile.get), stored as JSON
 * under "user_info" and held as the application's session. Also used as the edit delta of a
 * profile update, where only the keys that were set are sent.
 */
public class UserProfile2 extends JsonModel {

    public static final int GENDER_MALE = 1;

    public static final int GENDER_FEMALE = 2;

    public UserProfile2() {

    }

    public UserProfile2(JSONObject json) {
        this.setProps(json);
    }

    public static UserProfile2 create(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new UserProfile2(json);
    }

    /**
     * Same as create: null gives null.
     */
    public static UserProfile2 fromJson(JSONObject json) {
        return create(json);
    }

    /**
     * Returns getProps() itself, the form in which the profile is kept under "user_info".
     */
    public JSONObject toJson() {
        return getProps();
    }

    public int getId() {
        return getInt("id");
    }

    public int getUserId() {
        return getId();
    }

    /**
     * Null when the key is absent, so bindView and bindEditView show an empty row.
     */
    public String getNickname() {
        return has("username") ? getString("username") : null;
    }

    public String getNick() {
        return getNickname();
    }

    /**
     * Puts "username". In an edit delta, only the keys set here are sent.
     */
    public void setNickname(String nickname) {
        put("username", nickname);
    }

    /**
     * Null when absent, as with the nickname.
     */
    public String getSignature() {
        return has("signature") ? getString("signature") : null;
    }

    public void setSignature(String signature) {
        put("signature", signature);
    }

    /** 1 male, 2 female, 0 not set. */
    public int getGender() {
        return getInt("gender");
    }

    public void setGender(int gender) {
        put("gender", gender);
    }

    public String getAvatar() {
        return getString("avatar");
    }

    /**
     * A copy of the app's image options that shows the default header while loading, for an empty
     * URI and on failure.
     */
    public DisplayImageOptions getAvatarOptions() {
        return new DisplayImageOptions.Builder().cloneFrom(UdaApplication.getInstance().getImageOptions())
                .showImageOnLoading(R.drawable.default_header).showImageForEmptyUri(R.drawable.default_header)
                .showImageOnFail(R.drawable.default_header).build();
    }

    /**
     * Null without a "school" object, which makes isProfileComplete false.
     */
    public Category getSchool() {
        return Category.parse(getJsonObject("school"));
    }

    public void setSchool(Category school) {
        putModel("school", school);
    }

    /**
     * The area is stored under "location", not "area".
     */
    public Area getArea() {
        return Area.parse(getJsonObject("location"));
    }

    public void setArea(Area area) {
        putModel("location", area);
    }

    /** The grade as a category (id and name). */
    public Category getGrade() {
        return Category.parse(getJsonObject("grade"));
    }

    public GradeInfo getGradeInfo() {
        return GradeInfo.parse(getJsonObject("grade"));
    }

    public void setGradeInfo(GradeInfo grade) {
        putModel("grade", grade);
    }

    public GradeInfo getExamInfo() {
        return GradeInfo.parse(getJsonObject("exam"));
    }

    public void setExamInfo(GradeInfo exam) {
        putModel("exam", exam);
    }

    public String getRegion() {
        return getString("region");
    }

    public Date getJoinDate() {
        return new Date(DateUtil.parseTime(getString("date_joined"), "yyyy-MM-dd HH:mm:ss"));
    }

    public int getQuestionCount() {
        return getInt("question_count");
    }

    public int getAnswerCount() {
        return getInt("answer_count");
    }

    public int getAdoptedCount() {
        return getInt("adopted_count");
    }

    /** 1 teacher, 0 student. */
    public int getUserType() {
        return getInt("role");
    }

    public String getPhoneNumber() {
        return getString("phone");
    }

    /**
     * Bound means a non-empty phone string. An empty "phone" counts as unbound.
     */
    public boolean isPhoneBound() {
        return getPhoneNumber().length() > 0;
    }

    /**
     * QQ counts as bound when "qq_openid" is a non-empty string.
     */
    public boolean isQqBound() {
        return getString("qq_openid").length() > 0;
    }

    public boolean isLocked() {
        return getBoolean("is_locked");
    }

    public boolean isSuspended() {
        return getBoolean("is_suspended");
    }

    /** An account made from the device id alone, before any registration. */
    public boolean isGuest() {
        return getBoolean("is_guest");
    }

    /** An account whose sign-in has not been bound to a phone or QQ yet. */
    public boolean isTemporary() {
        // True only when neither a phone nor a QQ openid is present.
        return !isPhoneBound() && !isQqBound();
    }

    /** Grade and school are both set. */
    public boolean isProfileComplete() {
        return getGradeInfo() != null && getSchool() != null;
    }

    /** A study plan template has been chosen (the plan then opens without asking for one). */
    public boolean isModeChosen() {
        return getBoolean("has_chosen_plan_template");
    }

    /** Set once a template has been chosen (the plan is then fetched anew): the flag isModeChosen reads. */
    public void setPlanDirty(boolean dirty) {
        put("has_chosen_plan_template", dirty);
    }

    public boolean canLike() {
        return getBoolean("can_like");
    }

    public void setDisliked(boolean disliked) {
        put("can_like", disliked);
    }

    public void setPraiseCount(Integer count) {
        put("like_count", count);
    }

    public int getPraiseCount() {
        return getInt("like_count");
    }

    /** The learning-circle group of the user; without one, the group of the grade's stage. */
    public int getGroupId() {
        return getInt("group_id", getDefaultGroupId());
    }

    /**
     * 0 when no grade is set. Otherwise it is the id of the grade's stage.
     */
    public int getDefaultGroupId() {
        GradeInfo grade = getGradeInfo();
        return grade == null ? 0 : grade.getStage().getId();
    }

    /**
     * The book chosen for a course (subject): "selected_books" maps the course id to
     * {"id": book id, "name": book name}; 0 if none.
     */
    public int getBookId(int courseId) {
        JSONObject book = getSelectedBook(courseId);
        return book == null ? 0 : book.optInt("id");
    }

    /** The name of the book chosen for a course; null if none. */
    public String getBookName(int courseId) {
        JSONObject book = getSelectedBook(courseId);
        return book == null ? null : book.optString("name", null);
    }

    /**
     * JSON keys are strings, so the course id is looked up as its decimal text.
     */
    private JSONObject getSelectedBook(int courseId) {
        JSONObject books = getJsonObject("selected_books");
        return books == null ? null : books.optJSONObject(String.valueOf(courseId));
    }

    /** The schedule chosen with a selected book; null when none was sent. */
    public JSONObject getSchedule() {
        return getJsonObject("schedule");
    }

    /** Fills the profile card rows that the view has. */
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        if (avatar != null) {
            UdaApplication.getInstance().getImageLoader().displayImage(ApiHelper.toResourceUrl(getAvatar()), avatar, getAvatarOptions());
        }
        setText(view, R.id.nick, getNickname());
        setText(view, R.id.signature, getSignature());
        // Level, coin and mission counts come from raw keys that have no getters of their own.
        setText(view, R.id.level, String.valueOf(getInt("level")));
        setText(view, R.id.like_count, String.valueOf(getPraiseCount()));
        setText(view, R.id.ucoin_count, String.valueOf(getInt("ucoin_count")));
        setText(view, R.id.mission_count, String.valueOf(getInt("mission_count")));
    }

    /** Fills the rows of the profile edit and grade/school screens that the view has. */
    public void bindEditView(View view) {
        if (view == null) {
            return;
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        if (avatar != null) {
            UdaApplication.getInstance().getImageLoader().displayImage(ApiHelper.toResourceUrl(getAvatar()), avatar, getAvatarOptions());
        }
        setText(view, R.id.uid, String.valueOf(getId()));
        setText(view, R.id.nick, getNickname());
        setText(view, R.id.signature, getSignature());
        // Gender 1 shows the male label, 2 the female label, and anything else an empty string.
        setText(view, R.id.gender, getGender() == GENDER_MALE ? "男" : getGender() == GENDER_FEMALE ? "女" : "");
        GradeInfo grade = getGradeInfo();
        setText(view, R.id.grade, grade == null ? "" : grade.getName());
        Category school = getSchool();
        setText(view, R.id.school, school == null ? "" : school.getName());
        setText(view, R.id.region, getRegion());
    }

    /**
     * Ids that are missing or are not TextViews are skipped. Null text is shown as "".
     */
    private static void setText(View view, int id, String text) {
        View child = view.findViewById(id);
        if (child instanceof TextView) {
            ((TextView) child).setText(text == null ? "" : text);
        }
    }
}
