/*
 * Gives access to a prebuilt SQLite database shipped in the app's assets. The constructor copies
 * it into the app's files directory whenever that file is missing. Each query or update then opens
 * the file directly, runs one statement and closes it. Reads fill Chapter and Pages by column
 * index, so the shipped tables must keep the column order the readers expect. Writes change a
 * page's favourite flag or a chapter's bookmark fields and return the number of rows changed.
 */
package com.melvovo.mix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvovo.mix.bean.Chapter;
import com.melvovo.mix.bean.Pages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "ALQuaranArabic.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Reassigned and closed inside every method, so it is valid only during one call, and calls on
     * one helper must not overlap.
     */
    SQLiteDatabase myDB;

    private String pathToSaveDBFile;
    private final Context myContext;

    // Table and column names
    private String TABLE_NAME_PAGES = "pages";
    private String PAGE_ID_KEY = "id";
    private String PAGE_CH_ID_KEY = "ch_id";
    private String PAGE_IMG_KEY = "ch_image";
    /**
     * The SQL column is spelled is_favourite. The Pages field is_favorite is filled by index, not
     * by this name.
     */
    private String PAGE_IS_FAV_KEY = "is_favourite";

    private String TABLE_NAME_CHAPTER = "chapter";
    private String CH_ID_KEY = "ch_id";
    private String CH_NAME_KEY = "ch_name";
    private String CH_START_PAGE_KEY = "start_page";
    private String CH_END_PAGE_KEY = "end_page";
    private String CH_IS_BOOKMARK_KEY = "is_bookmarked";
    private String CH_BOOKMARK_PAGE_ID_KEY= "bookmark_page_id";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
        // The file lives in the files directory, not the default databases folder, so every query
        // opens it by this path instead of through getReadableDatabase.
        pathToSaveDBFile = new StringBuffer(myContext.getFilesDir().getAbsolutePath()).append("/").append(DATABASE_NAME).toString();
        try {
            // Runs on every construction, so the file is checked before any query made through a
            // new helper.
            prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            Log.d(TAG, "=== Database does not exists.");
            try {
                // A failed copy is logged and swallowed, so the constructor still returns
                // normally; its partial file is removed, so the next start copies again.
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, "=== Database err" + e.getMessage());
                deleteDb();
            }
        }

    }


    /**
     * Only the file's existence decides. Its contents and version are not checked, so a changed
     * asset database is not copied over an existing file.
     */
    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            File dbfile = new File(pathToSaveDBFile);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d(TAG, e.getMessage());
        }
        return checkDB;
    }

    // Copies the bundled database from assets into the app's files directory
    private void copyDataBase() throws IOException {
        // Opening the output first creates or truncates the target. If the asset then fails to
        // open, the exception still reaches prepareDatabase, which deletes the empty file.
        OutputStream os = new FileOutputStream(pathToSaveDBFile);
        InputStream is = null;
        try {
            is = myContext.getAssets().open(DATABASE_NAME);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream,
            // writing only the bytes actually read.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } finally {
            // is stays null if opening the asset threw, hence the check. os is never null here,
            // because its constructor ran before the try.
            if (is != null) {
                is.close();
            }
            os.close();
        }
    }

    public void deleteDb() {
        File file = new File(pathToSaveDBFile);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Empty because the schema comes from the copied asset. This class never calls
     * getReadableDatabase or getWritableDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Chapter> getAllChapter() {
        ArrayList<Chapter> chapterList = new ArrayList<>();
        Chapter chapter = null;
        // Columns 0 to 5 are read into id, ch_name, start_page, end_page, is_bookmarked and
        // bookmark_page_id, so the table must keep that order.
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        String query = "SELECT * FROM " + TABLE_NAME_CHAPTER;
        Cursor cursor = myDB.rawQuery(query, null);
        while (cursor.moveToNext()) {
            chapter = new Chapter();
            chapter.id = cursor.getInt(0);
            chapter.ch_name = cursor.getString(1);
            chapter.start_page = cursor.getInt(2);
            chapter.end_page = cursor.getInt(3);
            chapter.is_bookmarked = cursor.getInt(4);
            chapter.bookmark_page_id = cursor.getInt(5);
            chapterList.add(chapter);
        }
        cursor.close();
        myDB.close();
        return chapterList;
    }

    public Chapter getChapter(int ch_id) {
        // With no matching row, the returned Chapter keeps its default values (id 0, null name).
        // With several matches, the last row wins, because each pass overwrites the same object.
        Chapter chapter = new Chapter();
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        String query = "SELECT * FROM " + TABLE_NAME_CHAPTER + " WHERE " + CH_ID_KEY + "=" + ch_id;
        Cursor cursor = myDB.rawQuery(query, null);
        while (cursor.moveToNext()) {
            chapter.id = cursor.getInt(0);
            chapter.ch_name = cursor.getString(1);
            chapter.start_page = cursor.getInt(2);
            chapter.end_page = cursor.getInt(3);
            chapter.is_bookmarked = cursor.getInt(4);
            chapter.bookmark_page_id = cursor.getInt(5);
        }
        cursor.close();
        myDB.close();
        return chapter;
    }

    public ArrayList<Pages> getAllPages(int ch_id) {
        ArrayList<Pages> pageList = new ArrayList<>();
        Pages pages = null;
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        // Pages come back with the highest id first. For ids 5, 6 and 7 in a chapter, the list
        // holds 7, 6, 5.
        String query = "SELECT * FROM " + TABLE_NAME_PAGES + " WHERE " + PAGE_CH_ID_KEY + "=" + ch_id + " ORDER BY " + PAGE_ID_KEY + " DESC";
        Cursor cursor = myDB.rawQuery(query, null);
        while (cursor.moveToNext()) {
            pages = new Pages();
            // Assumes the column order id, ch_id, ch_image, is_favourite.
            pages.id = cursor.getInt(0);
            pages.ch_id = cursor.getInt(1);
            pages.ch_image = cursor.getInt(2);
            pages.is_favorite = cursor.getInt(3);
            pageList.add(pages);
        }
        cursor.close();
        myDB.close();
        return pageList;
    }

    public ArrayList<Pages> getFavoritePages() {
        ArrayList<Pages> pageList = new ArrayList<>();
        Pages pages = null;
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        // No ORDER BY, so the order is whatever SQLite returns. The favorite grid pairs this list
        // with an image array, so both must come from the same call.
        String query = "SELECT * FROM " + TABLE_NAME_PAGES + " WHERE " + PAGE_IS_FAV_KEY + "=1";
        Cursor cursor = myDB.rawQuery(query, null);
        while (cursor.moveToNext()) {
            pages = new Pages();
            pages.id = cursor.getInt(0);
            pages.ch_id = cursor.getInt(1);
            pages.ch_image = cursor.getInt(2);
            pages.is_favorite = cursor.getInt(3);
            pageList.add(pages);
        }
        cursor.close();
        myDB.close();
        return pageList;
    }


    /**
     * Returns 1 when one page has this id and 0 when none does. FavoriteGridAdapter treats 0 as
     * nothing to refresh.
     */
    public int updateFavorite(int id, int is_favorite) {
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put(PAGE_IS_FAV_KEY, is_favorite);
        int result = myDB.update(TABLE_NAME_PAGES, row, PAGE_ID_KEY + "=" + id, null);
        myDB.close();
        return result;
    }

    /**
     * Writes both bookmark columns in a single update of the chapter matching ch_id. It returns
     * the number of changed rows, 0 if no chapter matches.
     */
    public int setBookmark(int ch_id, int is_bookmark, int page_id) {
        myDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put(CH_IS_BOOKMARK_KEY, is_bookmark);
        row.put(CH_BOOKMARK_PAGE_ID_KEY, page_id);
        int result = myDB.update(TABLE_NAME_CHAPTER, row, CH_ID_KEY + "=" + ch_id, null);
        myDB.close();
        return result;
    }
}
