/*
 * Adapter over a fixed mission list for MyFortuneFragment. getItemViewType sorts rows into three
 * kinds: selected missions get the titled layout (type 0), unselected PromotionMission rows get a
 * promotion layout with a description (type 2), and the rest get the plain layout (type 1).
 * getView inflates by kind, then bindMission fills in the reward badge, name and progress, and for
 * titled rows the section title. Titled daily rows also drive the fragment's shared
 * ExchangeCountdownTimer.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.mission.DailyMission;
import com.pelmetor.uda.mission.Mission;
import com.pelmetor.uda.mission.PromotionMission;

import java.util.List;

class MissionAdapter extends BaseAdapter {
    final MyFortuneFragment fragment;
    /**
     * May be null; in that case getCount reports 0 and getItem returns null, so no row is ever
     * bound.
     */
    List missions;

    public MissionAdapter(MyFortuneFragment fragment, List missionList) {
        super();
        this.fragment = fragment;
        this.missions = missionList;
    }

    void bindMission(View container, int position, Mission item) {
        // Each reward value has its own fixed badge color. For example, a mission worth 20 gets
        // the third value below, and any reward other than 5, 10, 20 or 30 falls back to the same
        // value as 5.
        int color;
        switch(item.getUcoin()) {
            case 5: {
                color = -3747513;
                break;
            }
            case 10: {
                color = -21502;
                break;
            }
            case 20: {
                color = -555207;
                break;
            }
            case 30: {
                color = -956145;
                break;
            }
            default: {
                color = -3747513;
                break;
            }
        }

        // mutate() gives this view its own drawable state, so setting the color here does not
        // recolor other views built from the same background resource.
        GradientDrawable background = (GradientDrawable)container.findViewById(R.id.ucoin).getBackground().mutate();
        background.setColor(color);
        ((TextView)container.findViewById(R.id.ucoin)).setText(item.getUcoin() + "u");
        ((TextView)container.findViewById(R.id.title)).setText("" + item.getName());
        TextView progressView = (TextView)container.findViewById(R.id.progress);
        // For example, a mission with 3 of 5 done shows "3/5".
        progressView.setText(String.format("%d/%d", new Object[]{Integer.valueOf(item.getDone()), Integer.valueOf(item.getTotal())}));
        // A completed mission replaces the count with a check icon; a row that is not complete
        // shows no icon.
        if(item.getDone() >= item.getTotal()) {
            progressView.setText(" ");
            progressView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_done, 0, 0, 0);
        }
        else {
            // The icon must be cleared here because a recycled row may still carry the check from
            // a completed mission.
            progressView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only titled rows (type 0) have their mission_name and time views set; the other layouts
        // keep what was bound above.
        if(this.getItemViewType(position) == 0) {
            if(item instanceof DailyMission) {
                ((TextView)container.findViewById(R.id.mission_name)).setText("\u4eca\u65e5\u4efb\u52a1");
                TextView timeView = (TextView)container.findViewById(R.id.time);
                // 0 is View.VISIBLE. It is set on every bind because the same recycled titled view
                // may earlier have shown a non-daily mission, which hides the time.
                timeView.setVisibility(0);
                // Every daily title row rebinds the one shared timer, so it updates whichever view
                // was bound last. Only the first bind starts it: a restart would count the whole
                // time from the fragment's creation again.
                boolean started = this.fragment.countdownTimer.display != null;
                this.fragment.countdownTimer.setDisplay(timeView);
                if(!started) {
                    this.fragment.countdownTimer.start();
                }
            }
            else {
                ((TextView)container.findViewById(R.id.mission_name)).setText("\u6210\u957f\u4efb\u52a1");
                // 8 is View.GONE, so non-daily titled rows show no countdown.
                container.findViewById(R.id.time).setVisibility(8);
            }
        }
    }

    @Override  // android.widget.Adapter
    public int getCount() {
        return this.missions == null ? 0 : this.missions.size();
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        return this.missions == null ? null : this.missions.get(position);
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @Override  // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        // Selection is checked first, so a selected PromotionMission is still type 0; only
        // unselected promotions get type 2.
        return ((Mission)this.getItem(position)).isSelected() ? 0 : this.getItem(position) instanceof PromotionMission ? 2 : 1;
    }

    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View container;
        int itemType = this.getItemViewType(position);
        if(convertView == null) {
            if(itemType == 0) {
                // ListView offers a convertView only from a row of the same type, which is why
                // each of the three layouts needs its own type number.
                container = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ucenter_mission_item_with_title, parent, false);
            }
            else if(itemType == 1) {
                container = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ucenter_mission_item, parent, false);
            }
            else {
                container = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ucenter_mission_item_for_promotion, parent, false);
            }
        }
        else {
            container = convertView;
        }

        Mission item = (Mission)this.getItem(position);
        // Only the promotion layout has a description view, so the description is set here, before
        // the shared binding.
        if(itemType == 2) {
            ((TextView)container.findViewById(R.id.description)).setText(item.getDescription());
        }

        this.bindMission(container, position, item);
        return container;
    }

    @Override  // android.widget.BaseAdapter
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: 0, 1 and 2.
        return 3;
    }
}
