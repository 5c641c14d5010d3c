/*
 * Contract for views that take an activity result, returning true once handled.
 */
package com.pelratec.customer;

import android.content.Intent;

public interface ActivityResultListener {
  boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
