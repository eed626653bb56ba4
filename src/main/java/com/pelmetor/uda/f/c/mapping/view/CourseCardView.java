package com.pelmetor.uda.f.c.mapping.view;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.course.Selectable;

import java.util.List;

/**
 * Question card combining the card contract with sharing, collecting (Selectable) and erratum
 * reporting (Pageable); getKind and getSubjectId are redeclared from ItemCardView.
 */
public interface CourseCardView extends ItemCardView, ShareDataProvider, Selectable, Pageable  {
	int getSequenceId();
	List getKnowledgePoints();
	int getStateType();
	int getDifficulty();
	String getAbstract();
	String getStem();
	String getInstruction();
	String getUrl();
	String getAnalysis();
	String getUuid();
	Fragment getFragment();
	List getOrigins();
	
	String toJsonString();
	void setQuestionId(int questionId);
	
	void setSequenceId(int sequenceId);
	@Override
	int getKind();
	@Override
	int getSubjectId();
	int getQuestionId ();
}
