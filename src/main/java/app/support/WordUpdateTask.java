package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Writes a word's level and text to its row of the words table, only the values that were set, then
 * calls the callback, if any, on the main thread.
 */
public class WordUpdateTask implements Runnable {

    private final Context context;
    private int rowId;
    private Integer number;
    private String text;
    private TaskCallback callback;

    public WordUpdateTask(Context context) {
        this.context = context;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        if (number != null) values.put("level", number);
        if (text != null) values.put("text", text);
        if (values.size() > 0) {
            WordsDatabase database = new WordsDatabase(context);
            database.getWritableDatabase().update("words", values, "id = ?", new String[]{String.valueOf(rowId)});
            database.close();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onTaskCompleted);
        }
    }

}
