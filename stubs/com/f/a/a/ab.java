package com.f.a.a;

/**
 * Stand-in for the analytics SDK's upload listener (the SDK is served by no registry): told when an
 * upload was answered.
 */
public interface ab {
    void j();
}
