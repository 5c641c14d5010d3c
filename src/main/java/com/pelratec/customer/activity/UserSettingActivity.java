/*
 * Shows and edits the user's profile: avatar, name, gender and birthday, plus links to recipe
 * settings and logout. The profile is requested when listeners are bound, and the screen starts
 * read-only. The first tap on the edit button only switches to edit mode; the next tap saves. A
 * save first uploads a newly picked avatar when there is one, otherwise it sends the fields at
 * once through saveUserInfo. A login-status receiver lives from onCreate to onDestroy. Both the
 * back key and the back button go through confirmExit.
 */
package com.pelratec.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.gildeTransform.GlideCircleTransform;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;
import com.pelratec.common.ui.imagepicker.ui.ImageGridActivity;
import com.pelratec.common.ui.pickerview.OptionsPickerView;
import com.pelratec.common.ui.pickerview.TimePickerView;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.UserInfoData;
import com.pelratec.customer.util.DialogUtil;
import com.pelratec.customer.util.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 个人设置
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Profile being edited. bindListeners makes it non-null, which saveUserInfo relies on when it
     * writes the typed name.
     */
    UserInfoData userInfo;
    /**
     * Package-visible, like editing and several views below, so the callback and listener classes
     * in this package can reach them.
     */
    LoadingLayout loadingLayout;
    private TextView editButton;
    /**
     * 编辑状态(true：编辑状态；false：非编辑状态)
     */
    boolean editing;
    private LinearLayout avatarRow; // 头像行
    private LinearLayout genderRow; // 性别行
    private LinearLayout birthdayRow; // 生日行
    private LinearLayout restTypeRow; // 菜谱设置
    private LinearLayout logoutRow; // 退出登录
    ImageView avatarView;
    TextView nameLabel;
    EditText nameEdit;
    TextView genderText;
    TextView birthdayText;
    /**
     * 图片选择器页面返回结果
     */
    private static final int REQUEST_CODE_PICKER_SELECT = 100;
    /**
     * 头像部分是否有改变过
     */
    private boolean avatarChanged;
    /**
     * First image returned by the picker. uploadAvatar reads its path when avatarChanged sends a
     * save down the upload path.
     */
    private ImageItem selectedImage;
    private TimePickerView birthdayPicker;
    /**
     * These flags record that a picker has been built. Once a flag is true, row taps reuse the
     * existing picker instead of building another.
     */
    private boolean birthdayPickerShown;
    private boolean genderPickerShown;
    private OptionsPickerView<String> genderPicker;
    private BroadcastReceiver loginReceiver;

    /**
     * 设置编辑状态
     *
     * @param editable 是否可编辑
     */
    final void setEditMode(boolean editable) {
        // Only the avatar, name, gender and birthday controls follow the mode; the recipe and
        // logout rows stay clickable either way.
        editButton.setText(editable ? "保存" : "修改");
        avatarRow.setEnabled(editable);
        nameEdit.setEnabled(editable);
        genderRow.setEnabled(editable);
        birthdayRow.setEnabled(editable);
    }

    /**
     * 获取用户数据
     */
    private void loadUserInfo() {
        // The reply goes to UserInfoCallback, which is given this activity to update.
        OkHttpUtils.get(ApiUrls.getUserInfoUrl())
                .execute(new UserInfoCallback(this, this, UserInfoData.class));
    }

    /**
     * 编辑/保存按钮点击处理
     */
    private void onEditButtonClick() {
        // With a new avatar only the upload starts here; saveUserInfo is not called on this path.
        if (avatarChanged) {
            // 头像修改，先上传新头像
            uploadAvatar();
        } else {
            // 提交所有需要修改的信息
            saveUserInfo();
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Sends the picked file as the img_data part to the head-image upload URL;
        // AvatarUploadListener receives the outcome.
        UploadManager.getInstance(this)
                .startUploadImg(ApiUrls.getUploadHeadImgUrl(), new File(selectedImage.path), "img_data", new AvatarUploadListener(this));
    }

    /**
     * 保存本地的用户资料数据到服务器
     */
    final void saveUserInfo() {
        // 更新用户信息
        String name = nameEdit.getText().toString();
        // The typed name is copied into userInfo first, so the params built below carry the edited
        // value.
        userInfo.setUser_name(name);

        // 保存本地的用户资料数据到服务器
        RequestParams params = new RequestParams();
        // Each field is added only when it is non-empty. Example: name empty, gender "女" and a
        // birthday set give params gender=2 and birth, plus head_img if userInfo holds one.
        if (!TextUtils.isEmpty(userInfo.getHead_img())) {
            params.put("head_img", userInfo.getHead_img());
        }
        if (!TextUtils.isEmpty(userInfo.getUser_name())) {
            params.put("user_name", userInfo.getUser_name());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            // Gender is sent as a code: "男" becomes "1" and any other non-empty value becomes "2".
            params.put("gender", userInfo.getGender().equals("男") ? "1" : "2");
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            params.put("birth", userInfo.getBirthday());
        }
        // The inherited requestWithDialog sends the params, and SettingToggleCallback receives the
        // reply.
        requestWithDialog(ApiUrls.getUpdateUserInfoUrl(), params, UserSettingActivity.this, true, new SettingToggleCallback(this));
    }

    /**
     * 退出用户设置
     * 编辑模式：提示放弃编辑，确定退出
     * 非编辑模式：直接退出
     */
    private void confirmExit() {
        // Only edit mode asks before leaving. The dialog's OK and cancel buttons get listeners
        // that hold this activity and the dialog.
        if (editing) {
            DialogUtil.CommonDialog dialog = DialogUtil.createCommonDialog(this,
                    getString(R.string.message_user_setting_back),
                    R.string.button_cancel, R.string.button_ok);
            dialog.getOkButton().setOnClickListener(new DialogConfirmListener(this, dialog));
            dialog.getOtherButton().setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 选择头像
     */
    private void pickAvatar() {
        // 只能选择一张
        ImagePicker.getInstance().setSelectLimit(1);
        // The limit of one is set on the shared ImagePicker instance before launch. The choice
        // comes back in onActivityResult under REQUEST_CODE_PICKER_SELECT.
        Intent intent = new Intent(UserSettingActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICKER_SELECT);
    }

    /**
     * 创建性别选择picker
     */
    private void createGenderPicker() {
        // GenderPickerListener is given this same list, so option indices match its entries.
        ArrayList<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");

        genderPicker = new OptionsPickerView<>(this);
        genderPicker.setPicker(genders);
        genderPicker.setCyclic(false);
        genderPicker.setTitle(getString(R.string.gender_picker_title));
        genderPicker.setCancelable(false);
        //选择后回调
        genderPicker.setOnoptionsSelectListener(new GenderPickerListener(this, genders));

        // This method is reached from onClick only while the flag is false, so the new picker is
        // shown once here. Later taps go to showGenderPicker.
        if (!genderPickerShown) {
            genderPickerShown = true;
            genderPicker.show();
        }
    }

    /**
     * 显示选择性别的OptionPicker
     */
    private void showGenderPicker() {
        // The picker is null only before the first createGenderPicker call, and onClick guards
        // against that case.
        if (genderPicker != null) {
            genderPicker.show();
        }
    }

    /**
     * 显示选择生日的timePicker
     */
    private void showBirthdayPicker() {
        if (birthdayPicker != null) {
            birthdayPicker.show();
        }
    }

    /**
     * 创建生日选择picker
     */
    private void createBirthdayPicker() {

        // A year-month-day picker that starts at today's date; unlike the gender picker, it is
        // cancelable.
        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Date date = new Date();
        birthdayPicker.setTime(date);
        birthdayPicker.setCyclic(false);
        birthdayPicker.setCancelable(true);
        birthdayPicker.setTitle(getString(R.string.birthday_picker_title));
        birthdayPicker.setIsShowdefault(false);
        //时间选择后回调
        birthdayPicker.setOnTimeSelectListener(new BirthdayPickerListener(this));

        if (!birthdayPickerShown) {
            birthdayPickerShown = true;
            birthdayPicker.show();
        }
    }

    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        // Confirming runs LogoutConfirmListener with this activity and the dialog; cancelling goes
        // to DialogCancelListener.
        DialogUtil.CommonDialog dialog = DialogUtil.createCommonDialog(this,
                getString(R.string.message_user_setting_logout),
                R.string.button_cancel, R.string.button_ok);
        dialog.getOkButton().setOnClickListener(new LogoutConfirmListener(this, dialog));
        dialog.getOtherButton().setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 退出登录
     */
    final void logout() {
        // Login data is cleared before the status broadcast goes out, and the activity closes
        // last.
        CustomerApplication.appConfig.clearLoginInfo();
        LoginActivity.sendLoginStatusBroadcast(this);
        Toast.makeText(this, R.string.toast_user_logged_out, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void initView() {
        super.initView();

        // The loading layout is bound to the setting view and put in its loading state before the
        // profile request is sent.
        View bindView = findViewById(R.id.setting_view);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.addBindView(bindView);
        loadingLayout.startLoading();

        editButton = (TextView) findViewById(R.id.btn_edit);
        avatarRow = (LinearLayout) findViewById(R.id.avatar_row);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameLabel = (TextView) findViewById(R.id.name_label);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        genderRow = (LinearLayout) findViewById(R.id.gender_row);
        genderText = (TextView) findViewById(R.id.gender_value);
        birthdayRow = (LinearLayout) findViewById(R.id.birthday_row);
        birthdayText = (TextView) findViewById(R.id.time_value);
        restTypeRow = (LinearLayout) findViewById(R.id.recipe_row);
        logoutRow = (LinearLayout) findViewById(R.id.logout_row);

        // Applies the starting read-only state, since editing starts false.
        setEditMode(editing);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // The request goes out first. Then userInfo is set to an empty object, so saveUserInfo
        // never meets null.
        loadUserInfo();
        userInfo = new UserInfoData();
    }

    @Override
    protected void initOther() {
        super.initOther();

        // This uses editButton and the rows from initView, so initView must have run first. One
        // shared onClick switches on the view id.
        findViewById(R.id.btn_left).setOnClickListener(this);
        editButton.setOnClickListener(this);
        avatarRow.setOnClickListener(this);
        // The name field is registered here, but onClick has no case for it, so its clicks do
        // nothing there.
        nameEdit.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        restTypeRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or
     * unregisterReceiver throws.
     */
    public void registerLoginReceiver() {
        // 注册广播接收者
        loginReceiver = new LoginStatusReceiver(this);
        // 创建过滤器，并指定action，使之用于接收同action的广播
        IntentFilter filter = new IntentFilter();
        // filter只用于匹配同action的广播
        filter.addAction("login_status_change");
        registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004：图片选择器返回选中的图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_PICKER_SELECT) {
            // The flag is set as soon as the picker returns items for this request, before the
            // list is checked. Only the first image is kept.
            avatarChanged = true;

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // The new avatar is only shown on screen here, cropped to a circle with the
                // default avatar as placeholder. It is uploaded on the next save.
                selectedImage = images.get(0);

                // 更新新头像图像显示
                Glide.with(this)
                        .load(Uri.fromFile(new File(selectedImage.path)))
                        .error(R.drawable.default_avatar)
                        .placeholder(R.drawable.default_avatar)
                        // 裁剪为圆形
                        .transform(new GlideCircleTransform(this))
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(avatarView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                confirmExit();
                break;
            case R.id.btn_edit:
                // The first tap switches to edit mode. A tap while editing saves, and this branch
                // leaves editing unchanged.
                if (editing) {
                    onEditButtonClick();
                } else {
                    editing = !editing;
                    setEditMode(editing);
                }
                break;
            case R.id.avatar_row:
                pickAvatar();
                break;
            case R.id.gender_row:
                // The first tap builds the picker and shows it; later taps reopen the existing
                // one.
                if (!genderPickerShown) {
                    createGenderPicker();
                } else {
                    showGenderPicker();
                }
                break;
            case R.id.birthday_row:
                if (!birthdayPickerShown) {
                    createBirthdayPicker();
                } else {
                    showBirthdayPicker();
                }
                break;
            case R.id.recipe_row:
                IntentUtil.redirect(this, SetRestTypeActivity.class, false, null);
                break;
            case R.id.logout_row:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_setting);
        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerLoginReceiver in onCreate.
        unregisterReceiver(loginReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit, so leaving edit mode asks first. Every key, back
        // included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }
}
