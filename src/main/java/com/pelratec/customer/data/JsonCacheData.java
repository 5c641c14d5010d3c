/*
 * Empty class with no fields that only implements JsonCacheInterface.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonCacheInterface;

public class JsonCacheData implements JsonCacheInterface {
}
