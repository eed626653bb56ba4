/*
 * Merges the Weibo, WeChat and Tencent SDK result interfaces into one handler type.
 */
package com.pelmetor.uda.component.share;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;

public interface ShareResponseHandler extends IWeiboHandler.Response, IWXAPIEventHandler, IUiListener {
}
