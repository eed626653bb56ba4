/*
 * Same WeChat web-page share, but each request is marked for the timeline scene instead of the
 * scene the base request carries.
 */
package com.pelmetor.uda.component.share.platform;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.pelmetor.uda.component.share.ShareContent;

public class WeChatTimelineShare extends WeChatShare {

	public WeChatTimelineShare(Activity activity) {
		super(activity);
	}

	@Override
	protected Req createRequest(ShareContent content, byte[] thumbData) {
		Req req = super.createRequest(content, thumbData);
		req.scene = Req.WXSceneTimeline;
		return req;
	}

}
