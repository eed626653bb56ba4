/*
 * Shows a practice result by choosing a fragment from _practice_mode. 1024 lists vocabulary for a
 * module, and 1023 shows a course result titled by the weak-summary flag. Any other mode shows a
 * general result using the intent's title, result path and summary id.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeResultBaseFragment;
import com.pelmetor.uda.ui.fragment.practice.VocabularyListFragment;

public class PracticeResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment it added before, so adding
		// it again would duplicate it.
		if(savedInstanceState != null){
			return;
		}
		int practiceMode = getIntent().getIntExtra("_practice_mode", -1);
		// _from defaults to 2 and summaryId to -1. Only the default branch passes summaryId, while
		// 1023 passes 0.
		int from = getIntent().getIntExtra("_from", 2);
		int summaryId = getIntent().getIntExtra("_id",-1);
		switch(practiceMode){
		case 1024:
			int moduleId = getIntent().getIntExtra("arg_module_id", 0);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, VocabularyListFragment.newInstance(moduleId)).commit();
			break;
		case 1023:
			boolean isWeakPractice = getIntent().getBooleanExtra("is_weak_summary", false);
			int courseId = getIntent().getIntExtra("course_id",0);
			int subject = getIntent().getIntExtra("_subject", 0);
			// Here a missing type stays -1 with no check, unlike the default branch.
			int practiceType = getIntent().getIntExtra("_practice_type",-1);
			String title = isWeakPractice ? getString(R.string.course_lesson_weak_summary):getString(R.string.course_exam_lesson);
			String path = getIntent().getStringExtra("practice_result");
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,PracticeResultBaseFragment.newInstance(subject, practiceMode, practiceType,title, path,courseId,isWeakPractice,from,0)).commit();
			break;
		default:
			// These reuse the variables declared in the 1023 case within the shared switch scope.
			// A missing subject becomes 0, not the profile subject.
			subject = getIntent().getIntExtra("_subject", 0);
			practiceType = getIntent().getIntExtra("_practice_type",-1);
			title = getIntent().getStringExtra("_practice_title");
			path = getIntent().getStringExtra("practice_result");
			// Checked after all extras are read. For example, mode 5 with no type throws
			// "mode=5,practiceType=-1", and a missing mode lands here too.
			if(practiceMode == -1 || practiceType == -1){
				throw new RuntimeException(String.format("wrong mode/practiceType mode=%d,practiceType=%d", practiceMode,practiceType));
			}
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,PracticeResultBaseFragment.newInstance(subject, practiceMode, practiceType,title, path,0,false,from,summaryId)).commit();
		}
	}
}
