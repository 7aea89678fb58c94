package com.android.utils;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * Records an uncaught exception (log and crash_log.txt in the app's files folder), then hands it
 * to the handler that was installed before.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * May be null. Then the crash is only logged and written to the file.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final File logFile;

    public CustomExceptionHandler(Activity activity) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installing again (each home screen start) keeps the original handler, not a chain.
        if (previous instanceof CustomExceptionHandler) {
            previous = ((CustomExceptionHandler) previous).defaultHandler;
        }
        defaultHandler = previous;
        // In app-private files, so writing it needs no storage permission.
        logFile = new File(activity.getApplicationContext().getFilesDir(), "crash_log.txt");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The date and thread name, then the stack trace. Entries are appended, so the file grows
        // with each crash.
        String trace = new Date() + " " + thread.getName() + "\n" + Log.getStackTraceString(throwable) + "\n";
        Debug.e("CustomExceptionHandler", trace);
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(trace);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Passed on last, so the record is written before the default handler ends the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
