package com.miritra.studio.girl.voice.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAudioListnerTest {

	@After
	public void resetImages() {
		// images is static and outlives each test's activity.
		for (int i = 0; i < MyAudioListner.images.length; i++) {
			MyAudioListner.images[i] = R.drawable.play;
		}
	}

	/** Opens MyAudioListner as the launcher does, by tapping the one saved recording. */
	private MyAudioListner openFromLauncher() throws IOException {
		ShowSaveActivityTest.record("voice.pcm", 1000);
		ShowSaveActivity launcher = Robolectric.buildActivity(ShowSaveActivity.class).setup().get();
		((ListView) launcher.findViewById(R.id.listView_play)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(MyAudioListner.class, intent).setup().get();
	}

	/** The play/pause button of the row that the list shows now at that position. */
	private static ImageView button(MyAudioListner activity, int position) {
		ListView list = activity.findViewById(R.id.listView1);
		return list.getAdapter().getView(position, null, list).findViewById(R.id.imageView2);
	}

	private static int shown(ImageView image) {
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
		assertEquals(22000, first.getSampleRate());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, first.getPlayState());
		for (int i = 0; i < 9; i++) {
			assertEquals(i == 7 ? R.drawable.pause : R.drawable.play, shown(button(activity, i)));
		}

		button(activity, 7).performClick();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, first.getPlayState());
		assertEquals(R.drawable.play, shown(button(activity, 7)));

		button(activity, 7).performClick();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
		assertEquals(R.drawable.pause, shown(button(activity, 7)));
	}

	@Test
	public void backReleasesTheTrackResetsEveryRowAndFinishes() throws IOException {
		MyAudioListner activity = openFromLauncher();
		button(activity, 0).performClick();
		activity.onBackPressed();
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
		MyAudioListner activity = Robolectric.buildActivity(MyAudioListner.class).setup().get();
		button(activity, 8).performClick();
		assertEquals(8000, activity.audioTrack.getSampleRate());

		Intent missing = new Intent(RuntimeEnvironment.getApplication(), MyAudioListner.class)
				.putExtra("file_name", "gone.pcm");
		activity = Robolectric.buildActivity(MyAudioListner.class, missing).setup().get();
		button(activity, 0).performClick();
		assertNull(activity.audioTrack);
	}
}
