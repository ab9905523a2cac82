/*
 * Checks ConfigData and RecordData against real files in the app's private storage. Each object
 * gets a Context, saves its fields to a named file and loads them back, and both calls return
 * whether they succeeded. The tests fix the config's exact byte layout, show the record file has a
 * fixed size and keeps only some fields, and show that absent or truncated files report failure.
 */
package net.privovik.buffettycoonplushdlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config and record files: written by SFileWrite and read back by SFileRead in field order. */
@RunWith(RobolectricTestRunner.class)
public class SaveFilesTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void configIsWrittenBigEndianInFieldOrderAndReadBack() throws Exception {
		ConfigData config = new ConfigData(context);
		config.soundOn = false;
		config.hi_turn = 258;
		config.hi_earns = -1;
		config.total_cash = 17;
		config.doublecashOn = true;
		assertTrue(config.save("cfg.dat"));

		byte[] bytes = Files.readAllBytes(context.getFileStreamPath("cfg.dat").toPath());
		// The exact bytes pin the order and width of every field, so moving, adding or widening a
		// field breaks this test as it would break reading files written earlier.
		assertArrayEquals(new byte[] {0, 0, 0, 1, 2, -1, -1, -1, -1, 0, 0, 0, 17, 1, 0, 0, 0, 0}, bytes);

		ConfigData read = new ConfigData(context);
		// soundOn starts true so that reading false proves the value came from the file.
		read.soundOn = true;
		assertTrue(read.load("cfg.dat"));
		assertFalse(read.soundOn);
		assertEquals(258, read.hi_turn);
		assertEquals(-1, read.hi_earns);
		assertEquals(17, read.total_cash);
		assertTrue(read.doublecashOn);
	}

	@Test
	public void recordKeepsOnlyItsFiveFieldsAndTenReservedInts() throws Exception {
		RecordData record = new RecordData(context);
		record.all_earns = 1234;
		record.total_money = 567;
		record.day = 3;
		record.clearedStage = 2;
		record.goalMoney = 1000;
		record.life = 4;
		assertTrue(record.save("rec.dat"));
		// Fifteen 4-byte ints, 60 bytes, as the test name's five fields and ten reserved ints
		// require.
		assertEquals(15 * 4, context.getFileStreamPath("rec.dat").length());

		RecordData read = new RecordData(context);
		assertTrue(read.load("rec.dat"));
		assertEquals(1234, read.all_earns);
		assertEquals(567, read.total_money);
		assertEquals(3, read.day);
		assertEquals(2, read.clearedStage);
		assertEquals(1000, read.goalMoney);
		// life is not stored, so it reads back as 0 although 4 was set before saving.
		assertEquals(0, read.life);
	}

	@Test
	public void missingOrShortFilesDoNotLoad() throws Exception {
		assertFalse(new ConfigData(context).load("none.dat"));
		assertFalse(new RecordData(context).load("none.dat"));

		try (FileOutputStream out = context.openFileOutput("short.dat", 0)) {
			out.write(new byte[] {1, 0, 0, 0, 9});
		}
		ConfigData config = new ConfigData(context);
		// The load fails on the five-byte file yet keeps the fields it read before the end, as
		// soundOn and hi_turn show.
		assertFalse(config.load("short.dat"));
		assertTrue(config.soundOn);
		assertEquals(9, config.hi_turn);
		assertFalse(new RecordData(context).load("short.dat"));
	}
}
