package com.pelmetor.uda.f.question.mark;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.util.ApiHelper;

import org.json.JSONObject;

public abstract class ShareableQuestion extends BaseQuestion {
	public ShareableQuestion() {
		super();
	}

	public ShareableQuestion(JSONObject props) {
		super(props);
	}

	@Override
	public String getUrl() {
		String url = getString("preview_url");
		// With no preview_url, the URL is built from the "url.share.question" template: {kind}
		// gets the kind and {id} gets the id.
		if (TextUtils.isEmpty(url)) {
			int flag = 2;
			String param = "" + getKind(); // kind
			url = ApiHelper.replaceSubjectCode(UdaApplication.getInstance()
					.getProperty("url.share.question"), flag).replace("{kind}",
					param);
			param = "" + getId(); // id
			url = url.replace("{id}", param);
		} else {
			// A preview_url that is given is passed through toApiUrl rather than the template.
			url = ApiHelper.toApiUrl(url);
		}
		return url;
	}
}
