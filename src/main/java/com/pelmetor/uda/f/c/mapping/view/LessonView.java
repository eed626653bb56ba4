package com.pelmetor.uda.f.c.mapping.view;

import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.b.question.UserInfo;

import java.util.Date;
import java.util.List;

/**
 * Video lesson card exposing its teacher (user, username), related videos, upload time, title,
 * cover, thumbnail and video URLs, play and visit counts and duration.
 */
public interface LessonView extends ItemCardView, ShareDataProvider, Selectable {
	UserInfo getUser();
	List getRelatedVideos();
	Date getUploadTime();
	
	int getPlayCount();
	String getThumbnailUrl();
	String getTitle();
	String getUsername();
	String getVisitCount();
	String getCoverUrl();
	String getVideoUrl();

	int getDurationSeconds();
}
