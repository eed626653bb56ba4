/*
 * Shows a chain of mission-complete dialogs, one per mission, from a list of mission JSON strings
 * passed in the intent. onCreate parses the strings into Mission objects, skipping any that fail,
 * then shows the first one. Each OK press claims the reward if the mission is done and advances,
 * and the activity finishes once the index passes the end. Share also claims the reward but keeps
 * the current dialog open. State saving re-serializes the parsed missions with the current index,
 * so a restore rebuilds the same list and reopens the same dialog.
 */
package com.pelmetor.uda.ui.activity.mission;

import android.app.Dialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.mission.Mission;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionCompleteActivity  extends BaseActivity  implements View.OnClickListener {
    /**
     * Parsed missions in display order; entries that failed to parse are absent, so indexes refer
     * to this list, not to the incoming strings.
     */
    private List missions;
    private Dialog dialog;
    /**
     * Starts at -1 so the first showNext lands on 0.
     */
    private int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List missionsJson = null;
        if (savedInstanceState == null) {
            missionsJson= getIntent().getStringArrayListExtra("mission_list");
        }
        else {
            missionsJson= savedInstanceState.getStringArrayList("mission_list");
            currentIndex = savedInstanceState.getInt("current");
        }
        // With no strings at all there is nothing to show, so the activity closes without a
        // dialog.
        if (missionsJson == null || missionsJson.isEmpty()) {
            finish();
            return;
        }
        if(missions == null) {
            missions = new ArrayList();
        }
        for (Object o : missionsJson) {
            String json = (String)o;
            Mission mission = null;
            try {
                mission = Mission.parse(new JSONObject(json));
            } catch (JSONException e) {
                // skip entries that cannot be parsed
            }
            if (mission != null) {
                missions.add(mission);
            }
        }
        // A fresh start advances from -1 to 0, while a restore reopens the saved index without
        // advancing. If every string failed to parse, index 0 already equals the size 0, and
        // showMission finishes.
        if (savedInstanceState == null) {
            showNext();
        }
        else {
            showMission(currentIndex);
        }
    }

    private void showNext() {
        currentIndex++;
        showMission(currentIndex);
    }
    private void claimReward() {
        Mission mission = (Mission) missions.get(this.currentIndex);
        // The upgrade call is made only when done has reached total, so a partly finished mission
        // claims nothing.
        if(mission != null && mission.getDone() >= mission.getTotal()) {
            MissionDialogManager.getInstance().upgradeLevel(this, mission.getId(), null);
        }

    }
    protected void share() {
        Mission mission = (Mission) missions.get(this.currentIndex);
        SharePanel.show(this, mission, SharePanel.createHandler(this));
    }
    protected void showMission(int missionIndex) {
        if(dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {

            }
        }
        // Example with two missions: indexes 0 and 1 show dialogs, and the OK on index 1 moves to
        // 2, which equals the size and ends the activity.
        if (missionIndex >= missions.size()) {
            finish();
            return;
        }
        final Mission mission = (Mission) missions.get(missionIndex);
        dialog = new Dialog(this, R.style.floatingDialog);
        dialog.setContentView(R.layout.mission_complete);
        // Not cancelable, so back and outside taps do nothing, and only the OK button moves to the
        // next mission.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok).setOnClickListener(this);
        dialog.findViewById(R.id.share).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ScaleUpDownStyle);
        ((TextView)dialog.findViewById(R.id.content)).setText(mission.getText());
        try {
            dialog.show();
        }
        catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ok: {
                claimReward();
                showNext();
                break;
            }
            case R.id.share: {
                claimReward();
                share();
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The one-argument save, reached by both save paths, writes state only when at least one
        // mission was parsed.
        if (missions != null && !missions.isEmpty()) {
            ArrayList<String> missionsJson = new ArrayList<String>(missions.size());
            for(Object o : missions) {
                Mission mission = (Mission)o;
                missionsJson.add(mission.toJsonString());
            }
            outState.putStringArrayList("mission_list", missionsJson);
            outState.putInt("current", currentIndex);
        }
    }
}
