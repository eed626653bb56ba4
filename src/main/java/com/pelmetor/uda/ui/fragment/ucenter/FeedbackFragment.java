/*
 * Collects feedback text, packs it into JSON with the app version, device model and system
 * version, and submits it as a Feedback through SubmitFeedbackTask. The back button finishes the
 * activity and the submit button runs submit. On success the task calls onSubmitted, which shows a
 * thank-you toast and finishes. onDestroy cancels a submission still running.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.Feedback;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Future;

/**
 * Sends the user's feedback text with the app version and device (url.api.user.feedback.submit).
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    EditText contentEdit;

    private Future submitTask;

    public static Fragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public String getPageName() {
        return "FeedbackFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ucenter_feedback, container, false);
        view.findViewById(R.id.backup).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        contentEdit = (EditText) view.findViewById(R.id.content);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Leading and trailing spaces are trimmed, so text made only of spaces counts as empty.
        String text = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
            // Empty text shows a short toast and sends nothing.
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("content", text);
            json.put("app_version", AppUtils.getVersionName());
            // Build.MODEL names the device; below, Build.VERSION.RELEASE is appended to "Android "
            // as the system.
            json.put("device", Build.MODEL);
            // Platform 2 is Android, as in the other requests that send a platform.
            json.put("platform", 2);
            json.put("system", "Android " + Build.VERSION.RELEASE);
            json.put("image", "");
        } catch (JSONException ignored) {
        }
        // A second tap cancels the earlier submission before starting a new one, so submitTask
        // holds only the latest.
        AppUtils.cancelFuture(submitTask, true);
        submitTask = new SubmitFeedbackTask(this, Feedback.parse(json)).execute(getApp().getTaskExecutor());
    }

    void onSubmitted() {
        Toast.makeText(getActivity(), "感谢你的反馈", Toast.LENGTH_SHORT).show();
        // Reached only while the fragment has an activity, as SubmitFeedbackTask checks before
        // calling.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(submitTask, true);
    }
}
