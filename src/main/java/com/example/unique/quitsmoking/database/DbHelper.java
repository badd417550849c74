/*
 * Stores one smoking record per calendar day in a single SQLite table, with static helpers to read
 * one day, read every day, and insert-or-replace a day. Each helper gets the shared helper through
 * getInstance, opens the database, runs its query, and closes the cursor and database before
 * returning, so callers never hold a database handle. Dates are kept as "yyyy-MM-dd" text and
 * serve as the primary key, which lets a write for an existing day replace its row instead of
 * adding a second one.
 */
package com.example.unique.quitsmoking.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.example.unique.quitsmoking.bean.NoteInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    private final static String TAG="DbHelper";
    public final static int DATABASE_VERSION = 1;
    public static final String TABLE_NAME_NOTE ="note";

    public static final String  DATABASE_NAME = "note.db";
    public static final String  NOTE_DATE = "date";
    public static final String  NOTE_TIME = "time";
    public static final String  NOTE_QUANTITY = "quantity";

    /**
     * Column projection shared by both read helpers; values are looked up by column name
     * afterwards, so the order here does not affect reading.
     */
    public static final String[] NOTEINFO={
            NOTE_DATE,
            NOTE_TIME,
            NOTE_QUANTITY
    };

    public DbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }


    private static DbHelper mDbhelper;
    /**
     * Double-checked lock so that only one helper instance is ever created. The application
     * context of the first call is the one kept for every later call.
     */
    public static DbHelper getInstance(Context context){
        if(mDbhelper==null){
            synchronized (DbHelper.class){
                if(mDbhelper==null){
                    // The instance is built from the application context, so the static reference
                    // does not keep the caller's activity or fragment alive.
                    mDbhelper=new DbHelper(context.getApplicationContext(),DATABASE_NAME,null,DATABASE_VERSION);
                }
            }
        }
        return mDbhelper;
    }


    /**
     * SQLiteOpenHelper calls this only when the database file does not yet exist. The date column
     * is the primary key, so there is at most one row per day.
     */
    @Override
    public void onCreate( SQLiteDatabase db) {
        //date  2017-01-01
        //time  23:45:12
        //quantity  12
        String sql="create table "
                    +TABLE_NAME_NOTE
                    +"("+NOTE_DATE+" varchar primary key ,"+NOTE_TIME+" varchar,"+NOTE_QUANTITY+" num default 0 )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 根据Date查询数据库
     * @return 判断是否 存在改条数据
     */
    public static NoteInfo getNoteInfo(Context context, String date){
        // The input is parsed and formatted again so that unpadded input such as "2017-1-5"
        // matches the stored key "2017-01-05"; if parsing fails, the raw string is queried as
        // given.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String format1=date;
        try {
            format1 = format.format(format.parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        NoteInfo noteInfo=new NoteInfo();
        SQLiteDatabase db=DbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor=db.query(DbHelper.TABLE_NAME_NOTE,DbHelper.NOTEINFO,
                NOTE_DATE+"=?",new String[]{format1},null,null,null);
        int count=cursor.getCount();
        // Because date is the primary key, the loop sees at most one row; zero rows yields null,
        // which callers read as "no record for that day".
        if(count>0){
            while (cursor.moveToNext()){
                noteInfo.setDate(cursor.getString(cursor.getColumnIndex(NOTE_DATE)));

                noteInfo.setTime(cursor.getString(cursor.getColumnIndex(NOTE_TIME)));
                noteInfo.setQuantity(cursor.getInt(cursor.getColumnIndex(NOTE_QUANTITY)));
            }
        }else{
            noteInfo=null;
        }
        cursor.close();
        db.close();
        return noteInfo;
    }

    /**
     * 查询所有 笔记相关内容
     */
    public static List<NoteInfo> getAllNoteInfo(Context context){
        List<NoteInfo> list=new ArrayList<>();
        SQLiteDatabase db=DbHelper.getInstance(context).getReadableDatabase();
        // No selection and no ordering are passed, so every row comes back in whatever order
        // SQLite yields.
        Cursor cursor=db.query(DbHelper.TABLE_NAME_NOTE,DbHelper.NOTEINFO,null,null,null,null,null);
        while (cursor.moveToNext()){
            NoteInfo noteInfo=new NoteInfo();
            noteInfo.setDate(cursor.getString(cursor.getColumnIndex(NOTE_DATE)));
            noteInfo.setTime(cursor.getString(cursor.getColumnIndex(NOTE_TIME)));
            noteInfo.setQuantity(cursor.getInt(cursor.getColumnIndex(NOTE_QUANTITY)));

            list.add(noteInfo);
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * 判断数据库中是否存在改条日期的数据，如果存在则更新
     */
    public static void putNoteInfo(Context context, NoteInfo info){
        SQLiteDatabase db=DbHelper.getInstance(context).getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(NOTE_DATE,info.getDate());
        values.put(NOTE_TIME,info.getTime());
        values.put(NOTE_QUANTITY,info.getQuantity());
        try {
            // Replace deletes any row with the same date key and inserts the new values, so
            // calling this again for a day overwrites its time and quantity. Errors are caught and
            // printed, not passed on.
            db.replaceOrThrow(TABLE_NAME_NOTE,null,values);
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
        }
        db.close();

    }
}
