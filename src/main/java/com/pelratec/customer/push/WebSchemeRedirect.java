/*
 * Routes a Uri to an app screen. The static block registers every UriDefine except NONE in one
 * UriMatcher, keyed by authority and slash-stripped path, with the constant's ordinal as code.
 * handleWebClick matches the uri, maps the code back to its UriDefine, copies the route's query
 * parameters into the params bundle and starts the target through open. An unmatched uri may fall
 * back to WebViewActivity, and the boolean result says whether anything handled it.
 */
package com.pelratec.customer.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.NoProguard;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.activity.CategoryActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.activity.ProductAvtivty;
import com.pelratec.customer.activity.ProductDetailAvtivty;
import com.pelratec.customer.activity.WebViewActivity;
import com.pelratec.customer.fragment.HomeFragment;
import com.pelratec.customer.order.OrderListActivity;
import com.pelratec.customer.shoppcart.OrderEnsureListActivity;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebSchemeRedirect implements NoProguard {
	
    private static final String OPENURL_AUTHORITY = "app.example";
    private static final UriMatcher URI_MATCHER;
    private static final Pattern ID_PATTERN = Pattern.compile("/(\\d+)");

    static {
        // With NO_MATCH as the root code, match returns -1 for any unregistered uri, which
        // handleWebClick turns into NONE.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        for (UriDefine ud : UriDefine.values()) {
            if (ud != UriDefine.NONE) {
                addURICompatible(ud.authority, ud.path, ud.ordinal());
            }
        }
    }
    
    private WebSchemeRedirect() {
    }
    
    private static void addURICompatible(String authority, @Nullable String path, int which) {
        // UriMatcher takes paths without a leading slash, so "/order/list/" is registered as
        // "order/list/". A null path is passed through unchanged.
        if (path != null && path.charAt(0) == '/') {
            path = path.substring(1);
        }

        URI_MATCHER.addURI(authority, path, which);
    }
    
    private static String getIdFromPath(@NonNull Uri uri) {
        final String path = uri.getPath();
        final Matcher matcher = ID_PATTERN.matcher(path);

        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
    
    /**
     * @param allowWebView 是否允许使用webView 打开
     */
    public static boolean handleWebClick(@NonNull Activity activity, @NonNull Uri uri, @Nullable Bundle parmas, boolean allowWebView){
    	// A caller-supplied bundle is written into directly, so its own keys, such as
    	// REQUEST_CODE, reach open along with the routing values.
    	if (parmas == null) {
            parmas = new Bundle();
        }
    	// Every route that passes parmas gets the full uri as "appqs" and fromOutSide=true. The
    	// cart and order-list routes pass null instead.
    	parmas.putString("appqs", uri.toString());
    	parmas.putBoolean("fromOutSide", true);
    	Intent intent = new Intent();
        intent.setData(uri);
        CustomerApplication app = (CustomerApplication)CustomerApplication.getInstance();
        boolean handled = false;
        
        int matchId = URI_MATCHER.match(uri);
        UriDefine define; 
        // The range check keeps values()[matchId] in bounds, and -1 from NO_MATCH becomes NONE.
        // For example, authority app.example with path /order/list/ yields code 7, the ordinal of
        // ORDER_LIST.
        if(matchId >= 0 && matchId < UriDefine.values().length){
        	define = UriDefine.values()[matchId];
        } else {
        	define = UriDefine.NONE;
        }
        switch(define){
	        case HOME:
				// This starts no activity; it only switches the page held by the application
				// object, yet still reports the uri as handled.
				app.selectPage(HomeFragment.Page.COLLECT);
	        	handled = true;
	        	break;
	        case PRODUCT_DETAIL:
	        	// Absent query parameters come back null, so the bundle may carry null values for
	        	// any of these four keys.
	        	String categoryId = uri.getQueryParameter("category_id");
	        	String serviceTypeID = uri.getQueryParameter("service_type_id");
	        	String serviceId = uri.getQueryParameter("service_id");
	        	String itemId = uri.getQueryParameter("item_id");
	        	
	        	parmas.putString("category_id", categoryId);
	        	parmas.putString("service_type_id", serviceTypeID);
	        	parmas.putString("service_id", serviceId);
	        	parmas.putString("item_id", itemId);
	        	open(activity, ProductDetailAvtivty.class, false, parmas);
	        	//商品
	        	handled = true;
	        	break;
	        case SERVICE_CATEGORY:{
	        	String serviceType = uri.getQueryParameter("service_type");
	        	String serviceCategoryId = uri.getQueryParameter("category_id");
	        	parmas.putString("service_type", serviceType);
	        	parmas.putString("category_id", serviceCategoryId);
	        	open(activity, CategoryActivity.class, false, parmas);
	            handled = true;
	        	break;
	        }
	        case PRODUCT_CATEGORY:{
	        	String productCategoryId = uri.getQueryParameter("category_id");
	        	String attrbuteId = uri.getQueryParameter("attr_id");
	        	parmas.putString("category_id", productCategoryId);
	        	parmas.putString("attr_id", attrbuteId);
	        	open(activity, ProductAvtivty.class, false, parmas);
	        	
	        	handled = true;
	        	break;
	        }
	        case QUICK_ORDER:
	        	//一键下单
	        	if(CustomerApplication.appConfig.isLoggedIn()){
	        		parmas.putBoolean("is_quick_order", true);
	        		open(activity, OrderEnsureListActivity.class, false, parmas);
	        		handled = true;
	        	} else {
	        		IntentUtil.redirect(activity, LoginActivity.class, false, null);
	        		handled = true;
	        	}
	        	break;
	        case SHOPPONGCART:
	        	open(activity, ShoppingCartActivity.class, false, null);
	        	handled = true;
	        	break;
	        case ORDER_LIST:
	        	open(activity, OrderListActivity.class, false, null);
	        	handled = true;
	        	break;
	        default:
	        	//无匹配页面时
	        	if(allowWebView){
	            	//将url 传送webView进行
	            	try {
	        			String url = uri.toString();
	        			// The URL object is built only to check the string. A scheme that
	        			// java.net.URL does not recognise throws MalformedURLException, and the
	        			// method returns false without opening anything.
	        			URL targetUrl = new URL(url);
	        			parmas.putString("url", url);
	        			open(activity, WebViewActivity.class, false, parmas);
	        			handled = true;
	        		} catch (MalformedURLException e) {
	        			e.printStackTrace();
	        			handled = false;
	        		}
	            } else {
	    			handled = false;
	    		}
	        	break;
        }
        
        return handled;
    }
    
    /**
     * A bundle holding REQUEST_CODE starts the target for a result with that code. Otherwise,
     * including for a null bundle, it is a plain start.
     */
    private static void open(Context context, Class<?> target, boolean finishSelf, Bundle bundle) {
        // check if request for result
        if (bundle != null && bundle.containsKey("REQUEST_CODE")) {
            int requestCode = bundle.getInt("REQUEST_CODE");
            IntentUtil.redirectForResult(context, target, finishSelf, bundle,
                    requestCode);
        } else { // normal open
            IntentUtil.redirect(context, target, finishSelf, bundle);
        }
    }
}
