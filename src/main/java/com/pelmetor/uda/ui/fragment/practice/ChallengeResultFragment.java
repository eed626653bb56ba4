/*
 * Shows the result screen for practice mode 10: as soon as the fragment is created it opens a
 * dialog whose title, icon and share text depend on whether the CoinResult passed. When the base
 * class binds the result to the page, this class relabels the repeat and share buttons so that
 * share opens the ranking screen instead. The share text built for the dialog is kept in a field
 * and later handed to the share panel through getShareContent.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.report.CoinResult;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.activity.challenge.RankActivity;

public class ChallengeResultFragment extends PracticeResultBaseFragment implements View.OnClickListener {

    /**
     * Set by showResultDialog during onCreate, so getShareContent returns null if that method has
     * not run.
     */
    private String shareText;

    private void showResultDialog(){
        // The cast assumes ExerciseResult.createResult built a CoinResult for this mode; a null
        // result, from a missing or unparsable argument, fails at isPassed.
        CoinResult coinResult = (CoinResult) getResult();
        int iconRes ;
        String title ;
        if (coinResult.isPassed()){
            getApp().getStatsManager().trackChallengeEnd(getActivity(),2);
            title = "挑战成功";
            iconRes = R.drawable.ic_mission_complete;
            shareText = String.format(getActivity().getString(R.string.challenge_result_share_success), coinResult.getUcoin());
            // A non-zero Xcoin replaces the Ucoin share text set just above; the title and icon
            // stay the same.
            if (coinResult.getXcoin() != 0){
                title = "挑战成功";
                iconRes = R.drawable.ic_mission_complete;
                shareText = String.format("我在 参与全能挑战，本轮挑战成功，赢得了%d个学霸值的勇气嘉奖，敢不敢和我来比试！", coinResult.getXcoin());
            }
        }else{
            getApp().getStatsManager().trackChallengeEnd(getActivity(),3);
            title = "挑战失败";
            iconRes = R.drawable.ic_mission_failed;
            shareText = getActivity().getString(R.string.challenge_result_share_failed);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.floatingDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.mission_complete);
        TextView titleView = (TextView)dialog.findViewById(R.id.title);
        titleView.setText(title);
        TextView textView = (TextView)dialog.findViewById(R.id.content);
        textView.setText(coinResult.getResultText());
        ((ImageView)dialog.findViewById(R.id.title_icon)).setImageResource(iconRes);
        // The dialog's share button uses the base class listener, which calls onShare; the page's
        // own share button is rerouted to the ranking in bindResult.
        dialog.findViewById(R.id.share).setOnClickListener(getClickListener());
        View ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new DismissDialogListener(this, dialog));
        try {
            dialog.show();
        }catch (Exception e){

        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent,
                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_flush_result, parent, false);
    }

    @Override
    public String getPageName() {
        return "PracticeResultChallengeFragment";
    }

    @Override
    protected void bindResult(ExerciseResult result) {
        super.bindResult(result);

        View v = getRootView();
        if (v != null && result != null) {
            TextView tv = (TextView)v.findViewById(R.id.repeat);
            tv.setText(R.string.challenge_again);

            // The base bindResult has already attached the shared listener to this view; setting
            // this fragment as listener replaces it, so a tap opens RankActivity instead of the
            // share panel.
            tv = (TextView)v.findViewById(R.id.share);
            tv.setText(R.string.go_to_ranking);
            tv.setOnClickListener(this);
        }
    }

    @Override
    protected String getShareTitle() {
        return getActivity().getString(R.string.challenge_share_title);
    }

    @Override
    protected String getShareContent() {
        return shareText;
    }

    @Override
    public void onClick(View v) {
        // Only the share id is handled, because bindResult sets this listener on that one view.
        switch (v.getId()) {
            case R.id.share:
                Intent i = new Intent(getActivity(), RankActivity.class);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the result parsed from the arguments or saved state is
        // available.
        showResultDialog();
    }
}
