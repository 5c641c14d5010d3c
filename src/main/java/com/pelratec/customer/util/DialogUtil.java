/*
 * Factory methods that build CommonDialog instances from layout resources. Each one inflates a
 * layout with setContentView, finds the text views and buttons by id, fills in their text and
 * registers the buttons, grid or list on the dialog. Callers can then attach listeners later
 * through setOkClickListener, setOtherClickListener and the item-click setters. Cancel and "other"
 * buttons get a default listener that closes the dialog, while most OK buttons get none.
 * CommonDialog.show widens the window to the configured device width and can open the soft
 * keyboard. The two AlertDialog helpers build their dialog and show it immediately.
 */
package com.pelratec.customer.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

public class DialogUtil {
    private DialogUtil() {
    }

    private static final int DELAY_TIME = 3000;

    /**
     * Resolves all three string ids with getString and delegates to the String overload; an id
     * that is not a string resource (0, for example) makes getString throw
     * Resources.NotFoundException, so this overload cannot produce a one-button dialog.
     */
    @NonNull
    public static CommonDialog createCommonDialog(
            @NonNull Context context,
            int titleRes,
            int cancelRes,
            int okRes) {
        return createCommonDialog(
                context,
                context.getString(titleRes),
                context.getString(cancelRes),
                context.getString(okRes)
        );
    }

    @NonNull
    public static CommonDialog createCommonDialog(
            @NonNull Context context,
            String title,
            int cancelRes,
            int okRes) {
        return createCommonDialog(
                context,
                title,
                context.getString(cancelRes),
                context.getString(okRes)
        );
    }

