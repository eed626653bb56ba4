/*
 * Models one mission as a JSON-backed record whose getters pass fixed keys to the inherited
 * JsonModel accessors, plus a selection flag kept only in this object. getData builds share
 * content from a fixed title and summary and the mission's share_url value.
 */
package com.pelmetor.uda.mission;

import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class Mission extends JsonModel implements ShareDataProvider {
    /**
     * UI selection state; setSelected never writes it into the JSON, so a freshly parsed mission
     * always starts unselected.
     */
    private boolean mSelected;

    public Mission() {
    }

    public Mission(JSONObject obj) {
        setProps(obj);
    }

    /**
     * Returns null for null input, so callers can pass optJSONObject results straight in.
     */
    public static Mission parse(JSONObject obj) {
        return obj == null ? null : new Mission(obj);
    }

    public int getId() {
        return getInt("ID");
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public ShareData getData() {
        // Only the target URL varies between missions; the title and summary are constant strings.
        ShareContent result = new ShareContent();

        result.setSummary("我在 ，感觉很不错。" +
                "学习拿奖，模考刷题，我和 在这陪你开小灶！");

        result.setTitle("学习还有奖励拿，我在 等着你");

        result.setTargetUrl(getShareUrl());

        return result;
    }

    public String getName() {
        return getString("name");
    }

    public int getUcoin() {
        return getInt("ucoin");
    }

    public int getTotal() {
        return getInt("total");
    }

    public int getDone() {
        return getInt("done");
    }

    public String getDescription() {
        return getString("description");
    }

    public boolean isSelected() {
        return mSelected;
    }

    public String getShareUrl() {
        return getString("share_url");
    }

    public String getText() {
        return getString("text");
    }
}
