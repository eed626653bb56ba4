/*
 * Handles taps on module rows through the list it was given, which is the same list passed to the
 * adapter. A null entry is ignored. A locked module brings up the lock dialog. An unlocked module
 * is opened, and the fragment is flagged to reload its modules on the next onStart.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.f.course.ModuleSummary;

import java.util.List;

/**
 * 模块点击事件监听
 */
class ModuleItemClickListener implements AdapterView.OnItemClickListener {
	final CourseModuleFragment fragment;
	final List modules;

	ModuleItemClickListener(CourseModuleFragment fragment, List modules) {
		this.fragment = fragment;
		this.modules = modules;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ModuleSummary module = (ModuleSummary) modules.get(position);
		if (module != null) {
			if (module.isLocked()) {
				fragment.showLockDialog();
			} else {
				fragment.openModule(module);
				fragment.needsReload=true;
			}
		}
	}

}
