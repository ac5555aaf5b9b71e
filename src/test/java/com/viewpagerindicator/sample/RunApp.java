/*
 * The helpers of SampleTitlesDefaultTest do the work: page0 opens the list, pos finds a row by
 * name prefix, and editor opens RingdroidEditActivity on the started intent and presses Save when
 * given a range. Standard out gets one line per page title, the header text, one line per row,
 * then the editor's Uri and length and its last toast.
 */
package com.viewpagerindicator.sample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import contacts.ContactsStandIn;
import cydeza.mp3.mp3cutter.R;
import cydeza.mp3.mp3cutter.RingdroidEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The README's run command (mvn test -Dtest=RunApp -Dstorage=DIR [-Dcut=NAME:START:END]): starts the
 * app as a launcher does with external storage at DIR, turns to page 0, saves the screen as
 * target/screen.png and prints the page titles and page 0's rows; with -Dcut, taps that MP3 of DIR
 * and saves its cut in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		// Without -Dstorage the property is null and Paths.get throws a NullPointerException.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
		// Registered before the activity is built, so contact queries reach ContactsStandIn.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		SampleTitlesDefault a = Robolectric.buildActivity(SampleTitlesDefault.class, new Intent(Intent.ACTION_MAIN))
				.setup().get();
		ListView list = SampleTitlesDefaultTest.page0(a, null);
		for (int i = 0; i < a.mAdapter.getCount(); i++) {
			System.out.println("page " + i + ": " + a.mAdapter.getPageTitle(i));
		}
		System.out.println("page 0 header: " + ((TextView) a.findViewById(R.id.back)).getText());
		// Starts at 1, past the header row.
		for (int i = 1; i < list.getCount(); i++) {
			File file = (File) list.getItemAtPosition(i);
			System.out.println("  " + file.getName() + (file.isDirectory() ? "/" : ""));
		}
		// Drawing gives real pixels only under the NATIVE graphics mode. "target/screen.png"
		// resolves against the working directory, which must already contain target.
		View screen = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		String cut = System.getProperty("cut");
		if (cut != null) {
			// NAME:START:END is split on ':', and NAME is matched as a prefix among the storage
			// root's rows, so the MP3 must lie directly in DIR.
			String[] args = cut.split(":");
			list.performItemClick(null, SampleTitlesDefaultTest.pos(list, args[0]), 0);
			Intent edit = shadowOf(a).getNextStartedActivity();
			// This instance only reports the length; the next call builds a second editor on the
			// same intent to save the cut.
			RingdroidEditActivity e = SampleTitlesDefaultTest.editor(edit, null, null);
			System.out.println("editor: " + edit.getData() + ", " + ((TextView) e.findViewById(R.id.length)).getText());
			SampleTitlesDefaultTest.editor(edit, args[1], args[2]);
			System.out.println("editor: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
