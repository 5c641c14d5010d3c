/*
 * Pairs a service id with num, the int count for that service.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class EnsureCell implements JsonInterface {

    /**
     * service_id : 361
     * num : 1
     */

    public String service_id;
    public int num;
}
