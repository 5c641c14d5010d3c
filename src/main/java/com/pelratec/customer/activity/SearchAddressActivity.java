/*
 * Address search screen. Typed text is searched in a SearchAddressSuggestListView, scoped to the
 * current city. The launching bundle supplies key, url and params, which are handed to the list
 * unchanged. Query changes are throttled so that immediate searches run at most once per 300 ms,
 * and a delayed runnable catches later changes. A Baidu LocationClient with a LocationReceiver
 * listener is built in initData and stopped and unregistered in onDestroy. requestSuggestions
 * posts a latitude and longitude to the address API with AddressCallback.
 */
package com.pelratec.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.Address;
import com.pelratec.customer.widget.SearchAddressSuggestListView;

import java.util.HashMap;

public class SearchAddressActivity extends BaseActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {

    TextView hintView;
    LinearLayout searchLayout;
    /**
     * Only city_name is set here. It scopes every search and defaults to 北京 when the app config
     * has no city.
     */
    Address currentAddress = new Address();
    LocationClient locationClient;
    SearchView searchView;
    private SearchAddressSuggestListView suggestListView;
    private String action;
    private String url;
    private HashMap<String, String> params;
    private LoadingLayout loadingLayout;
    private BDLocationListener locationListener;
    /**
     * Epoch milliseconds of the last immediate search. It starts at 0, so the first non-empty
     * change always searches at once.
     */
    private long lastQueryTime;
    /**
     * Created once per activity, so removeCallbacks in onQueryTextChange cancels the same pending
     * instance that postDelayed queued.
     */
    private Runnable suggestSearchRunnable = new SuggestSearchRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is created in initData; the null check covers an activity destroyed
        // before that ran.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            action = bundle.getString("key");
            url = bundle.getString("url");
            // A missing bundle leaves action, url and params null, and those nulls are passed to
            // the list as they are.
            params = (HashMap<String, String>) bundle.getSerializable("params");
        }

        initLocationClient();
    }

    @Override
    protected void initView() {
        super.initView();
        TextView back = (TextView) findViewById(R.id.btn_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("地址搜索");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackClickListener(this));
        suggestListView = (SearchAddressSuggestListView) findViewById(R.id.listview);
        suggestListView.setAction(action);
        suggestListView.setUrl(url);
        suggestListView.setParams(params);
        searchView = (SearchView) findViewById(R.id.searchview);
        searchView.setQueryHint(getString(R.string.searchview_hint));
        searchView.onActionViewExpanded();
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        hintView = (TextView) findViewById(R.id.tv_hint);
        loadingLayout = (LoadingLayout) findViewById(R.id
                .loading_layout);
        loadingLayout.stopLoading();
        suggestListView.setLoadingLayout(loadingLayout);

        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setFocusable(true);
        // The view is expanded, de-iconified and focused at once, so the user can type without
        // tapping it first.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        String cityName = CustomerApplication.appConfig.getCity();
        if (TextUtils.isEmpty(cityName)) {
            currentAddress.city_name = "北京";
        } else {
            currentAddress.city_name = cityName;
        }
    }


    @Override
    protected void initOther() {
        super.initOther();
        searchLayout.setOnClickListener(new LocateClickListener(this));
    }

    @Override
    public boolean onClose() {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submitted query hides the list instead of searching. Returning false leaves
        // SearchView's own submit handling in place.
        if (!TextUtils.isEmpty(query)) {
            suggestListView.setVisibility(View.VISIBLE);
            suggestListView.search(query, currentAddress.city_name);
        } else {
            suggestListView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Any pending delayed search is cancelled first, so only the latest text can still be
        // searched later.
        suggestListView.removeCallbacks(suggestSearchRunnable);
        if (!TextUtils.isEmpty(newText)) {
            long now = System.currentTimeMillis();
            // Example: a search at 1000 ms and a change at 1200 ms gives 200, which is not over
            // 300, so that change is deferred. A change at 1301 ms gives 301 and searches at once.
            // lastQueryTime moves only on immediate searches.
            if (now - lastQueryTime > 300) {
                suggestListView.setVisibility(View.VISIBLE);
                suggestListView.search(newText, currentAddress.city_name);
                lastQueryTime = now;
            } else {
                // A change within 300 ms of the last search is searched 300 ms later, unless
                // another change comes first.
                suggestListView.postDelayed(suggestSearchRunnable, 300);
            }
        } else {
            // Clearing the text hides the list; the pending search was already cancelled above.
            suggestListView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the locate row whenever the screen returns to the foreground.
        searchLayout.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always closes the screen directly, and returning true consumes the key.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    final void requestSuggestions(String lat, String lng) {
        String api = ApiUrls.getAddressUrl();
        // The request is tagged with this activity. Coordinates are sent as strings and the
        // response goes to AddressCallback.
        OkHttpUtils
                .post(api)
                .tag(SearchAddressActivity.this)
                .params("lat", lat)
                .params("lng", lng)
                .execute(new AddressCallback(this));
    }

    final void closeActivity() {
        finish();
    }

    private void initLocationClient() {
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationReceiver(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // The options ask for high-accuracy fixes in bd09ll coordinates with address and
        // device-direction data. The listener is registered before the options are set, and
        // nothing here starts the client.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(100);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
    }
}
