/*
 * Holds one tab's tag, fragment class, arguments, keep-alive flag and indicator view for TabHost.
 * Equality and hash use only the host and tag. TabHost therefore treats two TabInfo objects with
 * the same tag in one host as the same tab.
 */
package com.pelmetor.uda.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class TabInfo {
    private String tag;
    private Class clazz;
    private Bundle args;
    private boolean keepAlive;

    private View indicator;

    final TabHost host;

    public TabInfo(TabHost host, String tag, boolean keepAlive, Class clazz, Bundle args, View indicator){
        this.host = host;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
        this.indicator = indicator;
        this.keepAlive = keepAlive;
    }

    /**
     * Recurses through groups and marks only leaf views, leaving a group's own selected state
     * unchanged.
     */
    private void setViewSelected(View view, boolean selected){
        if(view != null){
            if(view instanceof ViewGroup){
                ViewGroup group = (ViewGroup)view;
                int count = group.getChildCount();
                for(int i =0; i < count; i++){
                    setViewSelected(group.getChildAt(i), selected);
                }
            }else{
                view.setSelected(selected);
            }
        }
    }

    private TabHost getHost() {
        return host;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setSelected(boolean selected){
        if(indicator != null){
            setViewSelected(indicator, selected);
        }
    }

    public Class getClazz() {
        return clazz;
    }

    public View getIndicator() {
        return indicator;
    }

    public String getTag() {
        return tag;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TabInfo other = (TabInfo) obj;

        // Class, args, keepAlive and indicator take no part in equality.
        if (!getHost().equals(other.getHost()))
            return false;

        if (tag == null) {
            if (other.tag != null)
                return false;
        } else if (!tag.equals(other.tag))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: result = 31 × (31 + host hash) + tag hash, with 0 for a null tag. This matches
        // equals, which compares the same two fields.
        result = prime * result
                + getHost().hashCode();
        result = prime * result + ((tag == null) ? 0 : tag.hashCode());
        return result;
    }
}
