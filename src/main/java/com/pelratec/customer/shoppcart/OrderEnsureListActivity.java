/*
 * Runs the order confirmation screen: a DataListLayout list fed by OrderEnsureAdapter, with a
 * footer holding workers, start time, address, contact, remark and image fields. initData reads
 * the "is_quick_order" flag and, for non-quick orders, puts the "params" extra under "cart" in
 * requestParams, which initView hands to the adapter. showOrderHeader copies the adapter's header
 * into the footer views. fillOrderHeader writes the edited values back into that same header
 * object, and Address events from EventBus replace its address. Picked images live in
 * selectedImages, which the picker and preview activities refresh through onActivityResult. A
 * local "action_pay_end" receiver is registered in onCreate and removed in onDestroy.
 */
package com.pelratec.customer.shoppcart;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;
import com.pelratec.common.ui.imagepicker.ui.ImageGridActivity;
import com.pelratec.common.ui.imagepicker.ui.ImagePreviewDelActivity;
import com.pelratec.common.ui.pickerview.TimePickerView;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.SearchAddressActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.Address;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.Ensure.OrderEnsureHeader;
import com.pelratec.customer.util.ToastUtil;
import com.pelratec.customer.util.VerifyUtil;
import com.pelratec.customer.widget.DataListLayout;
import com.pelratec.customer.widget.imagepicker.ImageGridLayoutManager;
import com.pelratec.customer.widget.imagepicker.ImageItemClickListener;
import com.pelratec.customer.widget.imagepicker.ImagePickerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to clicks on the address and start-time labels of the footer, and to taps on the image
 * grid through ImageItemClickListener.
 */
