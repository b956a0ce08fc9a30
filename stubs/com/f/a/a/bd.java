package com.f.a.a;

import org.json.JSONException;

/**
 * Stand-in for the analytics SDK's deserializer (the SDK is served by no registry): reads a server
 * answer into an {@link al} through the given protocol.
 */
public class bd {
    private final bl.a_2 protocol;

    public bd(bl.a_2 protocol) {
        this.protocol = protocol;
    }

    public void a(al answer, byte[] data) throws JSONException {
        answer.a(protocol.a(data));
    }
}
