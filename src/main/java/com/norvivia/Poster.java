/*
 * DEFAULT_POSTER posts to the looper of the thread that initializes this interface.
 */
package com.norvivia;

import android.os.Handler;
import android.os.Looper;

public interface Poster
{
    Poster DEFAULT_POSTER = new HandlerPoster(new Handler(Looper.myLooper()));
}
