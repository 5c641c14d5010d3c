/*
 * Shows one text page, chosen by an int type passed in the launch Bundle: about, help or Q&A. open
 * packs the type under KEY_TYPE and initData reads it back. initView wires the back button, binds
 * the content view to the LoadingLayout and starts its loading state. bindListeners then sets the
 * title and posts to the URL for that type, with AboutCallback receiving the reply.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;

public class AboutActivity extends BaseActivity {
    /**
     * Values for the type extra; any other int matches no case in the switch in bindListeners.
     */
    public final static int TYPE_ABOUT = 1;
    public final static int TYPE_HELP = 2;
    public final static int TYPE_QA = 3;

    private static final String KEY_TYPE = "typ";

    private TextView titleView;
    private int type;
    TextView contentTitle;
    TextView contentText;
    LoadingLayout loadingLayout;


    /**
     * Starts this screen with the given type; the value is not checked here, so bindListeners
     * decides what an unknown type shows.
     */
    public static void open(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        IntentUtil.redirect(context, AboutActivity.class, false, bundle);
    }

    private void loadContent(String url) {
        OkHttpUtils
                .post(url)
                .execute(new AboutCallback(this));
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A launch without the extra defaults to the about page.
        type = intent.getIntExtra(KEY_TYPE, TYPE_ABOUT);

    }

    @Override
    protected void initView() {
        super.initView();
        TextView backView = (TextView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);

        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new FinishClickListener(this));

        contentText = (TextView) findViewById(R.id.tv_content);
        contentTitle = (TextView) findViewById(R.id.tv_question);

        View contentItem = findViewById(R.id.tv_question_content);

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.addBindView(contentItem);
        loadingLayout.startLoading();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Relies on titleView from initView. This default covers types outside the switch: for
        // example type 7 matches no case, so the title is never set here and the help URL chosen
        // on this line is loaded.
        String url = type == TYPE_ABOUT ? ApiUrls.getAboutUrl() : ApiUrls.getHelpUrl();

        switch (type) {
            case TYPE_ABOUT:
                titleView.setText(R.string.about_me);
                url = ApiUrls.getAboutUrl();
                break;
            case TYPE_HELP:
                titleView.setText(R.string.use_help);
                url = ApiUrls.getHelpUrl();
                break;
            case TYPE_QA:
                titleView.setText(R.string.qa_title);
                url = ApiUrls.getQaListUrl();
                break;
        }

        loadContent(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
    }
}
