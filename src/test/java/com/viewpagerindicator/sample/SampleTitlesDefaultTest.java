/*
 * Drives SampleTitlesDefault through its pager, list rows, dialogs and menu, and drives
 * RingdroidEditActivity and ChooseContactActivity through the intents the app starts. Files are
 * written under Robolectric's external storage folder, and media rows are inserted through the
 * resolver. The static helpers are shared with RunApp, and most of them idle the main looper after
 * acting, so posted work and dialogs settle before anything is asserted.
 */
package com.viewpagerindicator.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import audio.mp3.mp3editer.mp3cutter.ChooseContactActivity;
import contacts.ContactsStandIn;
import cydeza.mp3.mp3cutter.R;
import cydeza.mp3.mp3cutter.RingdroidEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** The app's jobs, each through SampleTitlesDefault as a launcher or another app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SampleTitlesDefaultTest {
	/**
	 * An empty path gives the storage folder itself.
	 */
	static File root(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}
	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Runs the main-looper tasks that are due, such as dialogs and the onAdLoaded that
	 * InterstitialAd.loadAd posts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup runs create, start and resume; each call builds a new activity, so a test that starts
	 * twice has two instances.
	 */
	static SampleTitlesDefault start(String action) {
		SampleTitlesDefault a = Robolectric.buildActivity(SampleTitlesDefault.class, new Intent(action)).setup().get();
		idle();
		return a;
	}

	/** n frames, each a 4-byte header 0xFF b1 b2 0 and a body of the frame's index, size bytes in all. */
	static byte[] frames(int n, int b1, int b2, int size) {
		byte[] out = new byte[n * size];
		for (int i = 0; i < n; i++) {
			// Filling each frame with its index makes every frame's bytes differ, so a byte
			// comparison of a cut shows which frames were kept; the header then overwrites the
			// first four bytes.
			Arrays.fill(out, i * size, (i + 1) * size, (byte) i);
			out[i * size] = (byte) 0xFF;
			out[i * size + 1] = (byte) b1;
			out[i * size + 2] = (byte) b2;
			out[i * size + 3] = 0;
		}
		return out;
	}

	static File write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	/** A row in the media table under Music/, and the file at its _data; gives the row's Uri. */
	Uri addMp3(String name, String album, int ms, int size, byte[] data) throws Exception {
		ContentValues v = new ContentValues();
		v.put(Media.DISPLAY_NAME, name + ".mp3");
		v.put(Media.RELATIVE_PATH, "Music/");
		v.put(Media.TITLE, name);
		v.put(Media.ARTIST, "Artist");
		v.put(Media.ALBUM, album);
		v.put(Media.DURATION, ms);
		v.put(Media.SIZE, size);
		Uri uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, v);
		// The file goes wherever the provider's _data points; the tests then look for these rows
		// in the Music folder.
		try (Cursor c = resolver.query(uri, new String[] { Media.DATA }, null, null, null)) {
			c.moveToFirst();
			write(new File(c.getString(0)), data);
		}
		return uri;
	}

	/** Page 0's list, opened in the folder named (null: the storage root). */
	static ListView page0(SampleTitlesDefault a, String folder) {
		// Jumps without animation, then runs tasks posted up to a second ahead before the list is
		// read.
		a.mPager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) a.findViewById(R.id.list);
		if (folder != null) {
			// Tapping a folder row reloads this same ListView with that folder's entries.
			list.performItemClick(null, pos(list, folder), 0);
		}
		return list;
	}

	/** The list position (after the header) of the entry whose name starts with the prefix. */
	static int pos(ListView list, String prefix) {
		// Position 0 is the header. The first entry in list order whose name has the prefix wins,
		// and no match fails the test.
		for (int i = 1; i < list.getCount(); i++) {
			if (((File) list.getItemAtPosition(i)).getName().startsWith(prefix)) {
				return i;
			}
		}
		throw new AssertionError(prefix + " not listed");
	}

	static View row(ListView list, String prefix) {
		// A new row view on each call, with no view to reuse, so it shows what the adapter holds
		// for that row at that moment.
		return list.getAdapter().getView(pos(list, prefix), null, list);
	}

	/**
	 * Order is ignored and the header is left out.
	 */
	static HashSet<String> names(ListView list) {
		HashSet<String> names = new HashSet<>();
		for (int i = 1; i < list.getCount(); i++) {
			names.add(((File) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	static void click(View view, int id) {
		view.findViewById(id).performClick();
		idle();
	}

	/**
	 * Clicks a button of the most recent dialog and lets its work run.
	 */
	static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void startShowsThePagerAndTheAdOnlyWhenConfigured() {
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		// The pager opens on its second page, not the list.
		assertEquals(1, a.mPager.getCurrentItem());
		assertEquals("Files", a.mAdapter.getPageTitle(0));
		assertTrue(a.mAdapter.getItem(0) instanceof FileExplorer);
		assertNull(ShadowDialog.getLatestDialog());
		a.onPause();
		assertEquals("[onResume SampleTitlesDefault, onPause SampleTitlesDefault]", messages());

		// MbappSS.getConfig reads "config." plus the key from these "mbapp" preferences. With
		// admob "on", the next start shows the ad dialog once the posted load has been delivered.
		a.getSharedPreferences("mbapp", Context.MODE_PRIVATE).edit().putString("config.admob", "on").commit();
		start(Intent.ACTION_MAIN);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	static String messages() {
		StringBuilder out = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			out.append(out.length() == 0 ? "[" : ", ").append(item.msg);
		}
		return out.append("]").toString();
	}

	@Test
	public void browseListsFoldersAndMp3sAndBackGoesUpThenAsksToRate() throws Exception {
		write(root("Music/a.mp3"), new byte[1]);
		write(root("Music/notes.txt"), new byte[1]);
		root("Music/Sub").mkdirs();
		write(root("b.MP3"), new byte[1]);
		write(root("c.wav"), new byte[1]);
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		ListView list = page0(a, null);
		// c.wav and notes.txt are hidden, while b.MP3 is kept whatever its letter case.
		assertEquals(new HashSet<>(Arrays.asList("Music", "b.MP3")), names(list));
		list.performItemClick(null, pos(list, "Music"), 0);
		assertEquals(new HashSet<>(Arrays.asList("a.mp3", "Sub")), names(list));
		// The header shows the open folder's full path.
		assertEquals(root("Music").getPath(), ((TextView) a.findViewById(R.id.back)).getText());

		// Back inside a folder goes up and consumes the key without any dialog.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(new HashSet<>(Arrays.asList("Music", "b.MP3")), names(list));
		assertNull(ShadowDialog.getLatestDialog());
		// Back at the storage root opens the rate dialog, whose negative Exit button finishes the
		// activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void anMp3RowOrItsEditButtonOpensTheEditor() throws Exception {
		File mp3 = write(root("Music/a.mp3"), new byte[1]);
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		ListView list = page0(a, "Music");
		list.performItemClick(null, pos(list, "a.mp3"), 0);
		click(row(list, "a.mp3"), R.id.button_edit);
		// The row tap and the edit button each started one editor, read here in order.
		for (int i = 0; i < 2; i++) {
			IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_EDIT, started.intent.getAction());
			assertEquals(mp3.getPath(), started.intent.getData().getPath());
			assertEquals(RingdroidEditActivity.class.getName(), started.intent.getComponent().getClassName());
			// The default of true makes this fail if the extra is missing, so it checks that the
			// extra is present and false under ACTION_MAIN.
			assertFalse(started.intent.getBooleanExtra("was_get_content_intent", true));
		}
	}

	@Test
	public void theOptionsButtonOpensOneRowWhosePlayButtonPreviewsTheFile() throws Exception {
		File mp3 = write(root("Music/a.mp3"), new byte[1]);
		write(root("Music/b.mp3"), new byte[1]);
		// 5000 ms of media, prepared with no delay, for a.mp3 only.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ActivityController<SampleTitlesDefault> app = Robolectric.buildActivity(SampleTitlesDefault.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		ListView list = page0(app.get(), "Music");
		View a = row(list, "a.mp3");
		click(a, R.id.row_options_button);
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit_view).getVisibility());
		click(row(list, "b.mp3"), R.id.row_options_button);
		// Opening b's options closed a's, so only one row is open at a time.
		assertEquals(View.GONE, row(list, "a.mp3").findViewById(R.id.edit_view).getVisibility());
		assertEquals(View.VISIBLE, row(list, "b.mp3").findViewById(R.id.edit_view).getVisibility());

		SeekBar bar = (SeekBar) a.findViewById(R.id.play_seekBar);
		click(a, R.id.more_button_play);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(5000, bar.getMax());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// While playing, the row icon shows the elapsed time, so 2.1 s prints as 00:02; after a
		// stop it shows the full 00:05.
		assertEquals("00:02", ((TextView) a.findViewById(R.id.row_icon)).getText().toString());
		click(a, R.id.more_button_play);
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals("00:05", ((TextView) a.findViewById(R.id.row_icon)).getText().toString());

		View b = row(list, "b.mp3"); // no media info: the player can't be prepared
		click(b, R.id.more_button_play);
		assertEquals(View.GONE, b.findViewById(R.id.play_seekBar).getVisibility());

		click(a, R.id.more_button_play);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		app.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		app.resume();
		idle();
		// One second played, two seconds paused, then resumed: the time still reads 00:01, so
		// pausing the activity stopped the playback clock.
		assertEquals("00:01", ((TextView) a.findViewById(R.id.row_icon)).getText().toString());

		// After recreate, the new activity's rows can play again.
		app.recreate();
		a = row(page0(app.get(), "Music"), "a.mp3");
		click(a, R.id.more_button_play);
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_seekBar).getVisibility());
	}

	@Test
	public void rowsShowAlbumLengthAndSizeFromTheMediaTable() throws Exception {
		addMp3("big", "Album", 61000, 1572864, new byte[1]);
		addMp3("mid", "Album", 0, 2048, new byte[1]);
		addMp3("small", "Album", 0, 1024, new byte[1]);
		ListView list = page0(start(Intent.ACTION_MAIN), "Music");
		View big = row(list, "big");
		assertEquals("Album", ((TextView) big.findViewById(R.id.row_album)).getText().toString());
		assertEquals("01:01", ((TextView) big.findViewById(R.id.row_icon)).getText().toString());
		// 1572864 is 1.5 × 1048576, so it prints 1.50MB; 2048 prints as 2.00KB while 1024 stays in
		// bytes, and 61000 ms prints 01:01.
		assertEquals("1.50MB", ((TextView) big.findViewById(R.id.row_artist)).getText().toString());
		assertEquals("2.00KB", ((TextView) row(list, "mid").findViewById(R.id.row_artist)).getText().toString());
		assertEquals("1024B", ((TextView) row(list, "small").findViewById(R.id.row_artist)).getText().toString());
	}

	@Test
	public void deleteRemovesTheFileAndItsRowOrAlertsAndFinishes() throws Exception {
		File a = write(root("Music/a.mp3"), new byte[1]);
		File b = write(root("Music/b.mp3"), new byte[1]);
		SampleTitlesDefault activity = start(Intent.ACTION_MAIN);
		ListView list = page0(activity, "Music");
		click(row(list, "a.mp3"), R.id.button_delete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.exists());
		assertEquals(new HashSet<>(Arrays.asList("b.mp3")), names(list));

		click(row(list, "b.mp3"), R.id.button_delete);
		// The file vanishes before the confirm, so the delete fails; the app shows an alert
		// instead, and that alert's positive button finishes the activity.
		b.delete();
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOffersAboutRateAndTheGiftWithItsCount() {
		// Written before start, so MbappSS.spriteButtonResume reads show true and count 3 from the
		// same preferences and hands them to the app.
		RuntimeEnvironment.getApplication().getSharedPreferences("mbapp", Context.MODE_PRIVATE).edit()
				.putBoolean("gift_show", true).putInt("gift_count", 3).commit();
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		page0(a, null);
		TextView count = (TextView) a.findViewById(R.id.gift_count);
		assertEquals("3", count.getText().toString());
		((View) count.getParent()).performClick();
		idle();
		// The count's parent is the tappable gift view, and tapping it opened the gift dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertTrue(shadowOf(a).clickMenuItem(R.id.action_about_main));
		// onAbout fills the version string with the package's versionName.
		assertEquals("Version 1.0", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(shadowOf(a).clickMenuItem(R.id.action_evalute));
		assertEquals(Uri.parse("market://details?id=cydeza.mp3.mp3cutter"), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void mediaFileKeepsFoldersAndMp3sAndPrintsMinutesAndSeconds() {
		assertTrue(MediaFile.isAudioFileType("/x/a.MP3"));
		assertFalse(MediaFile.isAudioFileType("/x/a.mp3.txt"));
		// root("") is a folder, so it is kept; a.wav is neither a folder nor an MP3.
		assertTrue(MediaFile.isContentAudio(root("")));
		assertFalse(MediaFile.isContentAudio(root("a.wav")));
		assertEquals("00:00", MediaFile.formatDuration(999));
		assertEquals("61:01", MediaFile.formatDuration(3661000));
	}

	static RingdroidEditActivity editor(Intent intent, String start, String end) {
		RingdroidEditActivity e = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
		// A null start only opens the editor; otherwise both fields are filled and Save is
		// clicked, which idles the looper.
		if (start != null) {
			((TextView) e.findViewById(R.id.start)).setText(start);
			((TextView) e.findViewById(R.id.end)).setText(end);
			click(e.getWindow().getDecorView(), R.id.save);
		}
		return e;
	}

	@Test
	public void theEditorCutsTheFramesBetweenStartAndEndAndHandsTheFileBack() throws Exception {
		byte[] mp3 = frames(50, 0xFB, 0x94, 384); // MPEG 1, 128 kbit/s, 48 kHz: 0.024 s a frame
		write(root("Music/a.mp3"), mp3);
		// Under ACTION_GET_CONTENT the editor intent carries "was_get_content_intent" as true, so
		// the editor returns a result instead of a toast.
		SampleTitlesDefault a = start(Intent.ACTION_GET_CONTENT);
		ListView list = page0(a, "Music");
		list.performItemClick(null, pos(list, "a.mp3"), 0);
		IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		RingdroidEditActivity e = editor(edit.intent, "0.1", "0.2");
		File cut = root("Music/a-cut.mp3");
		// Frame i starts at 0.024 × i s, so frames 5 (0.120) through 8 (0.192) lie in [0.1, 0.2):
		// bytes 5 × 384 up to 9 × 384.
		assertArrayEquals(Arrays.copyOfRange(mp3, 5 * 384, 9 * 384), Files.readAllBytes(cut.toPath()));
		assertTrue(e.isFinishing());
		// The editor's result is fed back, and the activity passes the cut's Uri on as its own
		// result.
		shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
		assertEquals(Uri.fromFile(cut), shadowOf(a).getResultIntent().getData());
	}

	@Test
	public void theCutSkipsTheId3TagAndTimesMpeg1And2FramesAndRefusesABadRange() throws Exception {
		ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
		// Tag version 3, flags 0, size bytes 0 0 0 8, so 18 bytes are skipped. The tag's 8 body
		// bytes begin with a valid MPEG 1 header that must not count as a frame.
		mp3.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 8, -1, -5, -108, 0, 0, 0, 0, 0 });
		mp3.write(frames(5, 0xFB, 0x94, 384)); // MPEG 1: 0.024 s a frame
		byte[] mpeg2 = frames(5, 0xF3, 0x8A, 289); // MPEG 2, 64 kbit/s, 16 kHz, padded: 0.036 s
		mp3.write(mpeg2);
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(write(root("a.mp3"), mp3.toByteArray()).getPath()));
		RingdroidEditActivity e = editor(intent, null, null);
		// 5 × 0.024 + 5 × 0.036 = 0.30 s.
		assertEquals("0.30 s", ((TextView) e.findViewById(R.id.length)).getText().toString());
		editor(intent, "0.1", "0.2");
		// The MPEG 1 frames all start before 0.1, and the MPEG 2 frames start at 0.120, 0.156,
		// 0.192, 0.228 and 0.264, so only the first three are kept.
		assertArrayEquals(Arrays.copyOfRange(mpeg2, 0, 3 * 289), Files.readAllBytes(root("a-cut.mp3").toPath()));
		assertEquals("Saved a-cut.mp3", ShadowToast.getTextOfLatestToast());

		root("a-cut.mp3").delete();
		// An empty Start fails to parse and becomes 0 to 0, and 0.2 to 0.1 is reversed; both leave
		// the editor open.
		for (String[] range : new String[][] { { "", "0.2" }, { "0.2", "0.1" } }) {
			assertFalse(editor(intent, range[0], range[1]).isFinishing());
			assertEquals("Start must be before End.", ShadowToast.getTextOfLatestToast());
		}
		intent.setData(Uri.parse(write(root("b.mp3"), new byte[100]).getPath()));
		editor(intent, "0", "1");
		assertEquals("No MP3 frames in this file.", ShadowToast.getTextOfLatestToast());
		// a-cut.mp3 was deleted above, so its absence shows that the refused saves wrote nothing.
		assertFalse(root("a-cut.mp3").exists() || root("b-cut.mp3").exists());
	}

	/**
	 * Opens the row's settings dialog, then clicks each id inside the latest dialog, in order.
	 */
	static void setting(ListView list, String name, int... ids) {
		View dialog = row(list, name);
		click(dialog, R.id.button_setting);
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		for (int id : ids) {
			click(dialog, id);
		}
	}

	@Test
	public void theSettingsDialogSetsTheChosenFileAndCancelClearsTheChoices() throws Exception {
		Uri first = addMp3("first", "Album", 1000, 1, new byte[1]);
		Uri second = addMp3("second", "Album", 1000, 1, new byte[1]);
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		ListView list = page0(a, "Music");
		setting(list, "first", R.id.set_default, R.id.set_alarm, R.id.button_pose);
		setting(list, "second", R.id.set_notification, R.id.button_pose);
		// Cancelling with default and alarm chosen changes nothing. The following confirm with
		// nothing chosen changes nothing either, so the cancel cleared the choices.
		setting(list, "second", R.id.set_default, R.id.set_alarm, R.id.button_nag);
		setting(list, "second", R.id.button_pose);
		assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));
		assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_ALARM));
		assertEquals(second, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_NOTIFICATION));
	}

	@Test
	public void theContactChoiceSetsThatContactsRingtone() throws Exception {
		// Contacts queries resolve to ContactsStandIn from here on.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		for (String name : new String[] { "Bob", "Ann" }) {
			ContentValues v = new ContentValues();
			v.put(Contacts.DISPLAY_NAME, name);
			resolver.insert(Contacts.CONTENT_URI, v);
		}
		Uri mp3 = addMp3("tone", "Album", 1000, 1, new byte[1]);
		SampleTitlesDefault a = start(Intent.ACTION_MAIN);
		setting(page0(a, "Music"), "tone", R.id.set_contact, R.id.button_pose);
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(new ComponentName(a, ChooseContactActivity.class), choose.getComponent());
		ChooseContactActivity c = Robolectric.buildActivity(ChooseContactActivity.class, choose).setup().get();
		// The list is sorted by name, so position 0 is Ann although Bob was inserted first, and
		// its adapter id is Ann's row id.
		c.getListView().performItemClick(null, 0, c.getListAdapter().getItemId(0));
		assertTrue(c.isFinishing());
		try (Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, Contacts.DISPLAY_NAME + " = ?",
				new String[] { "Ann" }, null)) {
			cursor.moveToFirst();
			// The stored ringtone is the media row's Uri, which the chooser intent carried as its
			// data.
			assertEquals(mp3.toString(), cursor.getString(cursor.getColumnIndexOrThrow(Contacts.CUSTOM_RINGTONE)));
		}
	}
}
