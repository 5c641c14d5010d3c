/*
 * A ListView that shows address suggestions for a keyword and city, backed by an
 * AddressSearchAdapter in SUGGEST mode over the view's own addresses list. search starts the
 * loading layout, posts keyword and city_name to the suggestion URL, and hands the response to
 * SuggestResultCallback along with a reference to this view. Each request carries a fixed tag, so
 * detaching the view from its window cancels any request still pending. The remaining setters
 * forward their values to the adapter when it exists.
 */
package com.pelratec.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.customer.adapter.AddressSearchAdapter;
import com.pelratec.customer.adapter.AddressSearchAdapter.SearchListMode;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.Address;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAddressSuggestListView extends ListView {


    AddressSearchAdapter adapter ;
    LoadingLayout loadingLayout;


    /**
     * Initialized at declaration and passed to the adapter in each constructor, so the view and
     * the adapter hold the same list instance.
     */
    ArrayList<Address> addresses = new ArrayList<Address>();

    public SearchAddressSuggestListView(Context context) {
        super(context);

        adapter= new AddressSearchAdapter(getContext() , addresses , SearchListMode.SUGGEST);

        this.setAdapter(adapter);

    }

    public SearchAddressSuggestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter= new AddressSearchAdapter(getContext() , addresses , SearchListMode.SUGGEST);
        this.setAdapter(adapter);
    }

    public SearchAddressSuggestListView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);

        adapter= new AddressSearchAdapter(getContext() , addresses ,SearchListMode.SUGGEST);
        this.setAdapter(adapter);
    }

    private void loadSuggestions(String keyword,String city_name) {

        // loadingLayout is used without a null check, so setLoadingLayout must be called before
        // search.
        loadingLayout.startLoading();
        String url = ApiUrls.getAddressSuggestionUrl();

        // This tag must match the string cancelled in onDetachedFromWindow, or detaching leaves
        // the request running.
        OkHttpUtils.post(url).tag("SearchAddressSuggestListView")
                .addParams("keyword", keyword)
                .addParams("city_name",city_name)
                .execute(new SuggestResultCallback(this));
    }


    public void search(String keyword,String city_name){
        loadSuggestions(keyword,city_name);
    }



    public AddressSearchAdapter getHotSearchAdapter(){
        return adapter;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OkHttpUtils.getInstance().cancelTag("SearchAddressSuggestListView");
    }

    public void setAction(String action){
       if (adapter!=null) adapter.setKeyword(action);
    }

    public void setLoadingLayout(LoadingLayout loadingLayout){
        this.loadingLayout = loadingLayout;
    }

    public void setParams(HashMap<String, String> params){
       if (adapter!=null) adapter.setFilters(params);
    }

    public void setUrl(String url){
        if (adapter!=null) adapter.setCityName(url);
    }
}
