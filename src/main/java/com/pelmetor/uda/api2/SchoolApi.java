package com.pelmetor.uda.api2;

import android.content.res.AssetManager;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.BookSummary;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.model.course.impl.learn.ResourceItem;
import com.pelmetor.uda.course.schedule.BookSchedule;
import com.pelmetor.uda.model.lesson.LessonCards;
import com.pelmetor.uda.f.mastery.CardDeck;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.f.mastery.KnowledgeItem;
import com.pelmetor.uda.mission.GenericMission;
import com.pelmetor.uda.mission.Mission;
import com.pelmetor.uda.mission.MissionConfig;
import com.pelmetor.uda.mission.MissionList;
import com.pelmetor.uda.mission.UserProfile;
import com.pelmetor.uda.notice.Ability;
import com.pelmetor.uda.notice.ActiveStudent;
import com.pelmetor.uda.notice.Area;
import com.pelmetor.uda.notice.BookCollection;
import com.pelmetor.uda.notice.Category;
import com.pelmetor.uda.notice.CollectedQuestion;
import com.pelmetor.uda.notice.CollectionKind;
import com.pelmetor.uda.notice.Feedback;
import com.pelmetor.uda.notice.Fortune;
import com.pelmetor.uda.notice.GradeInfo;
import com.pelmetor.uda.notice.KindInfo;
import com.pelmetor.uda.notice.MailListItem;
import com.pelmetor.uda.notice.MailMessage;
import com.pelmetor.uda.notice.Notice;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.pay.PayResponse;
import com.pelmetor.uda.f.rank.LevelRules;
import com.pelmetor.uda.f.rank.RankingData;
import com.pelmetor.uda.f.rank.RewardInfo;
import com.pelmetor.uda.report.AbilityReport;
import com.pelmetor.uda.study.DailyPlan;
import com.pelmetor.uda.study.EmotionMessage;
import com.pelmetor.uda.study.PlanList;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.study.StudyPlan;
import com.pelmetor.uda.study.WeekSchedule;
import com.pelmetor.uda.study.WeekTarget;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.IoUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's account and profile, study plan, collections, messages, missions, challenge and
 * flash-card inventory.
 */
public interface SchoolApi {

    /** url.api.user.add_event_item */
    int addEventItem(RepeatRule repeatRule, Date date) throws WrappedException, BizException;

    /** url.api.user.get_daily_plan */
    DailyPlan getDailyPlan(Date date) throws WrappedException, BizException;

    /** url.api.question.practice.info, url.api.user.progressInfo */
    AbilityReport getAbilityReport(int subject) throws WrappedException, BizException;

    /** url.api.user.profile.get */
    UserProfile2 getProfile(int uid, int subject) throws WrappedException, BizException;

    /** url.api.user.gradAndExamInfo */
    List listGradeAndExamInfo() throws WrappedException, BizException;

    /** url.api.user.collections.list */
    List listCollectedQuestions(int subject, int kind, int start, int limit) throws WrappedException, BizException;

    /** url.api.user.collections.add */
    void addCollection(int subject, int kind, int targetId) throws WrappedException, BizException;

    /** url.api.user.erratum.submit */
    void submitErratum(int targetType, int kind, int id, String text) throws WrappedException, BizException;

    /** url.api.inventory.cards.post */
    void submitInventoryCards(int type, List cardList, int abstractId) throws WrappedException, BizException;

    /** url.api.user.bind.qq */
    void bindQq(OpenIdToken token) throws WrappedException, BizException;

    /** url.api.user.edit_daily_gain */
    void editDailyGain(EmotionMessage dailyGain, Date date) throws WrappedException, BizException;

    /** url.api.user.edit_event_item */
    void editEventItem(RepeatRule repeatRule) throws WrappedException, BizException;

    /** url.api.user.delete_event_item */
    void deleteEventItem(RepeatRule eventItem, int deleteScope) throws WrappedException, BizException;

    /** url.api.user.edit_weekly_target */
    void editWeeklyTarget(WeekTarget weekTarget) throws WrappedException, BizException;

    /** url.api.user.edit_weekly_subject_plan */
    void editWeeklySubjectPlan(PlanList planList) throws WrappedException, BizException;

    /** url.api.mission.monster */
    void reportMonster(boolean click) throws WrappedException, BizException;

    /** url.api.user.profile.update */
    void updateProfile(UserProfile2 userProfile) throws WrappedException, BizException;

    /** url.api.user.feedback.submit */
    void submitFeedback(Feedback feedBack) throws WrappedException, BizException;

    /** url.api.user.profile.update */
    void uploadAvatar(File avatar) throws WrappedException, BizException;

    /** url.api.user.getsmsverifycode */
    void requestRegisterSmsCode(String phoneNumber) throws WrappedException, BizException;

    /** url.api.user.bind.phone */
    void bindPhone(String phoneNumber, String password, String verifyCode) throws WrappedException, BizException;

    /** url.api.user.progressInfo */
    Ability getAbility(int subject) throws WrappedException, BizException;

    /** url.api.user.collections.list */
    List listCollectedVideos(int subject, int start, int limit) throws WrappedException, BizException;

    /** url.api.user.book.select */
    void selectBook(int subject, int bookId) throws WrappedException, BizException;

