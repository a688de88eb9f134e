/*
 * Single-method callback that WordUpdateTask posts to the main thread once its write is done.
 */
package app.support;

public interface TaskCallback {

    void onTaskCompleted();

}
