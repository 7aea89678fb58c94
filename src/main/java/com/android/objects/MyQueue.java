package com.android.objects;

/**
 * A download request: the image, and what to do once it is saved.
 */
public class MyQueue {

    public ImageData photo;

    /**
     * Both flags false means the image is only saved.
     */
    public boolean setAsWallpaper = false;

    public boolean isShare = false;
}