    /** url.api.user.bindphone.getsmsverifycode */
    void requestBindPhoneSmsCode(String phoneNumber) throws WrappedException, BizException;

    /** url.api.user.registerwithphone */
    void registerWithPhone(String phoneNumber, String code, String password) throws WrappedException, BizException;

    /** url.api.user.msg.makeold */
    void markMessagesOld() throws WrappedException, BizException;

    /** url.api.user.getarealist */
    List listAreas(int parentId) throws WrappedException, BizException;

    /** url.api.user.getschoollist */
    List listSchools(int locationId, int gradeId) throws WrappedException, BizException;

    /** url.api.user.collections.delete */
    void deleteCollection(int subject, int kind, int id) throws WrappedException, BizException;

    /** url.api.user.password.reset.smsverifycode */
    void requestPasswordResetSmsCode(String phoneNumber) throws WrappedException, BizException;

    /** url.api.user.password.reset */
    void resetPassword(String phoneNumber, String code, String password) throws WrappedException, BizException;

    /** url.api.challenge.rank */
    RankingData getRanking(int tab, int start, int limit) throws WrappedException, BizException;

    /** url.api.payment.exchangecode.submit */
    PayResponse submitExchangeCode(String code) throws WrappedException, BizException;

    /** url.api.user.mail.uda.get */
    MailListItem getUdaMailSummary() throws WrappedException, BizException;

    /** url.api.user.msg.list */
    List listMessages(int start, int limit) throws WrappedException, BizException;

    /** url.api.user.msg.read */
    void markMessageRead(int id) throws WrappedException, BizException;

    /** url.api.user.msg.new.get */
    boolean hasNewNotifications() throws WrappedException, BizException;

    /** url.api.user.mail.uda.get */
    List listUdaMails(int start, int limit) throws WrappedException, BizException;

    /** url.api.special.list */
    List listSpecials(int subject, int start, int limit) throws WrappedException, BizException;

    /** url.api.user.msg.uda.read */
    void markUdaMailsRead() throws WrappedException, BizException;

    /** url.api.user.msg.delete */
    void deleteMessage(int id) throws WrappedException, BizException;

    /** url.api.sync_book_schedule */
    Void updateBookSchedule(int bookId, int chapterId, int lessonId) throws WrappedException, BizException;

    /** url.api.mission.index */
    List listMissions() throws WrappedException, BizException;

    /** url.api.question.wrong.category */
    List listWrongCategories(int subject) throws WrappedException, BizException;

    /** url.api.user.inventory.cards */
    List listInventoryCards(int abstractId, int kind) throws WrappedException, BizException;

    /** url.api.user.get_section_detail */
    ProgressCardView getSectionDetail(int lessonPlanId, int cardId, int subject) throws WrappedException, BizException;

    /** url.api.inventory.detail */
    FlashCard getInventoryCard(int abstractId, int cardId) throws WrappedException, BizException;

    /** url.api.mission.query */
    List queryMissions() throws WrappedException, BizException;

    /** url.api.user.collections.kinds */
    List listCollectionKinds(int subjectId) throws WrappedException, BizException;

    /** url.api.mission.upgrade */
    UserProfile getLevelUpgrade() throws WrappedException, BizException;

    /** url.api.user.collections.list */
    List listCollectedSpecials(int subject, int start, int limit) throws WrappedException, BizException;

    /** url.api.mission.confirm */
    void confirmMission(int id) throws WrappedException, BizException;

    /** url.api.mission.monster */
    MissionConfig getMonsterConfig() throws WrappedException, BizException;

    /** url.api.sync_book_schedule */
    BookSchedule getBookSchedule(int bookId) throws WrappedException, BizException;

    /** url.api.video.list */
    List listVideos(int subject, int start, int limit) throws WrappedException, BizException;

    /** url.api.omni_challenge.newbie */
    RewardInfo getNewbieReward() throws WrappedException, BizException;

    /** url.api.user.get_lesson_cards */
    LessonCards getLessonCards(int lessonId) throws WrappedException, BizException;

    /** url.api.omni_challenge.newbie */
    Void receiveNewbieReward() throws WrappedException, BizException;

    /** url.api.user.choose_plan_templates */
    void choosePlanTemplate(int kind) throws WrappedException, BizException;

    /** url.api.challenge.wager */
    LevelRules getWagerRules() throws WrappedException, BizException;

    /** url.api.user.like.add */
    Integer likeUser(int targetUserId) throws WrappedException, BizException;

    /** url.api.achievement.login.check */
    GenericMission checkLoginAchievement() throws WrappedException, BizException;

    /** url.api.user.like.delete */
    Integer unlikeUser(int targetUserId) throws WrappedException, BizException;

    /** url.api.user.inventory.progress */
    CardDeck getInventoryProgress(int abstractId) throws WrappedException, BizException;

    /** url.api.user.get_today_plan */
    StudyPlan getTodayPlan() throws WrappedException, BizException;

    /** url.api.user.get_weekly_subject_plan */
    PlanList getWeeklySubjectPlan() throws WrappedException, BizException;

    /** url.api.user.get_my_fortune */
    Fortune getFortune() throws WrappedException, BizException;

    /** url.api.user.get_active_user */
    List listActiveStudents() throws WrappedException, BizException;

    /** url.api.user.inventory */
    List listInventories() throws WrappedException, BizException;
}