    /**
     * When cancel is null or empty, the cancel button and its divider are hidden, leaving only OK.
     * Otherwise the cancel button is registered as the "other" button and cancels the dialog. No
     * listener is attached to OK here, so callers attach one with setOkClickListener.
     */
    @NonNull
    public static CommonDialog createCommonDialog(
            @NonNull Context context,
            String title,
            String cancel,
            String ok) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                Gravity.CENTER
        );
        dialog.setContentView(R.layout.dialog_common);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
        // Lets content longer than the text view's height scroll inside it instead of being cut
        // off.
        tv.setMovementMethod(new ScrollingMovementMethod());
        if (TextUtils.isEmpty(cancel)) {
            cancelBtn.setVisibility(View.GONE);
            dialog.findViewById(R.id.divide2).setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancel);
            dialog.setOtherButton(cancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() fires any OnCancelListener before dismissing, so callers can tell
                    // this tap apart from a dismiss.
                    dialog.cancel();
                }
            });
        }
        okBtn.setText(ok);
        // The title argument is shown in the content text view; this layout is looked up with no
        // separate title field.
        tv.setText(title);
        dialog.setOkButton(okBtn);

        return dialog;
    }

    @NonNull
    public static CommonDialog createCommonOneBtnDialog(@NonNull Context context,
                                                        String title,
                                                        String ok) {
        // Passing "" as the cancel label sends the call down the isEmpty branch, which hides the
        // cancel button and divider.
        return createCommonDialog(context, title, "", ok);
    }

    /**
     * One-button dialog with a title from resources and content parsed from HTML. The single
     * button is the view with id btn_cancel, labelled okRes and registered as the OK button. Its
     * default listener dismisses the dialog, and a listener set through setOkClickListener
     * replaces it, because a view keeps only one OnClickListener. The replacing listener must then
     * dismiss the dialog itself.
     */
    public static CommonDialog createCommonOneButtonDialog(Context context,
                                                           int titleRes,
                                                           String titleHtml,
                                                           int okRes) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                Gravity.CENTER
        );
        dialog.setContentView(R.layout.dialog_common_title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(titleRes);
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(Html.fromHtml(titleHtml));
        Button okBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        okBtn.setText(okRes);
        dialog.setOkButton(okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Overrides the outside-touch cancel the constructor turned on; setCancelable(false) also
        // blocks the back key, so only the button closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * The cancel button here dismisses but is not registered as the "other" button, so
     * setOtherClickListener does nothing on this dialog because otherBtn stays null. The OK button
     * is registered and has no listener until one is set.
     */
    public static CommonDialog createCommonTitleDialog(Context context, int titleRes,
                                                       int contentRes, int cancelRes,
                                                       int okRes) {
        final CommonDialog dialog = new CommonDialog(context, R.style.common_dialog,
                Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_common_bg);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(titleRes);
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(contentRes);
        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        okBtn.setText(okRes);
        cancelBtn.setText(cancelRes);
        dialog.setOkButton(okBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Title and content come as CharSequence, so styled text such as Html.fromHtml output keeps
     * its spans; button labels are resource ids. Both buttons are registered, and
     * setOtherClickListener replaces the default dismiss on the cancel button.
     */
    @NonNull
    public static CommonDialog createCommonTitleDialog(
            @NonNull Context context,
            CharSequence title,
            CharSequence content,
            int otherRes,
            int okRes) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                Gravity.CENTER
        );
        dialog.setContentView(R.layout.dialog_common_title_bg);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(title);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
        tv.setMovementMethod(new ScrollingMovementMethod());
        okBtn.setText(okRes);
        cancelBtn.setText(otherRes);
        tv.setText(content);
        dialog.setOkButton(okBtn);
        dialog.setOtherButton(cancelBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Same as the resource-id overload except the button labels are passed as strings.
     */
    public static CommonDialog createCommonTitleDialog(
            @NonNull Context context,
            CharSequence title,
            CharSequence content,
            String otherText,
            String okText) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                Gravity.CENTER
        );
        dialog.setContentView(R.layout.dialog_common_title_bg);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(title);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
        tv.setMovementMethod(new ScrollingMovementMethod());
        okBtn.setText(okText);
        cancelBtn.setText(otherText);
        tv.setText(content);
        dialog.setOkButton(okBtn);
        dialog.setOtherButton(cancelBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Delegates with a null item listener, so grid taps do nothing until setGvItemClickListener
     * supplies one.
     */
    @NonNull
    public static CommonDialog createGridViewDialog(
            @NonNull Context context,
            int titleRes,
            ListAdapter adapter,
            @StyleRes int animationRes,
            int gravity) {
        return createGridViewDialog(context, titleRes, adapter, null, animationRes, gravity);
    }

    /**
     * Unlike the other factories, the window gravity comes from the caller, and animationRes is
     * applied as the window's enter/exit animation style.
     */
    public static CommonDialog createGridViewDialog(
            @NonNull Context context,
            int titleRes,
            ListAdapter adapter,
            AdapterView.OnItemClickListener onItemClickListener,
            @StyleRes int animationRes,
            int gravity) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                gravity
        );
        dialog.setContentView(R.layout.dialog_gridview);

        GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
        TextView cancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        // A titleRes of 0 leaves whatever text the layout already holds. Visibility is then based
        // on the resulting text: empty text hides the title, and divide1 copies that visibility so
        // no divider is left above the grid.
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        dialog.getWindow().setWindowAnimations(animationRes);
        dialog.findViewById(R.id.divide1).setVisibility(title.getVisibility());
        if (onItemClickListener != null) {
            gridView.setOnItemClickListener(onItemClickListener);
        }
        // Replaces the grid's default item highlight with the drawable
        // R.drawable.transparent_seletor.
        gridView.setSelector(R.drawable.transparent_seletor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        gridView.setAdapter(adapter);

        // Registering the grid is what makes setGvItemClickListener work later; without it gv is
        // null and that setter does nothing.
        dialog.setGridView(gridView);

        return dialog;
    }


    @NonNull
    public static CommonDialog createListViewDialog(
            @NonNull Context context,
            int titleRes, ListAdapter adapter) {
        return createListViewDialog(context, titleRes, adapter, null);
    }

    /**
     * The list version always centres the window and sets no animation; its title and divider
     * follow the same empty-text rule as the grid dialog.
     */
    @NonNull
    public static CommonDialog createListViewDialog(
            @NonNull Context context,
            int titleRes,
            ListAdapter adapter,
            AdapterView.OnItemClickListener onItemClickListener) {
        final CommonDialog dialog = new CommonDialog(
                context,
                R.style.common_dialog,
                Gravity.CENTER
        );
        dialog.setContentView(R.layout.dialog_listview);

        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.divide1).setVisibility(title.getVisibility());
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
        listView.setAdapter(adapter);

        // Needed so setLvItemClickListener can reach this list later.
        dialog.setListView(listView);

        return dialog;
    }

    /**
     * Builds a platform AlertDialog, shows it at once and returns it so the caller can dismiss it
     * later. setCancelable(false) leaves the positive button as the only way out, and AlertDialog
     * dismisses itself after that button's click even when okListener is null.
     */
    public static Dialog showAlert(@NonNull Context context, int title,
                                   String message, CharSequence ok,
                                   DialogInterface.OnClickListener okListener) {
        final Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(ok, okListener)
                .setMessage(message)
                .setCancelable(false)
                .create();

        dialog.show();
        return dialog;
    }

    /**
     * Same as showAlert, with the system alert icon next to the title.
     */
    public static Dialog showErroAlert(@NonNull Context context, int title,
                                       String message, CharSequence ok,
                                       DialogInterface.OnClickListener okListener) {
        final Dialog dialog = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(ok, okListener)
                .setMessage(message)
                .create();

        dialog.show();
        return dialog;
    }

    /**
     * Dialog that keeps references to views the factories found, so callers can reach buttons,
     * grid or list after the dialog is built. The setters only store references and neither
     * inflate nor look up views. Every set*ClickListener method does nothing until its view has
     * been registered.
     */
    public static class CommonDialog extends Dialog {
        /**
         * This constructor leaves window gravity and outside-touch behaviour at the theme
         * defaults.
         */
        public CommonDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Dialogs built this way cancel on an outside touch unless a factory turns that off.
         */
        public CommonDialog(@NonNull Context context, int themeResId, int gravity) {
            super(context, themeResId);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(gravity);
        }

        private Button okBtn;
        private Button otherBtn;
        private ImageView iv;
        private TextView tv;
        private EditText input;
        private GridView gv;
        private ListView lv;
        /**
         * Read only in show(); when true the soft keyboard is toggled shortly after the dialog
         * appears.
         */
        private boolean inputAutoToggle;

        private Button[] allButtons;

        /**
         * new Handler() binds to the calling thread's Looper, so show() must run on a thread that
         * has one. The 100 ms delay makes the toggle run after show() has returned.
         * toggleSoftInput hides the keyboard if it is already visible. The catch covers a null
         * InputMethodManager.
         */
        private void openSoftInput() {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }

        /**
         * The getters return null when the matching setter was never called; none of the factories
         * here set allButtons, the image view or the input.
         */
        public Button[] getAllButtons() {
            return allButtons;
        }

        public ImageView getImageView() {
            return iv;
        }

        public EditText getInput() {
            return input;
        }

        public ListView getListView() {
            return lv;
        }

        public Button getOkButton() {
            return okBtn;
        }

        public Button getOtherButton() {
            return otherBtn;
        }

        public void setAllButtons(Button[] allButtons) {
            this.allButtons = allButtons;
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
        }

        /**
         * Does nothing until setContextTextView has stored a text view; none of the factories here
         * store one.
         */
        public void setContextText(String s) {
            if (tv != null) {
                tv.setText(s);
            }
        }

        public void setContextTextView(TextView tv) {
            this.tv = tv;
        }

        public void setGravity(int gravity) {
            getWindow().setGravity(gravity);
        }

        public void setGridView(GridView gv) {
            this.gv = gv;
        }

        /**
         * A null listener or an unregistered grid is ignored, so passing null does not clear a
         * listener already attached.
         */
        public void setGvItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
            if (listener != null && gv != null) {
                gv.setOnItemClickListener(listener);
            }
        }

        public void setImageView(ImageView iv) {
            this.iv = iv;
        }

        public void setInput(EditText input) {
            this.input = input;
        }

        public void setInputAutoToggle(boolean isAuto) {
            inputAutoToggle = isAuto;
        }

        public void setListView(ListView lv) {
            this.lv = lv;
        }

        public void setLvItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
            if (listener != null && lv != null) {
                lv.setOnItemClickListener(listener);
            }
        }

        public void setOkButton(Button okBtn) {
            this.okBtn = okBtn;
        }

        /**
         * Replaces any listener already on the OK button, including a factory's default dismiss;
         * null is ignored rather than clearing it.
         */
        public void setOkClickListener(@Nullable View.OnClickListener listener) {
            if (listener != null && okBtn != null) {
                okBtn.setOnClickListener(listener);
            }
        }

        public void setOtherButton(Button otherButton) {
            this.otherBtn = otherButton;
        }

        public void setOtherClickListener(@Nullable View.OnClickListener listener) {
            if (listener != null && otherBtn != null) {
                otherBtn.setOnClickListener(listener);
            }
        }

        @Override
        public void show() {
            // 设置对话框的宽度与屏幕宽度一致
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is whatever appConfig reports as the device width, and it must be set
            // before super.show() so the first layout uses it.
            params.width = CustomerApplication.appConfig.getDeviceWidth();
            getWindow().setAttributes(params);
            super.show();

            if (inputAutoToggle) {
                openSoftInput();
            }
        }
    }
}
