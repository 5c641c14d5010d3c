/*
 * Lists share targets, each pairing a string resource id for its label with a drawable resource id
 * for its icon. ALL carries 0 for both, so it has no label or icon to look up.
 */
package com.pelratec.customer.config;

import com.pelratec.customer.R;

public enum SiteType {
    ALL(0,0),SINA_WEIBO(R.string.sina_weibo,R.drawable.icon_sina_blue),
    TENCENT_QZONE(R.string.tencent_qzone,R.drawable.umeng_socialize_tx_on),
    WEIXIN(R.string.weixin,R.drawable.umeng_socialize_wechat),
    WEIXIN_FRIEND(R.string.weixin_frind,R.drawable.umeng_socialize_wxcircle),
    QQ_FRIEND(R.string.qq_friend,R.drawable.umeng_socialize_qq_on);

    public final int nameRes;
    public final int iconRes;
    SiteType(final int nameRes,final int iconRes){
        this.nameRes=nameRes;
        this.iconRes=iconRes;
    }
}
