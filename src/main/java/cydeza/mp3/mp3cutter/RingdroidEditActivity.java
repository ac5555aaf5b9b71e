/*
 * readFrames walks the bytes read from the intent's data path, after any ID3v2 tag, into parallel
 * arrays; mTimes[mFrames] then becomes the shown length and the default End. Save selects frames
 * by start time and copies them byte for byte in file order. It then returns the new file's Uri as
 * the result when "was_get_content_intent" is true, or else toasts its name.
 */
package cydeza.mp3.mp3cutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The editor: opened with ACTION_EDIT on an MP3's path, it shows the file's length and cuts the
 * whole MPEG audio layer III frames between Start and End (seconds) into "<name>-cut.mp3".
 */
public class RingdroidEditActivity extends ActionBarActivity {
	/**
	 * Layer III kbit/s by the header's 4-bit index; frameSize rejects 0 and 15 before any lookup,
	 * and the V2 table serves both MPEG 2 and 2.5.
	 */
	private static final int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] SAMPLE_RATES_V1 = { 44100, 48000, 32000 };

	private File mFile;
	private byte[] mData;
	/** Per frame: its offset, size, and start time in seconds; the last entry ends the file. */
	private int[] mOffsets, mSizes;
	private double[] mTimes;
	private int mFrames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringdroid_edit);
		mFile = new File(getIntent().getData().getPath());
		((TextView) findViewById(R.id.name)).setText(mFile.getName());
		try {
			mData = Files.readAllBytes(mFile.toPath());
		} catch (IOException e) {
			mData = new byte[0];
		}
		readFrames();
		if (mFrames == 0) {
			Toast.makeText(this, R.string.no_frames, Toast.LENGTH_LONG).show();
		}
		// Locale.US keeps a point as the decimal mark, which Double.parseDouble in onSave needs to
		// read the End field back.
		String length = String.format(Locale.US, "%.2f", mTimes[mFrames]);
		((TextView) findViewById(R.id.length)).setText(length + " s");
		((EditText) findViewById(R.id.end)).setText(length);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSave();
			}
		});
	}

	/** Size in bytes of the layer III frame whose header starts at offset, or 0 when there is none. */
	static int frameSize(byte[] b, int offset) {
		// A header needs 4 bytes and 11 set sync bits: all of the first byte and the top three of
		// the second.
		if (offset + 4 > b.length || (b[offset] & 0xFF) != 0xFF || (b[offset + 1] & 0xE0) != 0xE0) {
			return 0;
		}
		// Masking after each shift discards the sign extension of Java's signed bytes: 0x94 >> 4
		// is -7, and -7 & 15 is 9.
		int version = version(b, offset), layer = (b[offset + 1] >> 1) & 3;
		int bitrateIndex = (b[offset + 2] >> 4) & 15, rateIndex = (b[offset + 2] >> 2) & 3;
		if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return 0;
		}
		boolean v1 = version == 3;
		int bitrate = (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
		// The division truncates, and the padding bit adds one byte. Example: 0xFB 0x94 is MPEG 1,
		// 128 kbit/s, 48 kHz: 144 × 128000 / 48000 = 384. 0xF3 0x8A is MPEG 2, 64 kbit/s, 16 kHz,
		// padded: 72 × 64000 / 16000 + 1 = 289.
		return (v1 ? 144 : 72) * bitrate / sampleRate(b, offset) + ((b[offset + 2] >> 1) & 1);
	}

	/** The header's version bits: 3 for MPEG 1, 2 for MPEG 2, 0 for MPEG 2.5 (1 is reserved). */
	private static int version(byte[] b, int offset) {
		return (b[offset + 1] >> 3) & 3;
	}

	/** Sample rate of a valid header: MPEG 1's table, halved for MPEG 2, quartered for MPEG 2.5. */
	static int sampleRate(byte[] b, int offset) {
		int version = version(b, offset);
		// Valid only for a header that frameSize accepted, since rate index 3 would run past the
		// table; for example, index 2 gives 32000, or 16000 in MPEG 2.
		return SAMPLE_RATES_V1[(b[offset + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
	}

	/** Seconds that a valid header's frame plays: 1152 samples in MPEG 1, 576 in MPEG 2 and 2.5. */
	static double frameSeconds(byte[] b, int offset) {
		// Example: 1152 / 48000 = 0.024 s, and 576 / 16000 = 0.036 s.
		return (version(b, offset) == 3 ? 1152 : 576) / (double) sampleRate(b, offset);
	}

	/** Offset of the first byte after an ID3v2 tag at the head, or 0. */
	static int skipId3v2(byte[] b) {
		if (b.length < 10 || b[0] != 'I' || b[1] != 'D' || b[2] != '3') {
			return 0;
		}
		// The size is four 7-bit bytes and excludes the 10-byte header; flag 0x10 adds a 10-byte
		// footer. Size bytes 0 0 0 8 give 18. A result past the end leaves readFrames nothing to
		// scan.
		int size = (b[6] & 0x7F) << 21 | (b[7] & 0x7F) << 14 | (b[8] & 0x7F) << 7 | (b[9] & 0x7F);
		return 10 + size + ((b[5] & 0x10) != 0 ? 10 : 0);
	}

	private void readFrames() {
		// The smallest accepted frame is 24 bytes (MPEG 2, 8 kbit/s, 24 kHz), so length / 24
		// bounds the frame count; the + 1 keeps the arrays non-empty for an empty file.
		int n = mData.length / 24 + 1;
		mOffsets = new int[n];
		mSizes = new int[n];
		mTimes = new double[n + 1];
		mFrames = 0;
		for (int pos = skipId3v2(mData); pos < mData.length;) {
			int size = frameSize(mData, pos);
			// With no header here, or a frame running past the end, the scan steps one byte and
			// looks again, so junk between frames is skipped and a cut-off last frame is dropped.
			if (size == 0 || pos + size > mData.length) {
				pos++;
				continue;
			}
			mOffsets[mFrames] = pos;
			mSizes[mFrames] = size;
			mTimes[mFrames + 1] = mTimes[mFrames] + frameSeconds(mData, pos);
			mFrames++;
			pos += size;
		}
	}

	private void onSave() {
		double start, end;
		try {
			start = Double.parseDouble(((EditText) findViewById(R.id.start)).getText().toString());
			end = Double.parseDouble(((EditText) findViewById(R.id.end)).getText().toString());
		} catch (NumberFormatException e) {
			// An unreadable field sets both to 0, which the start >= end check below refuses.
			start = end = 0;
		}
		if (mFrames == 0) {
			Toast.makeText(this, R.string.no_frames, Toast.LENGTH_LONG).show();
			return;
		}
		if (start >= end) {
			Toast.makeText(this, R.string.bad_range, Toast.LENGTH_LONG).show();
			return;
		}
		// Strips a trailing .mp3 in any case: "a.MP3" saves as "a-cut.mp3" beside it, replacing an
		// earlier cut of that name.
		String name = mFile.getName().replaceFirst("(?i)\\.mp3$", "");
		File out = new File(mFile.getParentFile(), name + "-cut.mp3");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			for (int i = 0; i < mFrames; i++) {
				// A frame is taken by its start time in [start, end). With 0.024 s frames and a
				// range of 0.1 to 0.2, frames 5 (0.120) through 8 (0.192) are written.
				if (mTimes[i] >= start && mTimes[i] < end) {
					stream.write(mData, mOffsets[i], mSizes[i]);
				}
			}
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		if (getIntent().getBooleanExtra("was_get_content_intent", false)) {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
		} else {
			Toast.makeText(this, getString(R.string.saved, out.getName()), Toast.LENGTH_LONG).show();
		}
		finish();
	}

	/** The About dialog: the app's name and version. */
	public static void onAbout(Activity activity) {
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always there
		}
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.version, version))
				.setPositiveButton(R.string.alert_ok_button, null).show();
	}
}
