/*
 * Reads audio_path, turned into a resource URL by ApiHelper, and audio_text from JSON props.
 */
package com.pelmetor.uda.model.answer;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.ApiHelper;

public class AudioItem extends JsonModel {
	public String getAudioPath() {
		return ApiHelper.toResourceUrl(getString("audio_path"));
	}

	public String getAudioText() {
		return getString("audio_text");
	}
}
