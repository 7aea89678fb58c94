/*
 * Callback that receives a download's success flag together with its queue item.
 */
package com.android.downloadimage;

import com.android.objects.MyQueue;

public interface AsyncListener {
	 public void responcedata(Boolean responce, MyQueue listqueueItem);
}
