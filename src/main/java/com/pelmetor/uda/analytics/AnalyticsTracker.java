/*
 * Implements EventTracker by turning each app event into a call on c.b(), with a Chinese event
 * name and, where the event carries data, a JSONObject of properties. Every c.b() call sits behind
 * DeviceHelper.isSdkAtLeast10(), so those events are dropped when it returns false. The page start
 * and end methods still forward to Umeng's MobclickAgent whatever the gate returns. Integer codes
 * from callers become readable values through inline if/switch branches or through the static
 * labels map, which the constructor fills and label() reads. Some methods fall back to the raw
 * number or key for unknown codes, others to an empty string.
 */
package com.pelmetor.uda.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.stat.core.c;
import com.stat.core.e;
import com.umeng.analytics.MobclickAgent;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件跟踪
 */
public class AnalyticsTracker implements EventTracker {

	/**
	 * Sets up the shared state before any event call. When the gate passes, it hands c the app key
	 * read from the "id.zhugeio.appKey" property and the application channel, then calls
	 * c.b().a(true). It then builds the labels map; because the field is static, every instance
	 * reads the map the latest constructor built.
	 */
	public AnalyticsTracker() {
		if (DeviceHelper.isSdkAtLeast10()) {
			c.b().a().c(UdaApplication.getInstance().getProperty("id.zhugeio.appKey"));
			c.b().a().b(UdaApplication.getInstance().getChannel());
			c.b().a(true);

		}
		// Keys are a prefix plus the caller's integer code, "mode_" + mode or "challenge_result_"
		// + result, exactly as label() is called below. A code with no entry here, such as mode 3,
		// is reported as the key "mode_3" itself.
		labels = new HashMap();
		labels.put("mode_0", "刷题");
		labels.put("mode_5", "专题");
		labels.put("mode_6", "小试身手");
		labels.put("mode_7", "摸底");
		labels.put("mode_8", "自适应");
		labels.put("mode_9", "月考");
		labels.put("mode_10", "挑战");
		labels.put("mode_11", "作业");
		labels.put("mode_1023", "课程练习");
		labels.put("mode_1024", "单词练习");
		labels.put("challenge_result_1", "退出");      //1：退出 2：成功 3：失败
		labels.put("challenge_result_2", "成功");
		labels.put("challenge_result_3", "失败");
	}

	@Override
	public void init(Context context) {
		// Hands c the application-wide context taken from UdaApplication rather than the context
		// argument.
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(UdaApplication.getInstance().getApplicationContext());
	}

