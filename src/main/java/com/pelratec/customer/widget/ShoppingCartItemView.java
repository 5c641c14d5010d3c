/*
 * A shopping cart row whose child views are looked up by id once XML inflation finishes, then
 * filled per item by bind and wired up by the listener setters. bind takes a CellData and sets the
 * goods image through Glide, the name, the formatted price and the quantity. The caller supplies
 * the check, delete and quantity callbacks; this class only forwards them to the matching child
 * views. Because the children are found only in onFinishInflate, bind and the setters need the
 * view to come from an inflated layout first.
 */
package com.pelratec.customer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.ui.widget.NumberChangeView;
import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;

public class ShoppingCartItemView extends RelativeLayout {

    private ImageView deleteButton;

    private ImageView checkIcon;
    private ImageView goodsImage;
    private TextView priceText;
    private TextView goodsName;
    private NumberChangeView numberView;
    private RelativeLayout container;


    public void bind(int placeHolderId,CellData data){

        // Glide shows placeHolderId until the image arrives, caches the transformed result on disk
        // and fades the image in.
        Glide.with(getContext()).load(data.img).placeholder(placeHolderId).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(goodsImage);
        goodsName.setText(data.name);
        // The price is converted to a string and substituted into the shopping_cart_price resource
        // format.
        priceText.setText(this.getContext().getResources().getString(R.string.shopping_cart_price, String.valueOf(data.price)));
        numberView.setNum(data.num);
    }

    public ShoppingCartItemView(Context context) {
        super(context);
    }

    public ShoppingCartItemView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public ShoppingCartItemView(@NonNull Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (RelativeLayout)findViewById(R.id.main);
        checkIcon = (ImageView)findViewById(R.id.img_checked);
        goodsImage  = (ImageView)findViewById(R.id.img_goods);
        goodsName=(TextView)findViewById(R.id.txt_goods_name);
        deleteButton = (ImageView)findViewById(R.id.btn_deleted);
        priceText = (TextView)findViewById(R.id.txt_price);
        numberView = (NumberChangeView)findViewById(R.id.numeric_view);

    }

    public void setDeleteClick(@NonNull View.OnClickListener listener){
        deleteButton.setOnClickListener(listener);
    }

    public void setGoodsCheck(View.OnClickListener listener){
        checkIcon.setOnClickListener(listener);
    }

    /**
     * Only swaps the drawable; clicks go to the listener set through setGoodsCheck.
     */
    public void setGoodsChecked(boolean isChecked){
        if(isChecked) {
            checkIcon.setImageResource(R.drawable.checked);
        }
        else{
            checkIcon.setImageResource(R.drawable.unchecked);
        }
    }

    public void setNumDataChange(NumberChangeView.NumChange change){
        numberView.setNumChange(change);
    }
}
