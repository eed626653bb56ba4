/*
 * Callback for reporting a player's position and whether it is prepared and playing.
 */
package com.pelmetor.uda.ui.view.practice;

public interface StatusListener {
	void onStatusChanged(int position, boolean prepared, boolean playing);
}
