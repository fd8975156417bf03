/*
 * Binder holding the CoreService it was created with.
 */
package com.midario.framework;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final CoreService service;

    public ServiceBinder(CoreService service) {
        this.service = service;
    }

}
