package com.pelvavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Test stand-ins for device parts Robolectric 4.18.1 lacks at SDK 35: its media scanner only records
 * a scan; its media store can't decode images in the default (legacy) graphics mode; its
 * WallpaperManager shadow names a class SDK 35 lacks (android.app.wallpaper.WallpaperDescription).
 */
public class Device {

    /** Answers a scan at once: a content address, none for a file that is gone. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            // A scan without a listener has nothing to report.
            if (l != null) {
                // Only the first path is answered. An existing file gets the address with id 7,
                // and a missing one gets null.
                l.onScanCompleted(paths[0], new File(paths[0]).exists() ? Uri.parse("content://media/external/images/media/7") : null);
            }
        }
    }

    @Implements(MediaStore.Images.Media.class)
    public static class Store {
        @Implementation
        protected static String insertImage(ContentResolver r, String path, String name, String about) throws FileNotFoundException {
            // A missing file fails with FileNotFoundException, so callers' error paths can be
            // tested.
            if (!new File(path).isFile()) {
                throw new FileNotFoundException(path);
            }
            return "content://media/external/images/media/8";
        }
    }

    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // newInstanceOf builds the manager without running its constructor.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            // Zero desired sizes mean code sizing an image to the wallpaper gets no minimum to
            // meet.
            return 0;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 0;
        }
    }

    /** The intent inside the chooser that the activity started next. */
    public static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // This also fails when nothing was started, before the null chooser is read.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }
}
