/*
 * Bundles an address, a banner block and an IndexQuick block in private fields with plain getters
 * and setters. Nothing is set at construction, so each getter returns null until its setter has
 * run.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonCacheInterface;

public class IndexHeaderData implements JsonCacheInterface {
    private Address mAddress;
    private IndexBanner mIndexBanner;
    private IndexQuick mIndexQuick;

    public Address getAddress() {
        return mAddress;
    }

    public IndexBanner getIndexBanner() {
        return mIndexBanner;
    }

    public IndexQuick getIndexQuick() {
        return mIndexQuick;
    }

    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
    }

    public void setIndexBanner(IndexBanner mIndexBanner) {
        this.mIndexBanner = mIndexBanner;
    }

    public void setIndexQuick(IndexQuick mIndexQuick) {
        this.mIndexQuick = mIndexQuick;
    }
}