public class OrderEnsureListActivity extends BaseActivity implements View.OnClickListener,
        ImageItemClickListener {
    private DataListLayout dataListLayout;
    OrderEnsureAdapter adapter;
    List<CellData> cellList = new ArrayList<CellData>();
    LinearLayout hiddenLayout;
    EditText remarkEdit;
    TextView timeLabelView;
    private View footerView;
    private TextView workersView;
    private EditText addressDetailEdit;
    private EditText linkmanEdit;
    private EditText mobileEdit;
    private TextView amountView;
    private TextView submitView;
    /**
     * Filled once in initData and passed to the adapter in initView, so it must be complete before
     * initView runs.
     */
    private RequestParams requestParams = new RequestParams();
    private String params;
    private TextView addressView;
    private Address address = new Address();
    ProgressDialog progressDialog;
    private BroadcastReceiver payReceiver;
    private boolean isQuickOrder;
    Context context;
    private TimePickerView timePicker;
    private final int ensureType = 208;

    /**
     * Maximum number of images; it goes both to the grid adapter and to the shared ImagePicker
     * instance, so the two limits agree.
     */
    private int selectLimit = 6;
    private ImagePickerAdapter imageAdapter;
    /**
     * The adapter receives this list at setup; the picker result later swaps in a new list object
     * and passes it back through setItems.
     */
    ArrayList<ImageItem> selectedImages;
    ArrayList<String> imagePaths = new ArrayList<String>();

    // Clears the hint while the field has focus and restores it afterwards
    void toggleHint(View view, boolean clear) {
        // Calls must pair: a clear=true call saves the hint in the view's tag, and a later
        // clear=false call reads it back, so the view must be an EditText that has a hint.
        EditText editText = (EditText) view;
        if (clear) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }

    private void setupFooter(ListView listView) {
        // Inflated with the list as parent but not attached, so it gets list layout params while
        // initView adds it through addFooterView; this must run before that call and before
        // initOther wires submitView.
        footerView = LayoutInflater.from(context).inflate(R.layout.customer_footer_order_ensure, listView, false);
        workersView = (TextView) footerView.findViewById(R.id.customer_info_workers);
        timeLabelView = (TextView) footerView.findViewById(R.id.customer_info_start_time_label);
        // Built here so timePicker exists before the time label can be clicked.
        initTimePicker();
        timeLabelView.setOnClickListener(this);
        addressView = (TextView) footerView.findViewById(R.id.customer_info_address);
        addressView.setOnClickListener(this);
        addressDetailEdit = (EditText) footerView.findViewById(R.id.customer_info_address_detail);
        linkmanEdit = (EditText) footerView.findViewById(R.id.customer_linkman_input);
        mobileEdit = (EditText) footerView.findViewById(R.id.customer_mobile_input);
        RecyclerView gridView = (RecyclerView) footerView.findViewById(R.id.refund_list);
        remarkEdit = (EditText) footerView.findViewById(R.id.customer_info_remark);
        submitView = (TextView) footerView.findViewById(R.id.customer_ensure);
        amountView = (TextView) footerView.findViewById(R.id.order_amount_all_price);
        hiddenLayout = (LinearLayout) footerView.findViewById(R.id.order_amount_common);
        submitView.setText(R.string.customer_submit);
        // INVISIBLE rather than GONE keeps the amount row's space in the footer layout.
        hiddenLayout.setVisibility(View.INVISIBLE);
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, selectLimit);
        imageAdapter.setOnItemClickListener(this);
        // Sets the limit on the singleton picker; onItemClick sets it again before each opening of
        // the grid.
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        // Three columns per row; with the limit of 6, a full selection fills two rows.
        gridView.setLayoutManager(new ImageGridLayoutManager(this, 3));
        gridView.setHasFixedSize(true);
        gridView.setAdapter(imageAdapter);

        addressDetailEdit.setOnFocusChangeListener(new OrderEnsureAddressFocusListener(this));
        linkmanEdit.setOnFocusChangeListener(new OrderEnsureLinkmanFocusListener(this));
        mobileEdit.setOnFocusChangeListener(new OrderEnsureMobileFocusListener(this));
    }

    void submitOrder(String orderStr) {
        // Posts the serialized order as the single "order" parameter to the create-order URL, with
        // OrderEnsureResultCallback receiving the response.
        requestWithDialog(ApiUrls.getCreateOrderUrl(), new RequestParams("order", orderStr),
                this, false, new OrderEnsureResultCallback(this));
    }

    private void initTitleBar() {
        View closeButton = findViewById(R.id.title_close);
        closeButton.setVisibility(View.VISIBLE);
        // The title bar's close button is hidden by default in the layout and shown only here.
        closeButton.setOnClickListener(new OrderEnsureCloseListener(this));
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("确认订单");
    }

    private void initProgressDialog() {
        // Created once during initView; this class only configures the dialog and does not show
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.customer_creating_order));
    }

    final boolean isAddressFilled() {
        // Both the short address from the picker and the typed detail must be non-empty; a picked
        // address with a blank detail field gives false.
        String addrName = addressView.getText().toString();
        String addrDetail = addressDetailEdit.getText().toString();
        return !TextUtils.isEmpty(addrName) && !TextUtils.isEmpty(addrDetail);
    }

    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HUOR);
        // Opens on the current date and hour, with cyclic wheels; the chosen time goes to
        // OrderEnsureTimeListener.
        timePicker.setTime(new Date());
        timePicker.setCyclic(true);
        timePicker.setCancelable(true);
        timePicker.setIsShowdefault(true);
        timePicker.setOnTimeSelectListener(new OrderEnsureTimeListener(this));
    }

    final boolean validateInput() {
        // Checks run in order: contact name, empty mobile, then VerifyUtil.verifyPhoneNum's
        // result; the first check that hits shows one toast and the method returns false.
        boolean valid = false;
        String linkman = linkmanEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(linkman)) {
            ToastUtil.show(this, getString(R.string.customer_linkman_hint));
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.customer_mobile_empty_tip));
        } else if (VerifyUtil.verifyPhoneNum(mobile)) {
            ToastUtil.show(this, getString(R.string.customer_mobile_hint));
        } else {
            valid = true;
        }
        return valid;
    }

    final void fillOrderHeader() {
        // Changes the adapter's header object in place rather than a copy, so later reads of
        // adapter.getHeader() see these values.
        OrderEnsureHeader orderHeader = adapter.getHeader();
        String detailAddress = addressDetailEdit.getText().toString();
        String linkman = linkmanEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        orderHeader.mobile = mobile;
        orderHeader.linkman = linkman;
        // When no address has been picked, a fresh Address holds only address_detail, with every
        // other field left at its default.
        if (orderHeader.address_info == null) {
            orderHeader.address_info = new Address();
        }
        orderHeader.address_info.address_detail = detailAddress;
    }

    public void onLoadFailed(int statusCode) {
        switch (statusCode) {

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 opens the picker grid with the current selection (request 100); any other
        // position opens the delete-preview at that index (request 101).
        switch (position) {
            case -1:
                ImagePicker.getInstance().setSelectLimit(selectLimit);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("extra_has_select_images",
                        selectedImages);
                startActivityForResult(intent, 100);
                break;
            default:
                Intent previewIntent = new Intent(this, ImagePreviewDelActivity.class);
                previewIntent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getItems());
                previewIntent.putExtra("selected_image_position", position);
                startActivityForResult(previewIntent, 101);
                break;
        }
    }

    public void showOrderHeader(@NonNull OrderEnsureHeader data) {
        // Contact fields are overwritten with the header's values, so this replaces anything
        // already typed.
        workersView.setText(data.workers);
        timeLabelView.setText(data.time_label);
        linkmanEdit.setText(data.linkman);
        mobileEdit.setText(data.mobile);
        // Prefixes U+FFE5, the fullwidth currency sign, so an amount of "120" shows as "￥120".
        amountView.setText("\uffe5" + data.amount);
        Address addressInfo = data.address_info;
        // With no address_info, the two address views keep their current text.
        if (addressInfo != null) {
            addressView.setText(addressInfo.address);
            addressDetailEdit.setText(addressInfo.address_detail);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A quick order never reads "params", so requestParams stays empty and the adapter gets no
        // cart.
        isQuickOrder = getIntent().getBooleanExtra("is_quick_order", false);
        if (!isQuickOrder) {
            params = getIntent().getStringExtra("params");
            requestParams.put("cart", params);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        dataListLayout = (DataListLayout) findViewById(R.id.data_list_layout);
        // Builds the divider from the color resource.
        ColorDrawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.divider));
        ListView listView = (ListView) dataListLayout.getListView();
        listView.setDivider(dividerDrawable);
        listView.setSelector(R.drawable.shape_trans);
        // The footer must exist before addFooterView, and it is added before setAdapter.
        setupFooter(listView);
        listView.addFooterView(footerView);
        adapter = new OrderEnsureAdapter(this, context, requestParams);
        dataListLayout.setAdapter(adapter);
        // Pull-to-refresh is off and content shows at once; the adapter drives its own loading.
        dataListLayout.setRefreshEnabled(false);
        dataListLayout.showContent();
        initProgressDialog();
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Registration lets onEventMainThread receive Address posts; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        submitView.setOnClickListener(new OrderEnsureSubmitListener(this));
    }

    public void registerPayEndReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts inside this app arrive, such as the
        // "action_pay_end" sent by OrderPayActivity.notifyPayEnd.
        payReceiver = new OrderEnsureFinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_end");
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 must pair with request 100 (grid) and 1005 with request 101 (preview); other
        // pairs and null data are ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The grid returns the full new selection, so the reference is replaced outright.
                selectedImages = images;
                imageAdapter.setItems(selectedImages);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // The preview returns the list left after deletions; its items are copied into the
                // existing list object.
                selectedImages.clear();
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_info_address:
                // The address search screen receives this class's name under "key".
                Bundle data = new Bundle();
                data.putString("key", getClass().getName());
                IntentUtil.redirect(this, SearchAddressActivity.class, false, data);
                break;
            case R.id.customer_info_start_time_label:
                timePicker.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before setContentView because setupFooter inflates with this context and initView
        // passes it to the adapter.
        context = this;
        setContentView(R.layout.activity_order_ensure_list);
        // Registered here and paired with the unregister in onDestroy, so the receiver is active
        // for the whole life of the activity.
        registerPayEndReceiver();
    }

    @Override
    protected void onDestroy() {
        // Both registrations are removed here, mirroring onCreate and initOther.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Address address) {
        if (address != null) {
            // Replaces the whole header address, so address_detail now comes from the event's
            // Address until fillOrderHeader overwrites it; the detail field's text is not changed.
            adapter.getHeader().address_info = address;
            String shortAddress = address.address;
            addressView.setText(shortAddress);
        }
    }

    /**
     * Plain public fields named after the JSON keys, marked as JsonInterface for conversion to and
     * from JSON.
     */
    public static class OrderCreate implements JsonInterface {
        public String workers;
        public String time_value;
        public String time_label;
        public Address address_info;
        public String linkman;
        public String mobile;
        public String remark;
        public List<CellData> items;
        public List<String> imgs;
    }
}
