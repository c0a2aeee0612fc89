/*
 * Stores the app's history and favourite video lists in a bundled SQLite file. createDatabase
 * copies that file from the app assets into the private database folder, but only when it cannot
 * yet be opened there. Each later insert, query, delete or clear method opens the file by name,
 * runs its SQL on the shared sqLiteDatabase handle and closes it again. Rows from both tables
 * share one column layout and map to HistoryBean and FavoriteBean.
 */
package com.dorrofen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import com.dorrofen.bean.FavoriteBean;
import com.dorrofen.bean.HistoryBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Database {
	Context activity;
	SQLiteDatabase sqLiteDatabase;
	/**
	 * The constructor replaces this with the folder the platform reports for DB_NAME, so this
	 * starting value is never used to build a path.
	 */
	String DB_PATH = "data/data/com.dorrofen/databases/";
	String DB_NAME = "live_mobo_db_new.sqlite";

	public Database(Context context) {
		this.activity = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}

	public void createDatabase() {
		boolean dBExist = false;
		try {
			dBExist = checkDatabase();
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (!dBExist) {

			try {
				// Opening and then closing creates an empty database file and its folder, which
				// gives the FileOutputStream in copyDatabaseTable a path to write to. The copy
				// then overwrites that file with the asset's contents.
				sqLiteDatabase = activity.openOrCreateDatabase(DB_NAME,
						android.content.Context.MODE_PRIVATE, null);
				sqLiteDatabase.close();
				copyDatabaseTable();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void copyDatabaseTable() throws IOException {
		InputStream myInput = activity.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);

			// Copies in 1024-byte chunks until read returns -1 at the end of the stream. The
			// finally block closes both streams even if a write fails.
			byte[] buffer = new byte[1024];
			int length;

			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			if (myOutput != null) {
				myOutput.close();
			}
			myInput.close();
		}

	}

	private boolean checkDatabase() {

		SQLiteDatabase checkDB = null;
		String DB_FULL_PATH = DB_PATH + DB_NAME;
		try {
			// This only succeeds if a file already exists at the full path. A missing or
			// unreadable file throws, leaves checkDB null, and makes the method return false.
			checkDB = SQLiteDatabase.openDatabase(DB_FULL_PATH, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;

	}

	public void open() {
		sqLiteDatabase = activity.openOrCreateDatabase(DB_NAME,
				android.content.Context.MODE_PRIVATE, null);
	}

	public void close() {
		sqLiteDatabase.close();
	}

	/** Insert into history table ************/
	public void insertHistory(HistoryBean bean) {
		try {
			open();

			ContentValues cv = new ContentValues();

			cv.put("video_id", bean.getVideoId());
			cv.put("video_name", bean.getVideoName());
			cv.put("url", bean.getUrl());
			cv.put("video_duration", bean.getVideoDuration());

			// If the row breaks a table constraint, the insert is skipped without an error. The
			// bean's id is never put into the values, so the table supplies the row id.
			sqLiteDatabase.insertWithOnConflict("history", null, cv,
					SQLiteDatabase.CONFLICT_IGNORE);
			close();
		} catch (SQLiteException e) {
			// Failures show a short toast and are logged, not thrown to the caller.
			Toast.makeText(activity, "Database exception", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	/** get the values of history table ************/
	public ArrayList<HistoryBean> getHistory() {
		open();

		ArrayList<HistoryBean> historyBeans = new ArrayList<HistoryBean>();

		String query1 = "select * from history order by id desc";
		System.out.println("--query in getHistory: " + query1);

		Cursor cursor = sqLiteDatabase.rawQuery(query1, null);
		// Rows come back with the newest id first. An empty table returns null rather than an
		// empty list, so callers must check for null.
		if (cursor.moveToFirst()) {
			do {
				int id = cursor
						.getInt(cursor.getColumnIndex("id"));
				String video_id = cursor.getString(cursor
						.getColumnIndex("video_id"));

				String video_name = cursor.getString(cursor
						.getColumnIndex("video_name"));

				String url = cursor.getString(cursor
						.getColumnIndex("url"));
				String video_duration = cursor.getString(cursor
						.getColumnIndex("video_duration"));

				HistoryBean temp = new HistoryBean(id, video_id, video_name,
						url, video_duration);

				historyBeans.add(temp);

			} while (cursor.moveToNext());

			close();
		} else {
			close();
			historyBeans = null;

		}

		cursor.close();
		return historyBeans;

	}
	
	/******* delete values from history table*********/
	public void deleteHistory(String vid) {
		open();
	
		String query ="delete from history where video_id =?";
		// Removes every history row with this video id, so all duplicates of one video go at once.
		// The id is bound as a parameter, not joined into the SQL text.
		sqLiteDatabase.execSQL(query, new Object[] { vid });

		close();

	}
	
/****************************Favourites*******************************************/	
	
	/** Insert into favourite table ************/
	public void insertFavorite(FavoriteBean bean) {
		try {
			open();

			ContentValues cv = new ContentValues();

			cv.put("video_id", bean.getVideoId());
			cv.put("video_name", bean.getVideoName());
			cv.put("url", bean.getUrl());
			cv.put("video_duration", bean.getVideoDuration());

			// Uses the same skip-on-conflict insert as insertHistory, but against the favourite
			// table.
			sqLiteDatabase.insertWithOnConflict("favourite", null, cv,
					SQLiteDatabase.CONFLICT_IGNORE);
			close();
		} catch (SQLiteException e) {
			Toast.makeText(activity, "Database exception", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	/** get the values of favourite table ************/
	public ArrayList<FavoriteBean> getFavorites() {
		open();

		ArrayList<FavoriteBean> favoriteBeans = new ArrayList<FavoriteBean>();

		String query1 = "select * from favourite order by id desc";
		System.out.println("--query in getFavorites: " + query1);

		Cursor cursor = sqLiteDatabase.rawQuery(query1, null);
		// As in getHistory, an empty favourite table yields null instead of an empty list.
		if (cursor.moveToFirst()) {
			do {
				int id = cursor
						.getInt(cursor.getColumnIndex("id"));
				String video_id = cursor.getString(cursor
						.getColumnIndex("video_id"));

				String video_name = cursor.getString(cursor
						.getColumnIndex("video_name"));

				String url = cursor.getString(cursor
						.getColumnIndex("url"));
				String video_duration = cursor.getString(cursor
						.getColumnIndex("video_duration"));

				FavoriteBean temp = new FavoriteBean(id, video_id, video_name,
						url, video_duration);

				favoriteBeans.add(temp);

			} while (cursor.moveToNext());

			close();
		} else {
			close();
			favoriteBeans = null;

		}

		cursor.close();
		return favoriteBeans;

	}

	/******* delete values from favourites table*********/
		public void deleteFavorites(String vid) {
			open();
		
			String query ="delete from favourite where video_id =?";
			// Deletes all favourite rows that match the video id. Binding it as a parameter keeps
			// quotes inside the id from changing the statement.
			sqLiteDatabase.execSQL(query, new Object[] { vid });

			close();

		}
		
	/*********** clear history table and compact the database ****************/
		public void dropHistoryTable() {
			open();
			String query = "Delete from history";
			// Deleting every row and then running VACUUM rebuilds the file, which releases the
			// space the removed rows took up.
			sqLiteDatabase.execSQL(query);
			
			String query1 ="VACUUM";
			sqLiteDatabase.execSQL(query1);
			
			close();
		}
	/*********** clear favourite table and compact the database ****************/
		public void dropFavoritesTable() {
			open();
			String query = "Delete from favourite";
			// Runs the same clear-and-compact sequence as dropHistoryTable, here for the favourite
			// table.
			sqLiteDatabase.execSQL(query);
			
			String query1 ="VACUUM";
			sqLiteDatabase.execSQL(query1);
			
			close();
		}
		
		
}
