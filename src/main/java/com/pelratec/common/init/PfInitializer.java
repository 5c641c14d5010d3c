/*
 * Constructing this object initializes the PfUtil singleton with the given context and root
 * directory; the object itself keeps no state.
 */
package com.pelratec.common.init;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelratec.common.util.PfUtil;

public class PfInitializer {


    public PfInitializer(@NonNull final Context context, final String rootDir){

        PfUtil.getInstance().init(context, rootDir);
    }
}
