/*
 * Robolectric tests for the preset player, which press a row's play/pause button and check the
 * activity's audioTrack field and the static images array behind each row's icon. Each test
 * reaches MyAudioListner in one of two ways: through ShowSaveActivity's list, whose tapped
 * recording name travels in the intent, or directly with a file_name extra or preference. Because
 * images is static, resetImages restores it after every test. The shadow's writers queue is static
 * too and gathers the threads that write audio.
 */
package com.miritra.studio.girl.voice.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class MyAudioListnerTest {

	/**
	 * Tests that assert a play icon on every row depend on this. Otherwise a row left on pause by
	 * an earlier test would make them fail.
	 */
	@After
	public void resetImages() {
		// images is static and outlives each test's activity.
		for (int i = 0; i < MyAudioListner.images.length; i++) {
			MyAudioListner.images[i] = R.drawable.play;
		}
	}

	/** Opens MyAudioListner as the launcher does, by tapping the one saved recording. */
	private MyAudioListner openFromLauncher() throws IOException {
		// An odd number of samples, as about half of all recordings have.
		ShowSaveActivityTest.record("voice.pcm", 1001);
		ShowSaveActivity launcher = Robolectric.buildActivity(ShowSaveActivity.class).setup().get();
		((ListView) launcher.findViewById(R.id.listView_play)).performItemClick(null, 0, 0);
		// The shadow only records the intent and starts nothing, so the activity is built from
		// that intent below.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(MyAudioListner.class, intent).setup().get();
	}

	/** The play/pause button of the row that the list shows now at that position. */
	private static ImageView button(MyAudioListner activity, int position) {
		ListView list = activity.findViewById(R.id.listView1);
		// A null convertView makes the adapter build a fresh row. Its icon then shows the current
		// images entry, and the row carries whatever click listener getView sets.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.imageView2);
	}

	private static int shown(ImageView image) {
		// The drawable's source resource id can be compared directly with R.drawable.play or
		// R.drawable.pause.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheNinePresetsEachWithPlay() throws IOException {
		MyAudioListner activity = openFromLauncher();
		ListView list = activity.findViewById(R.id.listView1);
		assertEquals(9, list.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.textView1);
			assertEquals(MyAudioListner.names[i], title.getText().toString());
			assertEquals(R.drawable.play, shown(button(activity, i)));
		}
	}

	@Test
	public void tapPlaysAtTheRowsRateAndTapAgainStopsThenPlays() throws IOException {
		MyAudioListner activity = openFromLauncher();
		button(activity, 7).performClick();
		AudioTrack first = activity.audioTrack;
		// Row 7 plays at 22000 Hz, while row 8 plays at 8000 Hz, as checked at the end of this
		// test.
		assertEquals(22000, first.getSampleRate());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, first.getPlayState());
		for (int i = 0; i < 9; i++) {
			assertEquals(i == 7 ? R.drawable.pause : R.drawable.play, shown(button(activity, i)));
		}

		button(activity, 7).performClick();
		// A second tap on the playing row stops the same track object, not a new one.
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, first.getPlayState());
		assertEquals(R.drawable.play, shown(button(activity, 7)));

		button(activity, 7).performClick();
		// The field is read again here because the replay may have created a new track.
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
		assertEquals(R.drawable.pause, shown(button(activity, 7)));

		// A tap on another row while one plays releases the playing track.
		AudioTrack second = activity.audioTrack;
		button(activity, 8).performClick();
		// A released track reports STATE_UNINITIALIZED, which is how release is detected here.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, second.getState());
		assertEquals(8000, activity.audioTrack.getSampleRate());
	}

	/** Takes the place of the native write and records the thread that calls it. */
	@Implements(AudioTrack.class)
	public static class ShadowWriterAudioTrack extends ShadowAudioTrack {
		/**
		 * The queue is static because Robolectric creates the shadow instances, so the test cannot
		 * reach them directly.
		 */
		static final BlockingQueue<Thread> writers = new LinkedBlockingQueue<>();

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			writers.add(Thread.currentThread());
			return size;
		}
	}

	@Test
	@Config(shadows = ShadowWriterAudioTrack.class)
	public void theClipIsWrittenOffTheMainThread() throws Exception {
		MyAudioListner activity = openFromLauncher();
		button(activity, 7).performClick();
		// The write happens on another thread, so the test waits up to five seconds. A null result
		// means no write arrived in that time.
		Thread writer = ShadowWriterAudioTrack.writers.poll(5, TimeUnit.SECONDS);
		assertNotNull(writer);
		assertNotSame(Looper.getMainLooper().getThread(), writer);
	}

	@Test
	public void backReleasesTheTrackResetsEveryRowAndFinishes() throws IOException {
		MyAudioListner activity = openFromLauncher();
		button(activity, 0).performClick();
		activity.onBackPressed();
		// After onBackPressed the field still holds the released track, so getState can be read
		// without a null check.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, activity.audioTrack.getState());
		for (int image : MyAudioListner.images) {
			assertEquals(R.drawable.play, image);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutTheExtraThePreferenceNamesTheFileAndAMissingFilePlaysNothing() throws IOException {
		ShowSaveActivityTest.record("saved.pcm", 1000);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("file_name", "saved.pcm").commit();
		// No intent is given here, so the file name can come only from the file_name preference
		// saved above.
		MyAudioListner activity = Robolectric.buildActivity(MyAudioListner.class).setup().get();
		button(activity, 8).performClick();
		assertEquals(8000, activity.audioTrack.getSampleRate());

		Intent missing = new Intent(RuntimeEnvironment.getApplication(), MyAudioListner.class)
				.putExtra("file_name", "gone.pcm");
		activity = Robolectric.buildActivity(MyAudioListner.class, missing).setup().get();
		button(activity, 0).performClick();
		// The field stays null, which shows that no track was created for a file that does not
		// exist.
		assertNull(activity.audioTrack);
	}
}
