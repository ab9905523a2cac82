/*
 * Test harness owning one Robolectric activity controller and the BuffetTycoonPlusHDLite it made.
 * Time passes only when run idles the main looper, so game updates, timers and posted work happen
 * inside run or at the end of each tap. Taps turn hit-box coordinates into view pixels and send a
 * down and an up event. get and set reach private fields by name through reflection, and mode and
 * layer are built on get.
 */
package net.privovik.buffettycoonplushdlite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the host does and plays it as a player: taps, the Back key, the clock. */
class Play {

	final ActivityController<BuffetTycoonPlusHDLite> controller;
	/**
	 * Must be read again from the controller after recreate, because the host then makes a new
	 * activity object.
	 */
	BuffetTycoonPlusHDLite game;

	Play() {
		controller = Robolectric.buildActivity(BuffetTycoonPlusHDLite.class).setup();
		game = controller.get();
	}

	/** Destroys the activity and makes it anew from its saved state, as the host does. */
	void recreate() {
		controller.recreate();
		game = controller.get();
	}

	/** Runs the game clock for the given seconds. */
	void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Taps a point of the game's hit boxes (origin bottom-left, 1024 x 600), then lets it take effect. */
	void tap(float[] point) {
		tap(point[0], point[1]);
	}

	void tap(float x, float y) {
		View view = game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Scales x by width / 1024 and flips y: a point at y 500 in a 600-pixel-high view lands
		// 100 pixels from the top.
		float vx = x * view.getWidth() / 1024f;
		float vy = (600 - y) * view.getHeight() / 600f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0);
		view.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0);
		view.dispatchTouchEvent(up);
		// The tenth of a second after the up event lets the game handle the touch before the
		// caller checks any state.
		run(0.1);
	}

	int mode() throws Exception {
		return (Integer) get("GameMode");
	}

	Layer layer(int index) throws Exception {
		return ((Scene) get("mScene")).getLayer(index);
	}

	Object get(String name) throws Exception {
		// getDeclaredField sees only fields declared on the activity class itself and throws
		// NoSuchFieldException on a wrong name.
		Field field = BuffetTycoonPlusHDLite.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(game);
	}

	void set(String name, Object value) throws Exception {
		Field field = BuffetTycoonPlusHDLite.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(game, value);
	}
}
