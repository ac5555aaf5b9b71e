/*
 * Browses external storage as a list that holds only entries accepted by MediaFile.isContentAudio,
 * starting at the external storage root. Tapping a directory reloads the list through
 * loadFileList, which updates the static current directory and header. Tapping a file that
 * MediaFile.isAudioFileType accepts opens the editor activity. Each audio row can expand into a
 * panel with delete, edit, ringtone-setting and looping preview buttons. One MediaPlayer, seek bar
 * and Handler-posted progress runnable are shared by all rows. Row metadata and ringtone URIs come
 * from scanning the MediaStore audio table by path, and the host activity drives back navigation
 * through myOnKeyDown.
 */
package com.viewpagerindicator.sample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mbapp.smartsystem.MbappSS;
import com.mbapp.smartsystem.SpriteButtonListener;

import cydeza.mp3.mp3cutter.R;
import cydeza.mp3.mp3cutter.RingdroidEditActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileExplorer extends Fragment {

	/**
	 * These three fields are static, so every instance of the fragment shares the header, the
	 * current directory and the adapter.
	 */
	private static TextView mHeaderView;
	private static File mCurrentDir;
	private static FileListAdapter mAdapter;
	private ListView mFileList;
	private String mFilePath;
	private boolean mWasGetContentIntent;
	private MediaPlayer player;
	/**
	 * onActivityResult forwards a RESULT_OK result for this request code to the host activity.
	 */
	public static final int REQUEST_CODE_EDIT = 1;
	private static final int REQUEST_CODE_CHOOSE_CONTACT = 2;
	/**
	 * myOnKeyDown resets this to -1 when it moves to the parent directory.
	 */
	private int mExpandedPosition = -1;
	Handler handler;
	TextView row_record;
	SeekBar seekBar;
	private boolean mPlaying = false;
	/**
	 * Reposts itself every 100 ms, about ten updates a second, until removeCallbacks is called. It
	 * reads player, seekBar and row_record, so it must only be posted after the play button has
	 * set all three.
	 */
	Runnable updateProgress = new Runnable() {
		@Override
		public void run() {

			int current_pos = player.getCurrentPosition();
			seekBar.setProgress(current_pos);
			row_record.setText(MediaFile.formatDuration(current_pos));
			handler.postDelayed(updateProgress, 100);
		}
	};
	/**
	 * Toggle state for the ringtone dialog. The dialog's cancel and OK buttons both reset all four
	 * flags to false.
	 */
	Boolean is_set_default = false;
	Boolean is_set_notification = false;
	Boolean is_set_alarm = false;
	Boolean is_set_contact = false;
	private Menu mMenu;
	private SpriteButtonListener giftListener;
	public static Fragment newInstance(String content) {
		FileExplorer fragment = new FileExplorer();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
		// called.
		setHasOptionsMenu(true);
	}

	/**
	 * Holds the views of one row. getView builds a new Holder for every row, and that row's click
	 * listeners capture it.
	 */
	static class Holder {
		TextView row_title, row_artist, row_album, row_icon;
		View edit_view;
		View container;
		SeekBar seekbar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View media_list = inflater.inflate(R.layout.media_select, null);

		mFileList = (ListView) media_list.findViewById(R.id.list);
		mHeaderView = (TextView) View.inflate(getActivity(), R.layout.header, null);

		Intent intent = getActivity().getIntent();
		// Passed to the editor as the was_get_content_intent extra.
		mWasGetContentIntent = intent.getAction()
				.equals(Intent.ACTION_GET_CONTENT);

		// Goes up one level unless the current directory equals the external storage root, so the
		// header never navigates above the root.
		mHeaderView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.back) {
					File sdcard = Environment.getExternalStorageDirectory();

					if (mCurrentDir != null) {
						File parent = mCurrentDir.getParentFile();
						if (parent != null) {
							if (sdcard != null) {
								if (!sdcard.equals(mCurrentDir)) {
									loadFileList(parent);
								}
							}
						}

					}

				}

			}
		});

		// The header is added before setAdapter. It takes list position 0, and getItemAtPosition
		// returns null for it, so the item click handler's null check skips it.
		mFileList.addHeaderView(mHeaderView);
		mAdapter = new FileListAdapter(getActivity());
		// Runs after mAdapter is created, because loadFileList fills the adapter.
		loadFileList(Environment.getExternalStorageDirectory());
		mFileList.setAdapter(mAdapter);
		mFileList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
				File file = (File) adapter.getItemAtPosition(pos);

				if (file != null) {

					if (file.isDirectory()) {
						loadFileList(file);

					} else {
						if (MediaFile.isAudioFileType(file.getAbsolutePath())) {
							mFilePath = file.getAbsolutePath();
							startRingdroidEditor(mFilePath);
						} else {
							Toast.makeText(getActivity(), "Not the audio file , Can not be choosed.", Toast.LENGTH_LONG).show();
						}
					}
				}
			}

		});

		// The handler runs updateProgress on the thread that created it. onPause and the row
		// listeners also use it to remove callbacks.
		handler = new Handler();

		return media_list;
	}
	@Override
	public void onPause() {
		super.onPause();
		// mPlaying stays true here, so onResume can restart the same player and reposting.
		if (mPlaying) {
			player.pause();
			handler.removeCallbacks(updateProgress);
		}
		MbappSS.getInstance().spriteButtonPause();
	}

	/**
	 * The current directory and header are set before listing. If listFiles returns null, the
	 * method returns and the adapter keeps the previous entries.
	 */
	private void loadFileList(File root) {
		if (root != null) {
			mCurrentDir = root;
			mHeaderView.setText(root.getPath());
			File[] files = root.listFiles();
			if (files == null) {
				return;
			}
			ArrayList<File> al = new ArrayList<File>(Arrays.asList(files));

			// Removing at i shifts later entries down, so i is decremented. For example, with [a,
			// b, c] and b rejected, i goes back to 0, and the next pass checks c at index 1.
			for (int i = 0; i < al.size(); i++) {

				if (!MediaFile.isContentAudio(al.get(i))) {
					al.remove(i);
					i--;
				}
			}
			// clear does not notify, but add does, so the list redraws once with the new entries
			// in listFiles order.
			mAdapter.clear();
			mAdapter.add(al, true);
		}
	}

	/**
	 * The toggle states live in fields shared by the whole fragment, not inside the dialog. Only
	 * OK applies them, and only for the given path.
	 */
	private void show_set_dialog(final String path) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View setDialogView = layoutInflater.inflate(R.layout.set_dialog_view, null);
		

		builder.setIcon(R.drawable.dialog_set_i);
		builder.setTitle(getString(R.string.setting));
		builder.setView(setDialogView);
		final AlertDialog set_dialog = builder.create();
		set_dialog.show();

		final ImageView set_default = (ImageView) setDialogView.findViewById(R.id.set_default);
		set_default.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				is_set_default = !is_set_default;

				if (is_set_default) {
					set_default.setBackgroundResource(R.drawable.set_checked);
				} else {
					set_default.setBackgroundResource(R.drawable.set_uncheck);
				}

			}
		});

		final ImageView set_notification = (ImageView) setDialogView.findViewById(R.id.set_notification);
		set_notification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				is_set_notification = !is_set_notification;

				if (is_set_notification) {
					set_notification.setBackgroundResource(R.drawable.set_checked);
				} else {
					set_notification.setBackgroundResource(R.drawable.set_uncheck);
				}

			}
		});

		final ImageView set_alarm = (ImageView) setDialogView.findViewById(R.id.set_alarm);
		set_alarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				is_set_alarm = !is_set_alarm;

				if (is_set_alarm) {
					set_alarm.setBackgroundResource(R.drawable.set_checked);
				} else {
					set_alarm.setBackgroundResource(R.drawable.set_uncheck);
				}

			}
		});

		final ImageView set_contact = (ImageView) setDialogView.findViewById(R.id.set_contact);
		set_contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				is_set_contact = !is_set_contact;

				if (is_set_contact) {
					set_contact.setBackgroundResource(R.drawable.set_checked);
				} else {
					set_contact.setBackgroundResource(R.drawable.set_uncheck);
				}

			}
		});

		TextView cancel = (TextView) setDialogView.findViewById(R.id.button_nag);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				set_dialog.dismiss();
				is_set_default = false;
				is_set_notification = false;
				is_set_alarm = false;
				is_set_contact = false;

			}
		});

		TextView ok = (TextView) setDialogView.findViewById(R.id.button_pose);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each selected action runs in turn. The contact choice only starts another
				// activity, so nothing more happens for it here.
				if (is_set_default) {
					setAsDefaultRingtone(path);
				}

				if (is_set_notification) {
					set_notification(path);

				}
				if (is_set_alarm) {
					set_alarm(path);
				}

				if (is_set_contact) {
					chooseContactForRingtone(path);
				}
				set_dialog.dismiss();

				is_set_default = false;
				is_set_notification = false;
				is_set_alarm = false;
				is_set_contact = false;

			}
		});

	}

	/**
	 * Writes the system default ringtone to this file's MediaStore URI and then shows the success
	 * toast.
	 */
	private void setAsDefaultRingtone(String filename) {
		RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, getUri(filename));
		Toast.makeText(getActivity(), R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
	}

	private void set_alarm(String filename) {
		RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, getUri(filename));
		Toast.makeText(getActivity(), R.string.default_alarm_success_message, Toast.LENGTH_SHORT).show();
	}

	private void set_notification(String filename) {
		RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, getUri(filename));
		Toast.makeText(getActivity(), R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a content URI from the _ID of whatever row getCursorFromPath leaves the cursor on. A
	 * null cursor throws a NullPointerException here.
	 */
	private Uri getUri(String filename) {
		Cursor cursor = getCursorFromPath(filename);
		Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
		cursor.close();

		return uri;

	}

	// For the contact view
	private boolean chooseContactForRingtone(String filename) {
		// Any exception, including one thrown from getUri, is only logged, and the method returns
		// true in every case.
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, getUri(filename));
			intent.setClassName(getActivity().getPackageName(),
					"audio.mp3.mp3editer.mp3cutter.ChooseContactActivity");
			startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
		} catch (Exception e) {
			Log.e("Ringdroid", "Couldn't open Choose Contact window");
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		// Only RESULT_OK from the edit request reaches the host activity's result. The result of
		// the contact request is not handled.
		if (requestCode == REQUEST_CODE_EDIT) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK, dataIntent);

			}
		}
	}

	/**
	 * mutate gives this view its own drawable state, so setting REPEAT tiling does not change
	 * other drawables that share the same bitmap resource.
	 */
	public static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate();
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}

	/**
	 * Backs the list with a plain ArrayList of files. clear empties it without notifying, and add
	 * notifies after appending.
	 */
	class FileListAdapter extends BaseAdapter {
		private ArrayList<File> al = new ArrayList<File>();
		private Context context = null;

		public FileListAdapter(Context ctx) {
			setContext(ctx);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends to the current entries and then redraws. Callers clear first when they want to
		 * replace the list.
		 */
		public void add(List<File> files, Boolean add) {
			al.addAll(files);

			notifyDataSetChanged();
		}

		/**
		 * A position at or past the end is ignored. Otherwise the entry is removed and the list
		 * redraws.
		 */
		public void removeItem(int position) {
			if (position < al.size()) {
				al.remove(position);
				notifyDataSetChanged();
			}
		}

		public void clear() {
			if (al != null) {
				al.clear();
			}

		}

		@Override
		public File getItem(int position) {
			return al.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so each row's listeners capture this exact
			// position and holder.
			View row = LayoutInflater.from(getContext()).inflate(R.layout.media_select_row, null);
			final Holder holder = new Holder();
			holder.row_title = (TextView) row.findViewById(R.id.row_title);
			holder.row_artist = (TextView) row.findViewById(R.id.row_artist);
			holder.row_album = (TextView) row.findViewById(R.id.row_album);
			holder.row_icon = (TextView) row.findViewById(R.id.row_icon);
			holder.edit_view = row.findViewById(R.id.edit_view);
			holder.seekbar = (SeekBar) row.findViewById(R.id.play_seekBar);

			fixBackgroundRepeat(holder.edit_view);
			holder.row_icon.setText("");
			final File file = getItem(position);
			Log.i("item.getName():", file.getName());
			holder.row_title.setText(file.getName());
			// mExpandedPosition holds the position of the one expanded row, or -1 when none is.
			// Directories never show the edit panel even at that position.
			if (position == mExpandedPosition && !file.isDirectory()) {
				holder.edit_view.setVisibility(View.VISIBLE);
			} else {
				holder.edit_view.setVisibility(View.GONE);
			}
			if (MediaFile.isAudioFileType(file.getPath())) {

				// Reads columns from whatever row the cursor is left on. A null cursor throws in the
				// try and is caught below, leaving the album, artist and size fields unset.
				Cursor acursor = getCursorFromPath(file.getPath());
				try {
					String album = acursor
							.getString(acursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
					Log.i("album:", album);
					holder.row_album.setText(album);
					holder.row_artist.setText(acursor.getString(acursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
					int time = acursor.getInt(acursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
					// row_icon shows the duration formatted by MediaFile.formatDuration. Non-audio
					// rows show a folder background in the same view instead.
					holder.row_icon.setText(MediaFile.formatDuration(time));
					int size = acursor.getInt(acursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
					String set_size = "";
					// Uses strict comparisons: 3145728 bytes gives 3.00MB, 2048 gives 2.00KB, and
					// exactly 1024 gives 1024B.
					if (size > 1024 * 1024) {
						float float_size = (float) (size / 1024.00 / 1024.00);
						java.text.DecimalFormat fnum = new java.text.DecimalFormat("##0.00");

						set_size = fnum.format(float_size) + "MB";

					} else if (size > 1024) {
						float float_size = (float) (size / 1024.00);
						java.text.DecimalFormat fnum = new java.text.DecimalFormat("##0.00");

						set_size = fnum.format(float_size) + "KB";
					} else {

						set_size = size + "B";
					}
					// This replaces the artist text set above, so row_artist ends up showing the
					// file size.
					holder.row_artist.setText(set_size);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (acursor != null) {
						acursor.close();
					}
				}
				final ImageView row_options_button = (ImageView) row.findViewById(R.id.row_options_button);
				// Sets the options button's background from the shared expansion state each time
				// the row is rebuilt.
				if (mExpandedPosition == position) {
					row_options_button.setBackgroundResource(R.drawable.more_collapse_bg);
				} else {
					row_options_button.setBackgroundResource(R.drawable.more_expand_bg);
				}
				row_options_button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageView click_button = (ImageView) v;
						// Clicking the expanded row's button collapses it to -1, and clicking any
						// other row's button makes that row the expanded one. Both branches stop
						// any preview that is playing.
						mExpandedPosition = mExpandedPosition == position ? -1 : position;

						if (mExpandedPosition == -1) {
							click_button.setBackgroundResource(R.drawable.more_expand_bg);
							holder.edit_view.setVisibility(View.GONE);
							if (mPlaying) {
								if (player != null) {
									player.stop();
								}
								seekBar.setVisibility(View.GONE);
								handler.removeCallbacks(updateProgress);
								mPlaying = false;
							}

						} else {
							click_button.setBackgroundResource(R.drawable.more_collapse_bg);
							holder.edit_view.setVisibility(View.VISIBLE);
							// Redraws all rows so the row that was expanded before rebuilds in its
							// collapsed state.
							notifyDataSetChanged();
							if (mPlaying) {
								if (player != null) {
									player.stop();
								}
								seekBar.setVisibility(View.GONE);
								handler.removeCallbacks(updateProgress);
								mPlaying = false;
							}

						}

					}
				});
				row.findViewById(R.id.button_delete).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Uses the adapter position, which indexes mAdapter directly because
						// getView positions do not count the list header.
						confirmDelete(position);

					}
				});
				row.findViewById(R.id.button_edit).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						startRingdroidEditor(getItem(position).getPath());

					}
				});
				row.findViewById(R.id.button_setting).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						show_set_dialog(getItem(position).getPath());

					}
				});

				// Toggles preview playback through the shared mPlaying flag.
				row.findViewById(R.id.more_button_play).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						ImageView click_button = (ImageView) v;
						// mPlaying is shared by all rows, so only one playback runs at a time. seekBar
						// and row_record are pointed at the row that starts it, and a later stop
						// from any row hides that row's bar.
						if (!mPlaying) {
							click_button.setImageResource(R.drawable.audio_stop_bg);
							seekBar = holder.seekbar;
							// The previous player is released before a new one replaces it, so
							// only one MediaPlayer is alive at a time.
							if (player != null) {
								player.release();
							}
							player = new MediaPlayer();
							row_record = holder.row_icon;

							String audioPath = getItem(position).getPath();
							boolean prepared = false;
							try {
								player.setDataSource(audioPath);
								// Looping is on, so playback continues until a stop, a collapse,
								// or onPause.
								player.setLooping(true);
								player.prepare();
								prepared = true;
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// If setup fails, the icon reverts to play and mPlaying stays false,
							// so nothing is posted.
							if (!prepared) {
								click_button.setImageResource(R.drawable.audio_play_bg);
								return;
							}

							// Progress and max are both in milliseconds of playback, matching what
							// updateProgress writes.
							holder.seekbar.setMax(player.getDuration());

							holder.seekbar.setVisibility(View.VISIBLE);
							player.start();

							handler.post(updateProgress);
							mPlaying = true;
						} else {
							click_button.setImageResource(R.drawable.audio_play_bg);
							if (player != null) {
								// When playback stops, the row's duration label is reset to the
								// full length in place of the running position.
								row_record.setText(MediaFile.formatDuration(player.getDuration()));
								player.stop();
							}
							seekBar.setVisibility(View.GONE);
							handler.removeCallbacks(updateProgress);
							mPlaying = false;
						}

					}
				});

			} else {
				// Entries that fail MediaFile.isAudioFileType, such as directories, get no
				// options, delete, edit, setting or play listeners.
				holder.row_album.setText("");
				holder.row_artist.setText("");
				holder.row_icon.setBackgroundResource(R.drawable.folder);
			}

			return row;
		}

		public Context getContext() {
			return context;
		}

		private void setContext(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return al.size();
		}
	}
	/**
	 * The file path is parsed directly as the data URI. The target class name is the package name
	 * plus .RingdroidEditActivity, and any failure to start it is only logged.
	 */
	private void startRingdroidEditor(String filename) {

		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filename));
			intent.putExtra("was_get_content_intent", mWasGetContentIntent);
			intent.setClassName(getActivity()
					.getPackageName(), getActivity()
					.getPackageName() + ".RingdroidEditActivity");
			startActivityForResult(intent, REQUEST_CODE_EDIT);
		} catch (Exception e) {
			Log.e("Ringdroid", "Couldn't start editor");
		}

	}

	/**
	 * Returns true only when the current directory is the external storage root, which tells the
	 * caller to exit. Otherwise it loads the parent, if there is one, and collapses any expanded
	 * row.
	 */
	public boolean myOnKeyDown(int keyCode) {
		boolean toExit = false;
		final File sdcard = Environment.getExternalStorageDirectory();
		if (mCurrentDir != null && mCurrentDir.equals(sdcard)) {
			toExit = true;
		} else {
			if (mCurrentDir != null) {
				File parent = mCurrentDir.getParentFile();
				if (parent != null) {
					if (sdcard != null) {
						loadFileList(parent);
					}
				}
			}
			mExpandedPosition = -1;
		}
		return toExit;
	}
	/**
	 * Returns the first column of the first row for the album id, or null when the query has no
	 * rows or no columns.
	 */
	private String getAlbumArt(int album_id) {
		String albumsUri = "content://media/external/audio/albums";
		String[] projection = new String[] { "album_art" };
		Cursor cur = getActivity().getContentResolver().query(
				Uri.parse(albumsUri + "/" + Integer.toString(album_id)), projection, null, null, null);
		String album_art = null;
		if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
			cur.moveToNext();
			album_art = cur.getString(0);
		}
		cur.close();
		return album_art;
	}
	/**
	 * Scans the whole MediaStore audio table, sorted by title key, and compares each DATA value
	 * with the path. On a match the cursor stays on that row. Without a match it ends after the
	 * last row, or before the first if the table is empty. The caller must close the cursor, and
	 * any exception returns null.
	 */
	private Cursor getCursorFromPath(String filePath) {
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);

			if (cursor.moveToFirst()) {
				do {
					String audioPath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					if (audioPath.equals(filePath)) {
						int duration = cursor.getInt(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
						System.out.println("audioPath = " + audioPath + duration);
						System.out.println("filePath = " + filePath);

						break;

					}

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			cursor = null;
		}

		return cursor;

	}

	/**
	 * The positive button deletes the file. The negative button and cancelling do nothing.
	 */
	private void confirmDelete(final int pos) {
		CharSequence title = getResources().getText(R.string.delete_audio);
		CharSequence message = getResources().getText(R.string.confirm_delete_ringdroid);

		new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.delete_ok_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						onDelete(pos);
					}
				})
				.setNegativeButton(R.string.delete_cancel_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(true)
				.show();
	}

	/**
	 * Removes the adapter entry only after File.delete reports success. On failure it shows an
	 * alert whose OK button finishes the activity.
	 */
	private void onDelete(int pos) {
		String file = mAdapter.getItem(pos).getPath();
		if (!(new File(file).delete())) {
			showFinalAlert(getResources().getText(R.string.delete_failed));
		} else {
			mAdapter.removeItem(pos);

		}
	}

	/**
	 * The alert cannot be cancelled, so its OK button, which finishes the host activity, is the
	 * only way out.
	 */
	private void showFinalAlert(CharSequence message) {
		CharSequence title = getResources().getText(R.string.alert_title_failure);

		new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						R.string.alert_ok_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								getActivity().finish();
							}
						})
				.setCancelable(false)
				.show();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.select_options, menu);

	}
	@Override
	@SuppressLint("NewApi")
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Kept so the gift listener registered in onResume can run this method again when the gift
		// state changes.
		mMenu = menu;
		menu.findItem(R.id.action_search_filter).setVisible(false);
		menu.findItem(R.id.action_record).setVisible(false);
		menu.findItem(R.id.action_about_main).setVisible(true);
		menu.findItem(R.id.action_evalute).setVisible(true);
		menu.findItem(R.id.action_show_all_audio).setVisible(true);

		// Builds action views only above API 10. On older versions the gift item is simply hidden.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			for (int i = 0; i < menu.size(); i++) {
				int menuId = menu.getItem(i).getItemId();
				MenuItem item = menu.getItem(i);
				if (menuId == R.id.gift_menu) {
					if (TestFragment.isShowGift) {
						item.setVisible(true);
					} else {
						item.setVisible(false);
						// A hidden gift item skips building its action view.
						continue;
					}
					LayoutInflater inflater = getActivity().getLayoutInflater();
					View giftArea = inflater.inflate(R.layout.gifts, null);
					// A count of zero or less hides the badge. Otherwise the badge shows the
					// number.
					if (TestFragment.giftCount <= 0) {
						TextView tvGiftCount = (TextView) giftArea.findViewById(R.id.gift_count);
						tvGiftCount.setVisibility(View.GONE);
					} else {
						TextView tvGiftCount = (TextView) giftArea.findViewById(R.id.gift_count);
						tvGiftCount.setVisibility(View.VISIBLE);
						tvGiftCount.setText("" + TestFragment.giftCount);

					}

					giftArea.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							MbappSS.getInstance().clickSpriteButton(getActivity());

						}
					});

					item.setActionView(giftArea);
				}
			}
		} else {
			menu.findItem(R.id.gift_menu).setVisible(false);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled = true;
		// The record and show-all items are reported as handled but do nothing. Unknown items
		// return false so other handlers can take them.
		switch (item.getItemId()) {
			case R.id.action_about_main:
				RingdroidEditActivity.onAbout(getActivity());

				break;
			case R.id.action_record:
				break;
			case R.id.action_evalute:

				openRatePage();

				break;
			case R.id.action_show_all_audio:
				break;

			default:
				handled = false;
		}

		return handled;
	}
	private void openRatePage() {
		try {
			Intent gotoMarketApp = new Intent(Intent.ACTION_VIEW);
			gotoMarketApp.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
			startActivity(gotoMarketApp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Created once per fragment instance and reused on every resume. It stores the gift state
		// in TestFragment's static fields and refreshes the menu if one exists.
		if (giftListener == null) {
			giftListener = new SpriteButtonListener() {

				@Override
				public void onChange(boolean show, int num) {
					TestFragment.isShowGift = show;
					TestFragment.giftCount = num;
					if (mMenu != null) {
						onPrepareOptionsMenu(mMenu);
					}
				}
			};
		}
		
	
		MbappSS.getInstance().spriteButtonResume(giftListener);
		// Restarts a preview that onPause paused and resumes the progress updates.
		if (mPlaying) {
			player.start();
			handler.post(updateProgress);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared player when the fragment is destroyed.
		if (player != null) {
			player.release();
		}
	}
}
