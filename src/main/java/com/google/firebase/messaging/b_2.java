/*
 * Provides a single shared writer, a, that writes an EventWrapper's event field under the key b.
 * That key is named "messagingClientEvent" and carries field tag 1.
 */
package com.google.firebase.messaging;

import encoding.FieldKey;
import encoding.ObjectWriter;
import encoding.WriteContext;

import java.io.IOException;
import java.util.HashMap;

import maps.MapUtils;

import messagingevents.EventWrapper;

import protofields.FieldTag;
import protofields.FieldTagImpl;

public final class b_2
        implements ObjectWriter {
    public static final b_2 a = new b_2();
    public static final FieldKey b;

    static {
        // Attaches a FieldTagImpl with tag 1 to the key as its only property.
        HashMap map = MapUtils.hashMapOf(FieldTag.class, new FieldTagImpl(1));
        b = new FieldKey("messagingClientEvent", MapUtils.unmodifiable(map));
    }

    @Override
    public final void a(Object obj, Object obj2)
            throws IOException {
        // An argument of any other type fails here with a ClassCastException.
        EventWrapper extension = (EventWrapper) obj;
        WriteContext writer = (WriteContext) obj2;

        writer.write(b, extension.event);
    }
}
