package com.pelmetor.uda.analytics;

import android.content.Context;

import com.pelmetor.uda.notice.UserProfile2;

/**
 * 统计事件处理
 */
public interface EventTracker {

    /**
     * Contract for every analytics sink in the app. Each call reports one user action or page
     * visit; callers pass the current Context. Integer arguments are codes, not counts, unless a
     * method documents a count or amount; their meaning is fixed by each method's comment below.
     * An implementation may turn a code into a readable label, so adding a new code here means
     * updating the implementation's mapping too. schoolStage and grade are part of the exercise
     * signatures even where an implementation reports only mode. init is meant to run before the
     * other tracking calls. trackPageStart and trackPageEnd are meant to be paired, with the same
     * page object, so that page durations can be computed.
     */
    public void init(Context context);

    /**
     * 页面开始记录
     * @param context
     * @param page  对应具体页面
     */
    public void trackPageStart(Context context, Object page);

    /**
     * 页面结束记录
     * @param context
     * @param page
     */
    public void trackPageEnd(Context context, Object page);

    /**
     * 记录扫题中
     */
    public void trackScanning(Context context);

    /**
     * 记录scan结果
     */
    public void trackScanResult(Context context, int count);

    /**
     * 记录scan为0结果
     * @param context
     */
    public void trackScanResultZero(Context context);
    /**
     * 记录scan源
     * @param context
     * @param scanSource 0:拍照 1：相册
     */
    public void trackScanSource(Context context, int scanSource);

    /**
     * 记录scan切图
     * @param context
     */
    public void trackScanCrop(Context context);

    /**
     * 记录提问类型，0：扫题提问，1：学习圈提问
     * @param context
     */
    public void trackQuestionAsk(Context context, int type);

    /**
     * 记录发送验证码
     * @param context
     * @param type 0: 用于注册发送验证码
     * 1. 用于绑定手机
     */
    public void trackSendVerifyCode(Context context, int type);

    /**
     * 记录点击提交练习
     * @param context
     */
    public void trackExerciseSubmit(Context context, int schoolStage, int grade, int mode);

    /**
     * 追踪去练题
     * @param context
     */
    public void trackGoPractice(Context context, int schoolStage, int grade, int mode);

    /**
     * 追踪去登陆
     * @param context
     */
    public void trackLoginStart(Context context, UserProfile2 profile);

    /**
     * 追踪登陆成功
     * @param context
     */
    public void trackLoginSuccess(Context context);

    /**
     * 跟踪练题中
     * @param context
     */
    public void trackExercising(Context context, int schoolStage, int grade, int mode);

    /**
     * 追踪练题结果
     * @param context
     */
    public void trackExerciseResult(Context context, int schoolStage, int grade, int mode);

    /**
     * 跟踪绑定用户
     * @param context
     * @param profile 用户信息
     */
    public void bindUser(Context context, UserProfile2 profile);

    /**
     * 检测重新绑定用户
     * @param context
     * @param profile 用户信息
     */
    public void bindUserAgain(Context context, UserProfile2 profile);

    /**
     * 跟踪查看解析
     * @param context
     */
    public void trackViewAnalysis(Context context, int schoolStage, int grade, int mode);

    /**
     * 跟踪去注册
     * @param context
     */
    public void trackGoRegister(Context context);

    /**
     * 跟踪注册成功
     * @param context
     */
    public void trackRegisterSuccess(Context context);

    /**
     * 跟踪同步课时完成
     * @param context
     * @param next  0代表后续是练习， 1代表后续是学新
     */
    public void trackLessonSyncComplete(Context context, int next);

    /**
     * 跟踪分享练题结果
     * @param context
     */
    public void trackShareExerciseResult(Context context, int schoolStage, int grade, int mode);

    /**
     * 跟踪客态页 访问客态页
     * @param context
     */
    public void trackGuestPageVisit(Context context);

    /**
     * 跟踪 任务与财富
     * @param context
     * @param enter     入口
     * 发现-->  0
     * 个人中心 -->   1
     */
    public void trackTaskWealth(Context context, int enter);

    /**
     * 跟踪 编辑个性签名完成
     * @param context
     */
    public void trackSignatureEdited(Context context);

    /**
     * 跟踪挑战结束
     * @param context
     * @param result 1：退出 2：成功 3：失败
     */
    public void trackChallengeEnd(Context context, int result);

    /**
     * 跟踪  排行榜
     * @param context
     */
    public void trackRankingView(Context context);

    /**
     * 跟踪 记忆清单
     * @param context
     */
    public void trackMemoryListView(Context context);

    /**
     * 跟踪 新人奖励分享
     * @param context
     */
    public void trackNewUserRewardShare(Context context);

    /**
     * 跟踪 自适应初始化
     * @param context
     */
    public void trackAdaptiveInit(Context context);

    /**
     * 跟踪 挑战押注
     * @param context
     * @param stakeAmount   押注U币数目
     */
    public void trackChallengeBet(Context context, int stakeAmount);

