package com.pelratec.customer;

public final class R$raw {
    /**
     * The only raw resource, so its entry index is 0 under type 0x05.
     */
    public static final int keep=0x7f050000;
  }
