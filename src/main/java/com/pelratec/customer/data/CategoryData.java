/*
 * Groups the parts of a category response: the service type, an address, the cart count, a focus
 * banner and two category lists. The nested beans keep ids, positions and flags as strings, even
 * where the sample shows numbers, so any numeric use needs a conversion first.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class CategoryData implements JsonInterface {

    /**
     * serviceType : {"service_type_id":1,"name":"一次性服务","position":1,"is_show":1,"created_time":"1501670921250","updated_time":""}
     * cart_num : 1
     * focus : {"page_block_id":"001","title":"焦点图标题","icon":"icon","list":[{"image":"image url","url_h5":"URL H5","url_android":"URL Android","url_ios":"URL iOS","title":"focus title","color":"颜色信息包含文字颜色文字背景颜色肤色"}]}
     * secondCateList : [{"category_id":1,"name":"保洁","position":1},{"category_id":2,"name":"空调","position":2},{"category_id":3,"name":"保洁","position":3},{"category_id":4,"name":"保洁","position":1}]
     */

    public ServiceTypeBean serviceType;
    public Address address;
    public int cart_num;
    public IndexBanner focus;
    public List<SecondCateListBean> secondCateList;
    /**
     * Not listed in the sample above. Each entry carries an icon, which SecondCateListBean lacks.
     */
    public List<ChildCateListBean> childCateList;

    public static class ChildCateListBean implements JsonInterface {
        /**
         * name : 清洁用品
         * category_id : 1
         * position : 1
         */

        public String name;
        public String category_id;
        public String icon;
        public String position;
    }

    public static class SecondCateListBean implements JsonInterface{
        /**
         * category_id : 1
         * name : 保洁
         * position : 1
         */

        public String category_id;
        public String name;
        public String position;
    }

    /**
     * is_show and both timestamps are text as well, and updated_time may be empty.
     */
    public static class ServiceTypeBean  implements JsonInterface {
        /**
         * service_type_id : 1
         * name : 一次性服务
         * position : 1
         * is_show : 1
         * created_time : 1501670921250
         * updated_time :
         */

        public String service_type_id;
        public String name;
        public String position;
        public String is_show;
        public String created_time;
        public String updated_time;
    }
}
