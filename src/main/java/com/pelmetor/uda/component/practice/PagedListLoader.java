/*
 * BrushPractice variant whose practice request submits the given entries as an exam through the
 * application's request queue. It uses the position, count and type held by the base class.
 * WrappedException and BizException from the queue propagate to the caller.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.report.ExerciseResult;

import java.util.List;

public class PagedListLoader extends BrushPractice {
	
	public PagedListLoader(Context context, int mode, int position, int count,
			String type) {
		super(context, mode, position, count, type);
	}
	
	@Override
	protected ExerciseResult requestPractice(List entries) throws WrappedException, BizException {
		return UdaApplication.getInstance().getRequestQueue().submitExam(getPosition(), getCount(), getType(), entries);
	}

}
