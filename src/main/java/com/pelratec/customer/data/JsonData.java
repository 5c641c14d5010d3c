/*
 * Empty class with no fields that only implements JsonInterface.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class JsonData implements JsonInterface {
}
