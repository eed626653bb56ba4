/*
 * Callback for a leaf subject selected in SubjectSelectPopup.
 */
package com.pelmetor.uda.ui.view.subject;

import com.pelmetor.uda.f.comment.SubjectNode;

public interface SubjectSelectListener {
	void onSubjectSelected(SubjectNode subject);
}
