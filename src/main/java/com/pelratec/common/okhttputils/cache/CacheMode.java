/*
 * Declares the only cache mode, under which responses are never cached.
 */
package com.pelratec.common.okhttputils.cache;

/**
 * How responses are cached. Nothing is cached, so every callback is told isFromCache == false.
 */
public enum CacheMode {
    NO_CACHE
}
