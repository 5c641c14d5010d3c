/*
 * Marker interface with no members; because it extends NoProguard, implementing it also marks a
 * type as NoProguard.
 */
package com.pelratec.common.interfaces;

public interface JsonInterface extends NoProguard {

}
