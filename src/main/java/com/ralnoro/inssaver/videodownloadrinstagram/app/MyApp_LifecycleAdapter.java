/*
 * Routes lifecycle events to the MyApp handlers: ON_START goes to onMoveToForeground, ON_STOP goes
 * to onMoveToBackground, and every other event is ignored.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApp_LifecycleAdapter implements GeneratedAdapter {
    final MyApp mReceiver;

    MyApp_LifecycleAdapter(MyApp receiver) {
        this.mReceiver = receiver;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Neither handler listens for ON_ANY, so a call made for the any-event pass does nothing.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // When a logger is given, approveCall must approve the method name before the
                // handler runs; with no logger the call always proceeds.
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    this.mReceiver.onMoveToForeground();
                }
            } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onMoveToBackground", 1))) {
                this.mReceiver.onMoveToBackground();
            }
        }
    }
}
