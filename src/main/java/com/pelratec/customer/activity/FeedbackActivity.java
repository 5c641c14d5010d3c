/*
 * Collects feedback text and a contact detail, checks that both are filled in, and submits them
 * through requestWithDialog to the feedback URL, with FeedbackResponseCallback handling the reply.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentInput;
    private EditText contactInput;
    private TextView submitButton;

    @Override
    protected void initView() {
        super.initView();
        TextView backView = (TextView)findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        TextView titleView = (TextView)findViewById(R.id.tv_title);
        // The title is set in code here, not from a string resource.
        titleView.setText("意见反馈");

        // The feedback content field uses the tv_question id.
        contentInput = (EditText)findViewById(R.id.tv_question);
        contactInput = (EditText)findViewById(R.id.tv_contact_way);
        submitButton = (TextView)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // The text is sent as typed: whitespace-only input counts as filled, because
                // TextUtils.isEmpty checks only the length.
                String content = contentInput.getText().toString();
                String contact = contactInput.getText().toString();

                // Content is checked first, so if both fields are empty only the content prompt
                // appears and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return ;
                }

                if (TextUtils.isEmpty(contact)) {
                    Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                    return ;
                }

                // The two fields are sent under the keys content and contact_way.
                RequestParams params = new RequestParams();
                params.put("content", content);
                params.put("contact_way", contact);
                requestWithDialog(ApiUrls.getFeedbackUrl(), params, this, true, new FeedbackResponseCallback(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
