/*
 * Executor behind HandlerResponseDelivery: each command it gets, such as a DeliveryRunnable, is
 * posted to the Handler and runs later on that looper's thread.
 */
package com.norvivia;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerResponseExecutor implements Executor
{

    final HandlerResponseDelivery responseDelivery;
    final Handler handler;

    HandlerResponseExecutor(HandlerResponseDelivery delivery, Handler handler)
    {
        this.responseDelivery = delivery;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command)
    {
        handler.post(command);
    }
}
