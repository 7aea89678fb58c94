/*
 * Callback a progress dialog uses to report that its close icon was tapped.
 */
package com.android.downloadimage;

public interface DialogCancelListener 
{
     public void responce(Boolean responce);
}
