/*
 * Entry screen that turns launch extras into a loading fragment once the account_bind interceptor
 * lets it through. It reads _practice_mode and adds a vocabulary loader for 1024, or a course
 * practice loader with course id and weak-summary flag for 1023. Any other mode gets a general
 * practice loader. A missing mode, or a missing practice type in the general case, throws, so
 * callers must supply both.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeLoadingFragment;
import com.pelmetor.uda.ui.fragment.practice.VocabularyLoadingFragment;

public class PracticeInitActivity extends BaseActivity {

	/**
	 * Practice needs an account that may enter; otherwise login first.
	 */
	@Override
	protected String[] getInterceptorNames() {
		return new String[]{"account_bind"};
	}

	@Override
	protected void onInitialize(Bundle savedInstanceState,boolean redirected){
		super.onInitialize(savedInstanceState,redirected);
		// Returns early when an interceptor redirected, and after a restore, when the fragment
		// manager brings the loading fragment back itself.
		if(redirected || savedInstanceState != null){
			return;
		}
		// -1 marks a missing extra. For example, no mode gives the message "invalid mode -1".
		int mode = getIntent().getIntExtra("_practice_mode",-1);
		if(mode == -1){
			throw new RuntimeException(String.format("invalid mode %d",mode));
		}
		switch(mode){
			case 1024:
				VocabularyLoadingFragment f1 = VocabularyLoadingFragment.newInstance(getIntent().getIntExtra("arg_type", 0),getIntent().getIntExtra("arg_module_id",0));
				// Added to android.R.id.content, so the fragment fills the activity without its
				// own layout.
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, f1,"VocabularyInitFragment").commit();
				break;
			case 1023:
				// The subject falls back to the user profile's subject id. Practice type is passed
				// as 0 for this mode.
				int subject = getIntent().getIntExtra("_subject", getApp().getUserProfile().getSubjectId());
				int courseId = getIntent().getIntExtra("course_id", 0);
				boolean isWeakPractice = getIntent().getBooleanExtra("is_weak_summary", false);
				String title = getIntent().getStringExtra("_practice_title");
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, PracticeLoadingFragment.newInstance(subject, 0, mode, title,courseId,isWeakPractice),"QuestionInitFragment").commit();
				break;
			default:
				int practiceType = getIntent().getIntExtra("_practice_type",-1);
				if(practiceType == -1){
					throw new RuntimeException(String.format("invalid practice type %d", practiceType));
				}
				// subject and title reuse the variables declared in the 1023 case, since all cases
				// share one switch scope.
				subject = getIntent().getIntExtra("_subject", getApp().getUserProfile().getSubjectId());
				title = getIntent().getStringExtra("_practice_title");
				// Course id 0 and a false weak flag, with the same tag as the 1023 branch.
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, PracticeLoadingFragment.newInstance(subject,practiceType,mode,title,0,false),"QuestionInitFragment").commit();
				break;
		}
	}

}
