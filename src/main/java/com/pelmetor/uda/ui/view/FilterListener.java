/*
 * Callback contract for a filter panel being shown, hidden, or having one option chosen.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.search.ResourceCode;

public interface FilterListener {
	public void onFilterShown(int type);

	public void onFilterHidden(int type);

	public void onOptionSelected(int type, ResourceCode code);
}
