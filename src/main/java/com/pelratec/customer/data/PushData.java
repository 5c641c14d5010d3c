/*
 * Holds a pushed message's title, body text, image address and target link as strings.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class PushData implements JsonInterface {

    public String tittle;//标题
    public String content;//消息正文
    public String imgUrl;//消息图片
    public String url;//需要跳转的链接
}
