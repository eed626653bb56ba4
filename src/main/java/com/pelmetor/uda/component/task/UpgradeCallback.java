/*
 * LevelUpgradeTask calls onUpgradeSuccess after a confirmed upgrade and onUpgradeFailure when the
 * request fails.
 */
package com.pelmetor.uda.component.task;

/**
 * 升级回调接口。
 */
public interface UpgradeCallback {
	
	void onUpgradeSuccess();
	
	void onUpgradeFailure();
}
