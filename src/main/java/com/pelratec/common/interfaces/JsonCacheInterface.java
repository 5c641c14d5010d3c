package com.pelratec.common.interfaces;

import java.io.Serializable;

/**
 *
 *  JSON data interface that can be serialized for caching
 */
public interface JsonCacheInterface extends JsonInterface, Serializable {
}
