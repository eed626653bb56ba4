/*
 * Shows the about page: a version label plus buttons that either close the host activity or open
 * an official-document URL in WebViewActivity. The URLs come from application properties, looked
 * up by key when a button is clicked. onCreateView registers this fragment as the single click
 * handler for all four buttons.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

public class AboutFragment extends BaseFragment implements View.OnClickListener
{
    public static AboutFragment newInstance()
    {
        return new AboutFragment();
    }
    @Override
    public String getPageName()
    {
        return "AboutFragment";
    }

    protected void openWebPage(String url)
    {
        // WebViewActivity receives the address under the extra key "url_to_load".
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        String url;
        // Each document button maps to its own property key; ids not listed here are ignored.
        switch (v.getId())
        {
            case R.id.back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.community_rule:
                url = getApp().getProperty("url.officialdocuments.communityrule");
                openWebPage(url);
                break;
            case R.id.license:
                url = getApp().getProperty("url.officialdocuments.license");
                openWebPage(url);
                break;
            case R.id.about_us:
                url = getApp().getProperty("url.officialdocuments.aboutus");
                openWebPage(url);
                break;
        }
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.ucenter_about, container, false);
		contentView.findViewById(R.id.back).setOnClickListener(this);
		contentView.findViewById(R.id.community_rule).setOnClickListener(this);
        contentView.findViewById(R.id.license).setOnClickListener(this);
        contentView.findViewById(R.id.about_us).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.version)).setText("版本号：" + AppUtils.getVersionName());
        return contentView;
    }

}
