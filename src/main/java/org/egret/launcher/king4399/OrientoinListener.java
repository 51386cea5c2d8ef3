/*
 * Reads GameCfg.ins.hybrid_game_is_landscape on every sensor event, so a config change takes
 * effect at the next reading without rebuilding the listener.
 */
package org.egret.launcher.king4399;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 设备转动时，把界面转到游戏两个方向中相应的一个：横屏游戏为横屏与反向横屏，竖屏游戏为竖屏与反向竖屏
 */
public class OrientoinListener extends OrientationEventListener {
	/** switchAutoRotate 开关 */
	public boolean enabled = true;
	private final Activity activity;

	public OrientoinListener(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int angle) {
		if (!enabled || angle == ORIENTATION_UNKNOWN) {
			return;
		}
		// 最近的一个直角：0 竖直，1 右转，2 倒置，3 左转
		int quarter = ((angle + 45) / 90) % 4;
		int orientation;
		if (GameCfg.ins.hybrid_game_is_landscape) {
			orientation = quarter == 1 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
					: quarter == 3 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : -1;
		} else {
			orientation = quarter == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: quarter == 2 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : -1;
		}
		// -1 marks the two quarters the game does not use; those readings leave the orientation as
		// it was.
		if (orientation != -1 && activity.getRequestedOrientation() != orientation) {
			activity.setRequestedOrientation(orientation);
		}
	}
}
