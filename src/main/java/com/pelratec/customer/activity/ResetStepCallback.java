/*
 * Moves the reset flow to its next step after the first form succeeds. On status 200 it switches
 * the tab state, hides the form and adds a fragment into the fragment container with a slide-in
 * animation. resetType 1 selects ResetPasswordFragment with reset_password_token. Any other value
 * selects ForgetPasswordFragment with reset_mobile_token. Both receive their token under the same
 * "token" argument key.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.R;
import com.pelratec.customer.fragment.ForgetPasswordFragment;
import com.pelratec.customer.fragment.ResetPasswordFragment;

import org.json.JSONObject;

class ResetStepCallback extends DefaultRequestCallback {
    final ResetActivity activity;

    ResetStepCallback(ResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        super.onSuccess(json, status);
        if (status == 200) {
            // Runs for both branches, before the form is hidden.
            activity.switchTab(false);
            // Only 1 selects the ResetPasswordFragment path; 0, 2 or any other value falls to the
            // else branch.
            if (activity.resetType == 1) {
                String token = json.optString("reset_password_token");
                activity.formLayout.setVisibility(View.GONE);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Custom animations must be set before add for the transaction to use them.
                transaction.setCustomAnimations(R.anim.in_from_right,
                        R.anim.out_to_left);
                ResetPasswordFragment fragment = new ResetPasswordFragment();
                Bundle args = new Bundle();
                args.putString("token", token);
                fragment.setArguments(args);
                // add places the fragment over the container rather than replacing what is there;
                // the hidden formLayout keeps the old form out of view.
                transaction.add(R.id.fragment_container, fragment)
                        .commit();


            } else {
                // A missing key yields an empty token string, which is passed on as is.
                String token = json.optString("reset_mobile_token");
                activity.formLayout.setVisibility(View.GONE);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.in_from_right,
                        R.anim.out_to_left);
                ForgetPasswordFragment fragment = new ForgetPasswordFragment();
                Bundle args = new Bundle();
                args.putString("token", token);
                fragment.setArguments(args);
                transaction.add(R.id.fragment_container, fragment)
                        .commit();
            }
        }
    }
}
