/*
 * Switches fragments inside one container as tab indicators are clicked or setCurrentTab is
 * called. Tabs are built as TabInfo and must be passed to registerTab, which tags each indicator
 * with its TabInfo so onClick can find it. switchTo hides or removes the outgoing fragment and
 * shows, reuses or creates the target. It then updates the indicators and notifies the
 * OnTabChangeListener.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TabHost implements View.OnClickListener {
    private Context context;
    private FragmentManager fragmentManager;

    private OnTabChangeListener listener;

    /**
     * Fragments go into this view id unless setContainerId changes it.
     */
    private int containerId = android.R.id.tabcontent;
    private TabInfo currentTab;
    private List tabs;

    private int enterAnim;
    private int exitAnim;

    public TabHost(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public TabInfo addTab(String tag, Class clazz, Bundle args, View indicator){
        // Creates a tab whose fragment is removed rather than hidden when left. Like newTab, it
        // does not register the tab.
        return newTab(tag, false, clazz, args, indicator);
    }

    public TabInfo newTab(String tag, boolean keepAlive, Class clazz, Bundle args, View indicator){
        return new TabInfo(this, tag, keepAlive, clazz, args, indicator);
    }

    public String getCurrentTag() {
        return currentTab == null ? null : currentTab.getTag();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void registerTab(TabInfo tab){
        if(tabs == null){
            tabs = new ArrayList();
        }

        // Requires a non-null indicator. The tag set here is what onClick reads back.
        tab.getIndicator().setOnClickListener(this);
        tab.getIndicator().setTag(tab);
        tabs.add(tab);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(String tag){
        // Does nothing when no tabs are registered, when the tag is already current, or when the
        // tag matches no tab.
        if(tabs != null && (currentTab == null || !currentTab.getTag().equals(tag))){
            for(Object obj : tabs){
                TabInfo tab = (TabInfo)obj;
                if(tab.getTag().equals(tag)){
                    switchTo(tab);
                    break;
                }
            }
        }
    }

    protected void switchTo(TabInfo tab){
        attachFragment(tab);
        updateIndicators(tab);

        // attachFragment and updateIndicators run before currentTab is reassigned, because both
        // read it as the outgoing tab.
        String current = currentTab == null ? null : currentTab.getTag();
        currentTab = tab;
        String target = tab == null ? null : tab.getTag();
        if(listener != null){
            listener.onTabChanged(current, target);
        }
    }

    protected void attachFragment(TabInfo tab){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Custom animations are applied only when one resource is positive, and both start at 0.
        if (enterAnim > 0 || exitAnim > 0) {
            ft.setCustomAnimations(enterAnim, exitAnim);
        }

        if(currentTab != null){
            Fragment current = fragmentManager.findFragmentByTag(currentTab.getTag());
            if(current != null){
                // A keep-alive fragment is only hidden, so it stays added. Any other fragment is
                // removed.
                if(currentTab.isKeepAlive()){
                    ft.hide(current);
                }else{
                    ft.remove(current);
                }
            }
        }

        Fragment targetFragment = fragmentManager.findFragmentByTag(tab.getTag());

        // recreate the fragment when it is missing or being torn down
        if(targetFragment == null || targetFragment.isRemoving() || targetFragment.isDetached()){
            targetFragment = Fragment.instantiate(context, tab.getClazz().getName(), tab.getArgs());
        }

        // An added keep-alive fragment is shown again. An added fragment without keep-alive is
        // left as it is.
        if(targetFragment.isAdded()){
            if(tab.isKeepAlive()){
                ft.show(targetFragment);
            }
        }else{
            ft.add(containerId, targetFragment, tab.getTag());
        }

        // commitAllowingStateLoss commits even after state has been saved, so this change can be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    protected void updateIndicators(TabInfo tab){
        if(currentTab != null){
            currentTab.setSelected(false);
        }
        if(tab != null){
            tab.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The listener hears every indicator click, including the current tab's. A switch happens
        // only when the tab differs, compared by host and tag.
        if(tag != null && tag instanceof TabInfo){
            if(listener != null){
                listener.onTabClicked(v);
            }
            TabInfo tab = (TabInfo)tag;
            if(!tab.equals(currentTab)){
                switchTo(tab);
            }
        }
    }
}
