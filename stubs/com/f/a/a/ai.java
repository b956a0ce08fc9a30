package com.f.a.a;

/**
 * Stand-in for the analytics SDK's id-tracking record (the SDK is served by no registry): the device
 * id not yet delivered to the server, or null.
 */
public class ai {
    public final String a;

    public ai(String id) {
        a = id;
    }
}
