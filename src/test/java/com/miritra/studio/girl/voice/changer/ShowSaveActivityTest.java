/*
 * Tests that ShowSaveActivity lists the files in the GirlVoiceChanger folder on external storage
 * and opens MyAudioListner with the tapped file's name as the file_name extra. The record helper
 * is shared with MyAudioListnerTest, which calls it before opening the player.
 */
package com.miritra.studio.girl.voice.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowSaveActivityTest {

	/** Writes a raw 16-bit big-endian recording of the given samples into GirlVoiceChanger. */
	static void record(String name, int samples) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "GirlVoiceChanger");
		// mkdirs returns false when the folder already exists, and that result is ignored, so
		// record can be called many times.
		dir.mkdirs();
		File file = new File(dir, name);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < samples; i++) {
				// writeShort keeps only the low 16 bits, so values wrap. For example, i = 110
				// gives 33000, which is stored as 33000 - 65536 = -32536.
				out.writeShort(i * 300);
			}
		}
	}

	@Test
	public void listsEachSavedRecordingAndOpensTheTappedOne() throws IOException {
		record("first.pcm", 100);
		record("second.pcm", 100);
		ShowSaveActivity activity = Robolectric.buildActivity(ShowSaveActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView_play);
		assertEquals(2, list.getAdapter().getCount());
		// The cast assumes each row view is a plain TextView.
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		String second = row.getText().toString();
		// The names are compared as sets, so the test does not depend on the order in which the
		// folder is listed.
		assertEquals(new HashSet<>(Arrays.asList("first.pcm", "second.pcm")),
				new HashSet<>(Arrays.asList(list.getAdapter().getItem(0).toString(), second)));

		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MyAudioListner.class.getName(), started.getComponent().getClassName());
		// The extra must equal the text shown on the tapped row, whichever file that turned out to
		// be.
		assertEquals(second, started.getStringExtra("file_name"));
	}

	@Test
	public void missingFolderShowsAnEmptyList() {
		// This test writes no recording, so the list must come up empty.
		ShowSaveActivity activity = Robolectric.buildActivity(ShowSaveActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView_play);
		assertEquals(0, list.getAdapter().getCount());
	}
}
