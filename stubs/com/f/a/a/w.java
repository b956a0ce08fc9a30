package com.f.a.a;

/**
 * Stand-in for the analytics SDK's config observer (the SDK is served by no registry): z hands one
 * to {@link g}; nothing in the project calls it.
 */
public interface w {
}