	@Override
	public void trackScanSource(Context context, int scanSource) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			String s = "" + scanSource;
			// Codes 0 and 1 become the two source labels. Any other code keeps the decimal text
			// set above, so 5 is sent as "5".
			if (scanSource == 0) {
				s = "拍照";
			} else if (scanSource == 1) {
				s = "相册";
			}
			try {
				jsonObject.put("来源", s);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.b().a(context, "扫题", jsonObject);
		}
	}
	@Override
	public void trackEssayDetail(Context context, int position, int from) {
		if(DeviceHelper.isSdkAtLeast10()){
			JSONObject jsonObject = new JSONObject();
			String s = "";
			// Here s starts empty, but the default branch still turns an unknown from into its
			// decimal text, e.g. 2 gives "2".
			switch (from){
				case 0:
					s = "今日推荐";
					break;
				case 1:
					s = "搜索结果";
					break;
				default:
					s = ""+ from;
			}
			try {
				jsonObject.put("来源", s);
				// Position is sent one-based: the first item, position 0, is reported as 1.
				jsonObject.put("列表", position + 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.b().a(context, "作文详情", jsonObject);
		}
	}

	@Override
	public void trackGoPractice(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// The single property is the label for "mode_" + mode, e.g. mode 10 becomes "挑战".
				// The other five mode-based methods build the same property under their own event
				// names.
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "去练题", jsonObject);
		}
	}

	@Override
	public void bindUser(Context context, UserProfile2 profile) {
		if(DeviceHelper.isSdkAtLeast10()) {
			// The profile is reported before the JPush registration ID is passed with e.JPUSH;
			// bindUserAgain runs the same two steps in the same order.
			reportUserProfile(context, profile);
			c.b().a(e.JPUSH, JPushInterface.getRegistrationID(context));
		}
	}

	@Override
	public void trackPageStart(Context context, Object page) {
		if(DeviceHelper.isSdkAtLeast10()){
			// On every page start that passes the gate, c receives the application context with
			// the app key and channel, the same values the constructor hands it.
			c.b().a(UdaApplication.getInstance().getApplicationContext(),
					UdaApplication.getInstance().getProperty("id.zhugeio.appKey"),
					UdaApplication.getInstance().getChannel());
		}
		// These Umeng calls run whatever the gate returns. The name from pageName should match the
		// one given to trackPageEnd, so callers pass the same page object to both.
		MobclickAgent.onPageStart(pageName(page));
		MobclickAgent.onResume(context);
	}

	@Override
	public void trackEssaySearchResult(Context context, boolean isMatch) {
		if(DeviceHelper.isSdkAtLeast10()){
			JSONObject jsonObject = new JSONObject();
			try {
				// The boolean maps to exactly two values, so this event has no fallback case.
				jsonObject.put("结果",isMatch ? "有结果":"无结果" );
			} catch (JSONException e) {
			}

			c.b().a(context, "作文搜索结果", jsonObject);
		}
	}

	@Override
	public void trackScanCrop(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "扫题切图");
	}

	@Override
	public void trackScanResult(Context context, int count) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// count is sent as text, so trackScanResult(context, 0) produces the same event
				// and property as trackScanResultZero.
				jsonObject.put("结果", "" + count);
			} catch (JSONException e) {
			}
			c.b().a(context, "扫题结果", jsonObject);
		}
	}

	@Override
	public void trackExercising(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "练题中", jsonObject);
		}
	}

	@Override
	public void bindUserAgain(Context context, UserProfile2 profile) {
		if(DeviceHelper.isSdkAtLeast10()) {
			reportUserProfile(context, profile);
			c.b().a(e.JPUSH, JPushInterface.getRegistrationID(context));
		}
	}

	@Override
	public void trackPageEnd(Context context, Object page) {
		// Not gated, unlike every c call, so the Umeng page end and onPause always pair with the
		// onPageStart and onResume made in trackPageStart.
		MobclickAgent.onPageEnd(pageName(page));
		MobclickAgent.onPause(context);
	}

	@Override
	public void trackScanning(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "扫题中");
	}

	@Override
	public void trackQuestionAsk(Context context, int type) {
		if(DeviceHelper.isSdkAtLeast10()) {
			// Only types 0 and 1 send an event, each under its own name; any other type records
			// nothing.
			if (type == 0) {
				c.b().a(context, "扫题提问");
			} else if (type == 1) {
				c.b().a(context, "学习圈提问");
			}
		}
	}

	@Override
	public void trackExerciseSubmit(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "提交练题", jsonObject);
		}
	}

	@Override
	public void trackLoginStart(Context context, UserProfile2 profile) {
		if(DeviceHelper.isSdkAtLeast10()) {
			c.b().a(context, "去登录");
		}
	}

	@Override
	public void trackScanResultZero(Context context) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("结果", "0");
			} catch (JSONException e) {
			}
			c.b().a(context, "扫题结果", jsonObject);
		}
	}

	@Override
	public void trackSendVerifyCode(Context context, int type) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			// As with the scan source, 0 and 1 get labels and any other type keeps its decimal
			// text.
			String ts = "" + type;
			if (type == 0) {
				ts = "注册";
			} else if (type == 1) {
				ts = "绑定";
			}
			try {
				jsonObject.put("类型", ts);
			} catch (JSONException e) {
			}
			c.b().a(context, "发送验证码", jsonObject);
		}
	}

	@Override
	public void trackExerciseResult(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "练题结果", jsonObject);
		}
	}

	protected String pageName(Object page) {
		// Returns the literal text "null" for a missing page rather than a null reference.
		if (page == null)
			return "null";
		// The exact class comparison means only a plain String is returned as is. An Activity such
		// as com.x.MainActivity gives "MainActivity", while any other object, e.g. an Integer,
		// gives "java.lang.Integer".
		if (page.getClass() == String.class) {
			return (String) page;
		} else if (page instanceof BaseFragment) {
			return ((BaseFragment) page).getPageName();
		} else if (page instanceof Activity) {
			return page.getClass().getSimpleName();
		}
		return page.getClass().getName();
	}

	protected String label(String value) {
		String l = (String) labels.get(value);
		// An empty mapped value counts as missing, so the key itself comes back. For example,
		// "mode_9" returns "月考" while "mode_2" returns "mode_2".
		if (!TextUtils.isEmpty(l))
			return l;
		return value;
	}
    /**
     * Static and raw-typed, filled by the constructor; values are Strings and are cast back in
     * label().
     */
    private static Map labels = null;

	protected void reportUserProfile(Context context, UserProfile2 profile) {
		if (DeviceHelper.isSdkAtLeast10()) {
			// A null profile is skipped, so no user data is reported for that call.
			if (profile != null) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("avatar", profile.getAvatar());
					jsonObject.put("name", profile.getNickname());
					// The user id is passed as a decimal string. With Android's JSONObject, a null
					// avatar or nickname removes that key instead of storing null.
					c.b().b(context, "" + profile.getId(), jsonObject);
				} catch (JSONException e) {
				}
			}
		}
	}

	@Override
	public void trackLoginSuccess(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "登录成功");
	}

	@Override
	public void trackAdaptiveInProgress(Context context, int index) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// The step index is sent as text as given, without the one-based shift used for
				// essay positions.
				jsonObject.put("步骤", "" + index);
			} catch (JSONException e) {
			}
			c.b().a(context, "自适应中", jsonObject);
		}
	}

	@Override
	public void trackViewAnalysis(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "查看解析", jsonObject);
		}
	}


	@Override
	public void trackGoRegister(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "去注册");
	}

	@Override
	public void trackLessonSyncComplete(Context context, int next) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			String s = "" + next;
			// Codes 0 and 1 get labels; any other next keeps its decimal text from the line above.
			switch (next) {
				case 0:
					s = "做练习";
					break;
				case 1:
					s = "学新课";
					break;
			}
			try {
				jsonObject.put("后续", s);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.b().a(context, "完成同步课时", jsonObject);
		}
	}

	@Override
	public void trackShareExerciseResult(Context context, int schoolStage, int grade, int mode) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("模式", label("mode_" + mode));
			} catch (JSONException e) {
			}
			c.b().a(context, "分享练题结果", jsonObject);
		}
	}

	@Override
	public void trackRegisterSuccess(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "注册成功");
	}

	@Override
	public void trackTaskWealth(Context context, int enter) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			String s = "";
			// An unmatched enter leaves s empty, so an unknown entry point is sent as "" rather
			// than its number. trackMemoryListDetail, trackCoursePurchaseSuccess and
			// trackHomeworkUploadImage behave the same.
			switch (enter) {
				case 0:
					s = "发现";
					break;
				case 1:
					s = "个人中心";
					break;
			}
			try {
				jsonObject.put("来源", s);
			} catch (JSONException e) {
			}

			c.b().a(context, "任务与财富", jsonObject);
		}
	}

	@Override
	public void trackSignatureEdited(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "完成编辑个性签名");
	}

	@Override
	public void trackChallengeEnd(Context context, int result) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Results 1 to 3 are mapped through labels. Any other result, e.g. 4, is sent as
				// "challenge_result_4".
				jsonObject.put("结果", label("challenge_result_" + result));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.b().a(context, "挑战结束", jsonObject);
		}
	}

	@Override
	public void trackAdaptiveInit(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "自适应初始化");
	}

	@Override
	public void trackChallengeBet(Context context, int stakeAmount) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// The stake is sent as decimal text, e.g. 50 becomes "50".
				jsonObject.put("U币", "" + stakeAmount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.b().a(context, "挑战押注", jsonObject);
		}
	}

	@Override
	public void trackAdaptiveResult(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "自适应结果");
	}

	@Override
	public void trackMemoryListDetail(Context context, int enter) {
		if(DeviceHelper.isSdkAtLeast10()) {

			JSONObject jsonObject = new JSONObject();
			String s = "";
			switch (enter) {
				case 0:
					s = "学习";
					break;
				case 1:
					s = "复习";
					break;
			}
			try {
				jsonObject.put("来源" ,s);
			} catch (JSONException e) {
			}
			c.b().a(context, "记忆清单详情", jsonObject);
		}
	}

	@Override
	public void trackAdaptiveAnalysis(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "自适应解析");
	}

	@Override
	public void trackCoursePurchaseSuccess(Context context, int payment) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			String s = "";
			// Payment codes start at 1: 1 and 2 map to the two payment names, and 0 or any other
			// value sends an empty string.
			switch (payment) {
				case 1:
					s = "微信";
					break;
				case 2:
					s = "支付宝";
					break;
			}
			try {
				jsonObject.put("支付方式", s);
			} catch (JSONException e) {
			}
			c.b().a(context, "课程购买成功", jsonObject);
		}
	}

	@Override
	public void trackDiscoverStudyPlanClick(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "发现页面点击学习计划");

	}

	@Override
	public void trackHomeworkUploadImage(Context context, int source) {
		if(DeviceHelper.isSdkAtLeast10()) {
			JSONObject jsonObject = new JSONObject();
			String s = "";
			// Source codes start at 1 here, unlike trackScanSource, where the codes are 0 and 1.
			switch (source) {
				case 1:
					s = "相机";
					break;
				case 2:
					s = "相册";
					break;
			}
			try {
				jsonObject.put("来源", s);
			} catch (JSONException e) {
			}
			c.b().a(context, "作业上传图片", jsonObject);
		}
	}

	@Override
	public void trackStudyScheduleClick(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "学习安排点击");
	}

	@Override
	public void trackGoSetStudyPlan(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "去设定学习计划");
	}

	@Override
	public void trackStudyPlanSet(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "设定学习计划成功");
	}

	@Override
	public void trackGoAddImportantItem(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "去添加重要事项");
	}

	@Override
	public void trackImportantItemAdded(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "添加重要事项成功");
	}

	@Override
	public void trackImportantItemDone(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "完成重要事项");
	}

	@Override
	public void trackAddTodayHarvest(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "添加今日收获");
	}

    /**
     * From here to the end, each method sends only a fixed event name with no properties, and only
     * when the gate passes.
     */
    @Override
    public void trackCardDetail(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "卡片详情");
    }

    @Override
    public void trackEssay(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "作文");
    }

    @Override
    public void trackEssayInput(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "作文输入框");
    }

    @Override
    public void trackEssaySearch(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "作文搜索");
    }

    @Override
    public void trackViewComment(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "查看批注");
    }

    @Override
    public void trackChallengeClick(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "点击挑战");
    }

	@Override
	public void trackNewUserRewardShare(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "新人奖励分享");
	}

	@Override
	public void trackRankingView(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "排行榜");
	}

	@Override
	public void trackMemoryListView(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "记忆清单");
	}

	@Override
	public void trackGuestPageVisit(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "访问客态页");
	}

	@Override
	public void trackCourseList(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程列表");
	}

	@Override
	public void trackCourseDetail(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程详情");
	}

	@Override
	public void trackCourseFreeTrial(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程免费试学");
	}

	@Override
	public void trackCoursePurchase(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程购买");
	}

	@Override
	public void trackCourseStartLearning(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程马上学习");
	}

	@Override
	public void trackCourseShare(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程分享");
	}

	@Override
	public void trackCourseExchange(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程兑换");
	}

	@Override
	public void trackCourseExchangeSuccess(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程兑换成功");
	}

	@Override
	public void trackCourseWordRecite(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "课程单词背诵");
	}

	@Override
	public void trackWordNextSet(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "单词再来一组");
	}

	@Override
	public void trackWordRecitationComplete(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "完成单词背诵");
	}

	@Override
	public void trackDiscoverHomeworkEntry(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "发现页进入作业");
	}

	@Override
	public void trackClassSwitchSchool(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "班级列表切换学校");
	}

	@Override
	public void trackClassDetail(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "班级详情");
	}

	@Override
	public void trackFavorite(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "收藏");
	}

	@Override
	public void trackGoCorrect(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "去纠错");
	}

	@Override
	public void trackCorrectSuccess(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "纠错成功");
	}

	@Override
	public void trackClaimChallengeReward(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "领取挑战奖励");
	}

	/**
	 * Like the other fixed-name events, nothing is recorded when the gate returns false.
	 */
	@Override
	public void trackMainExit(Context context) {
		if(DeviceHelper.isSdkAtLeast10())
			c.b().a(context, "退出首页");
	}
}
