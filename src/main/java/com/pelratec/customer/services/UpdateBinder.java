/*
 * Binder returned to bound clients; it holds the UpdateService that created it.
 */
package com.pelratec.customer.services;

import android.os.Binder;

public class UpdateBinder extends Binder { 
	
	final UpdateService service;
	
	public UpdateBinder(UpdateService service) {
		this.service = service;
	}
}
