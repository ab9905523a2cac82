/*
 * Checks the state just after launch: the first second runs in mode 0 with the title as layer 0's
 * first entity, the ad field holds the layout's ad view, and every Music field declared on the
 * activity is loaded. The reflection loop keeps covering Music fields as they are added.
 */
package net.privovik.buffettycoonplushdlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void startShowsTitleOnLayerZeroAndLoadsTheBanner() throws Exception {
		Play play = new Play();
		play.run(1);
		assertEquals(0, play.mode());
		assertSame(play.get("spr_title"), play.layer(0).getEntity(0));
		assertSame(play.game.findViewById(R.id.ad), play.get("ad"));
		for (Field field : BuffetTycoonPlusHDLite.class.getDeclaredFields()) {
			if (field.getType() == Music.class) assertNotNull(field.getName(), play.get(field.getName()));
		}
	}
}