    /**
     * 跟踪 自适应 进行中
     * @param context
     * @param step
     */
    public void trackAdaptiveInProgress(Context context, int step);

    /**
     * 跟踪 自适应结果
     * @param context
     */
    public void trackAdaptiveResult(Context context);

    /**
     * 跟踪 记忆清单详情
     * @param context
     * @param enter   入口     0：学习  1：复习
     */
    public void trackMemoryListDetail(Context context, int enter);

    /**
     * 跟踪 自适应解析
     * @param context
     */
    public void trackAdaptiveAnalysis(Context context);

    /**
     * 跟踪 课程购买成功
     * @param context
     * @param payment    支付方式  1：微信 2：支付宝
     */
    public void trackCoursePurchaseSuccess(Context context, int payment);

    /**
     * 发现页面-学习规划-点击
     * @param context
     */
    public void trackDiscoverStudyPlanClick(Context context);

    /**
     * 作业页面 上传图片 点开选择是哪里来的图片
     * @param context
     * @param source   图片来源
     *                 1：相机
     *                 2：相册
     */
    public void trackHomeworkUploadImage(Context context, int source);

    /**
     * 学习安排点击
     * @param context
     */
    public void trackStudyScheduleClick(Context context);

    /**
     * 去设定学习计划
     * @param context
     */
    public void trackGoSetStudyPlan(Context context);

    /**
     * 设定学习计划成功
     * @param context
     */
    public void trackStudyPlanSet(Context context);

    /**
     * 去添加重要事项
     * @param context
     */
    public void trackGoAddImportantItem(Context context);

    /**
     * 添加重要事项成功
     * @param context
     */
    public void trackImportantItemAdded(Context context);

    /**
     * 完成重要事项
     * @param context
     */
    public void trackImportantItemDone(Context context);

    /**
     * 添加今日收获
     * @param context
     */
    public void trackAddTodayHarvest(Context context);

    /**
     * 卡片详情
     */
    public void trackCardDetail(Context context);

    /**
     * 课程练习-单词背诵
     * @param context
     */
    public void trackCourseWordRecite(Context context);

    /**
     * 单词背诵-再来一组
     * @param context
     */
    public void trackWordNextSet(Context context);

    /**
     * 单词背诵-完成
     * @param context
     */
    public void trackWordRecitationComplete(Context context);

    /**
     * 作文页面点击
     * @param context
     */
    public void trackEssay(Context context);

    /**
     * 作文界面 点击输入框
     * @param context
     */
    public void trackEssayInput(Context context);

    /**
     * 作文搜索
     * @param context
     */
    public void trackEssaySearch(Context context);

    /**
     * 点击 作文搜索结果 或者 推荐列表中 某篇作文，统计点击的position及来源  from： 0：推荐  1：搜索
     * @param context
     * @param position
     * @param from
     */
    public void trackEssayDetail(Context context, int position, int from);

    /**
     * 作文详情 查看批注
     * @param context
     */
    public void trackViewComment(Context context);

    /**
     * 作文搜索结果
     * @param context
     * @param isMatch
     */
    public void trackEssaySearchResult(Context context, boolean isMatch);

    /**
     * 发现页面 去作业
     * @param context
     */
    public void trackDiscoverHomeworkEntry(Context context);

    /**
     * 班级列表 切换学校
     * @param context
     */
    public void trackClassSwitchSchool(Context context);

    /**
     * 班级详情
     * @param context
     */
    public void trackClassDetail(Context context);

    /**
     * 收藏
     * @param context
     */
    public void trackFavorite(Context context);

    /**
     * 领取挑战奖励
     * @param context
     */
    public void trackClaimChallengeReward(Context context);

    /**
     * 课程详情  马上开始学习
     * @param context
     */
    public void trackCourseStartLearning(Context context);

    /**
     * 课程 分享
     * @param context
     */
    public void trackCourseShare(Context context);

    /**
     * 课程兑换页点击兑换
     * @param context
     */
    public void trackCourseExchange(Context context);

    /**
     * 课程兑换成功
     * @param context
     */
    public void trackCourseExchangeSuccess(Context context);

    /**
     * 课程详情课程免费试学按钮点击
     * @param context
     */
    public void trackCourseFreeTrial(Context context);

    /**
     * 课程详情课程购买按钮点击
     * @param context
     */
    public void trackCoursePurchase(Context context);

    /**
     * 跟踪挑战入口 点击挑战（去答题）
     * @param context
     */
    public void trackChallengeClick(Context context);

    /**
     * 课程列表
     * @param context
     */
    public void trackCourseList(Context context);

    /**
     * 课程详情
     * @param context
     */
    public void trackCourseDetail(Context context);
    /**
     * 去纠错
     * @param context
     */
    public void trackGoCorrect(Context context);
    /**
     * 纠错成功
     * @param context
     */
    public void trackCorrectSuccess(Context context);

    /**
     * 退出首页
     * @param context
     */
    public void trackMainExit(Context context);
}
