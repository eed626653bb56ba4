/*
 * Object exposed to page JavaScript, whose single entry point execute maps a method name and a
 * JSON string to native actions. These actions are sharing, showing coins, closing, opening native
 * screens, toasts and progress dialogs. Every action reads the activity set by setActivity, so
 * that call must come first. Parse errors, unknown names and failures inside an action all end in
 * a short toast with the exception's message and do not reach the script. The actions are
 * protected, so a subclass can replace any of them.
 */
package com.pelmetor.uda.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.UCoinAnimateActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

import org.json.JSONObject;

public class UdaJSBridge {
    /**
     * The target of every action and the context for toasts; it stays null until setActivity runs.
     */
    private Activity activity;

    protected Activity getActivity() {
        return activity;
    }

    protected void openPractice(final int id) {
        Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
        // The subject is read from the current user profile of the application.
        intent.putExtra("_subject", UdaApplication.getInstance().getUserProfile().getSubjectId());
        intent.putExtra("_practice_mode", 5);
        intent.putExtra("_practice_type", id);
        getActivity().startActivity(intent);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void execute(final String method, String jsonStr) {
        try {
            if ("share".equals(method)) {
                share(new JSONObject(jsonStr));
            } else if ("update_ucoin".equals(method)) {

            } else if ("showUCoin".equals(method)) {
                showUCoin(new JSONObject(jsonStr));
            } else if ("close".equals(method)) {
                closeActivity();
            } else if ("gotoNativePage".equals(method)) {
                gotoNativePage(new JSONObject(jsonStr));
            } else if ("showToast".equals(method)) {
                showToast(new JSONObject(jsonStr));
            } else if ("showProgressDialog".equals(method)) {
                showProgressDialog(new JSONObject(jsonStr));
            } else if ("hideProgressDialog".equals(method)) {
                hideProgressDialog();
            } else {
                // An unsupported name throws, so the catch below shows its message to the user.
                throw new NoSuchMethodException("该版本不支持此方法，请升级 到最新版本");
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void share(final JSONObject json) {
        if (json != null) {
            SharePanel.show(getActivity(), new ShareInfoProvider(this, json),
                    SharePanel.createHandler(getActivity()));
        }
    }

    protected void closeActivity() {
        getActivity().finish();
    }

    protected void openProfile(final int uid) {
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", uid);
        getActivity().startActivity(intent);
    }

    protected void gotoNativePage(final JSONObject json) {
        // optInt returns 0 for a missing page_id, which matches no case, so unknown or missing
        // pages are ignored without any message.
        switch (json.optInt("page_id")) {
            case 1:
                gotoHomePage();
                break;
            case 2:
                openPractice(json.optInt("special_id"));
                break;
            case 3:
                openProfile(json.optInt("user_id"));
                break;
        }
    }

    protected void gotoHomePage() {

    }

    protected void showUCoin(final JSONObject json) {
        // A missing count becomes 0 and is still passed to the animation screen.
        int coins = json.optInt("count");
        Intent intent = new Intent(getActivity(), UCoinAnimateActivity.class);
        intent.putExtra("count", coins);
        getActivity().startActivity(intent);
    }

    protected void hideProgressDialog() {
        Activity activity = getActivity();
        // Progress dialogs exist only on BaseActivity, so with any other host both show and hide
        // do nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }

    protected void showToast(final JSONObject json) {
        Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog(final JSONObject json) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(json.optString("message"));
        }
    }

}
