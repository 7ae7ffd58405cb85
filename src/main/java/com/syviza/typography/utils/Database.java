/*
 * Keeps push messages in one SQLite table in messages.db at version 1, with a unique message id.
 * updateMessage writes a message whole and replaces any row with the same id. All reads go through
 * query, which maps the COLUMNS order onto MessageModel fields. It sorts by rowid, so the most
 * recently inserted message comes first. getUnseenCount counts the rows whose seen value is 0.
 */
package com.syviza.typography.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that arrived by push.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Order matters: query reads each column by its index in this array.
     */
    private static final String[] COLUMNS = {"id", "title", "body", "image", "link", "linkText", "likes",
            "views", "date", "seen"};

    public Database(Context context) {
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER UNIQUE, title TEXT, body TEXT, image TEXT, link TEXT,"
                + " linkText TEXT, likes INTEGER, views INTEGER, date TEXT, seen INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message with the given seen value: a new one goes last, a known id is updated in its place.
     */
    public void updateMessage(MessageModel message, int seen) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("title", message.title);
        values.put("body", message.body);
        values.put("image", message.image);
        values.put("link", message.link);
        values.put("linkText", message.linkText);
        values.put("likes", message.likes);
        values.put("views", message.views);
        values.put("date", message.date);
        values.put("seen", seen);
        SQLiteDatabase db = getWritableDatabase();
        // Updates first and inserts only when no row matched. An update keeps the row's rowid, so
        // a known message keeps its place in the newest-first order.
        if (db.update("messages", values, "id = ?", new String[]{String.valueOf(message.id)}) == 0) {
            db.insert("messages", null, values);
        }
    }

    /**
     * The stored message, or one with id -1 when there is none.
     */
    public MessageModel getMessage(int id) {
        List<MessageModel> found = query("id = ?", new String[]{String.valueOf(id)});
        if (found.isEmpty()) {
            MessageModel none = new MessageModel();
            // id -1 marks "not found", so callers check the id instead of null.
            none.id = -1;
            return none;
        }
        return found.get(0);
    }

    /**
     * All messages, newest first.
     */
    public List<MessageModel> getMessages() {
        return query(null, null);
    }

    public int getUnseenCount() {
        // Counts rows with seen 0, the value the push handler stores.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages", "seen = ?", new String[]{"0"});
    }

    private List<MessageModel> query(String selection, String[] args) {
        List<MessageModel> messages = new ArrayList<>();
        // rowid DESC puts the latest insert first; a null selection returns every row.
        Cursor cursor = getReadableDatabase().query("messages", COLUMNS, selection, args, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            MessageModel message = new MessageModel();
            message.id = cursor.getInt(0);
            message.title = cursor.getString(1);
            message.body = cursor.getString(2);
            message.image = cursor.getString(3);
            message.link = cursor.getString(4);
            message.linkText = cursor.getString(5);
            message.likes = cursor.getInt(6);
            message.views = cursor.getInt(7);
            message.date = cursor.getString(8);
            message.seen = cursor.getInt(9);
            messages.add(message);
        }
        // Closed only after every row has been copied into plain models.
        cursor.close();
        return messages;
    }
}
