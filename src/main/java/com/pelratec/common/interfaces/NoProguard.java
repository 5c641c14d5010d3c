package com.pelratec.common.interfaces;

/**
 * Marker interface with no members; implementing it needs nothing else.
 */
public interface NoProguard {
}
//many objects like Json and Http might need this interface to do the need to prevent ProGuard.
