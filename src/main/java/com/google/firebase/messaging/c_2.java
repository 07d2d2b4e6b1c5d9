/*
 * A writer whose a method always throws the error that LogUtils.asError builds from obj.
 */
package com.google.firebase.messaging;

import encoding.FieldKey;
import encoding.ObjectWriter;

import logging.LogUtils;

public final class c_2
        implements ObjectWriter {
    public static final c_2 a = new c_2();

    static {
        FieldKey.of("messagingClientEventExtension");
    }

    @Override
    public final void a(Object obj, Object obj2) {
        throw LogUtils.asError(obj);
    }
}
