/*
 * Routes a launch to WebSchemeRedirect without showing a layout. The target comes from the
 * intent's data URI or, if that is absent, from the Push_Url or url extra, and the activity
 * finishes right after in either case.
 */
package com.pelratec.customer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelratec.common.util.L;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.push.WebSchemeRedirect;

public class BlankActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        CustomerApplication application = (CustomerApplication) getApplication();
        Uri uri = getIntent().getData();
        if (uri == null) {
            if (bundle != null) {
                // 解析push消息
                String url = bundle.getString("Push_Url");
                // Push_Url wins; url is read only when Push_Url is missing or empty.
                if (TextUtils.isEmpty(url))
                    url = bundle.getString("url");
                if (!TextUtils.isEmpty(url))
                    uri = Uri.parse(url);
            }
        }

        L.e("black url" + uri);
        if (uri != null) {
            WebSchemeRedirect.handleWebClick(this, uri, bundle, true);
            BlankActivity.this.finish();
            // Only the redirect path removes this activity from the application; the branch with
            // no URI just finishes.
            application.removeActivity(BlankActivity.this);
        } else {
            BlankActivity.this.finish();
        }
    }
}
