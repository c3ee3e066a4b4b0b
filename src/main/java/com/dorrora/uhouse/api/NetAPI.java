package com.dorrora.uhouse.api;

import com.dorrora.uhouse.model.AddSaleDto;
import com.dorrora.uhouse.model.AddShoppingCarDto;
import com.dorrora.uhouse.model.AddressBean;
import com.dorrora.uhouse.model.BaseModel;
import com.dorrora.uhouse.model.CreateSaleParams;
import com.dorrora.uhouse.model.MyToken;
import com.dorrora.uhouse.model.OfflinePayBean;
import com.dorrora.uhouse.model.OrderRequestBean;
import com.dorrora.uhouse.model.PayRequestDto;
import com.dorrora.uhouse.model.RegisterBean;
import com.dorrora.uhouse.model.SaveBookings;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SearchHouseUtil;
import com.dorrora.uhouse.model.UhouseCollection;
import com.dorrora.uhouse.model.UhouseService;
import com.dorrora.uhouse.model.UnfilledOrderRequestDto;
import com.dorrora.uhouse.model.UpdateShoppingCarDto;
import com.dorrora.uhouse.model.VerifyBean;
import com.dorrora.uhouse.model.WecharpayBean;

import io.reactivex.w;

import java.util.List;
import java.util.Map;

import okhttp3.ac;
import okhttp3.y;

import retrofit2.b;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetAPI {
    @POST("uhouse/publics/homepage")
    w<Object> homepage();

    @GET("http://map.baidu.com/?qt=subwayscity&t=123457788")
    w<Object> subwayscity();

    @POST("uhouse/publics/culture_list")
    w<Object> culture_list();

    @POST("uhouse/publics/open_city_list")
    w<Object> open_city_list();

    @POST("uhouse/publics/getToken")
    b<MyToken> tokenSynch(@Header("unionId") String unionId);

    @POST("uhouse/publics/getToken")
    w<Object> token(@Header("unionId") String unionId);

    @POST("uhouse/publics/getRecommendedHouse")
    w<Object> getRecommendedHouse(@Body Map<String, Object> body);

    @POST("uhouse/publics/getAllTags")
    w<Object> getAllCondoTags();

    @POST("uhouse/publics/search_houses")
    w<Object> search_house(@Body SearchHouseUtil searchHouseUtil);

    @POST("uhouse/publics/search_houses")
    w<Object> search_house(@Body SearchHouseBean searchHouseBean);

    @POST("uhouse/publics/searchBedroomByUuids")
    w<Object> queryBedroomByUuid(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveHaggle")
    w<Object> saveHaggle(@Body Map<String, Object> body);

    @POST("uhouse/publics/queryCollectionStatus")
    w<Object> queryCollectionStatus(@Body Map<String, Object> body);

    @POST("uhouse/publics/cancelCollection")
    w<Object> cancelCollection(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveCollections")
    w<Object> saveCollections(@Body UhouseCollection uhouseCollection);

    @POST("uhouse/publics/selectUhouseBookingsByUnionId")
    w<Object> selectUhouseBookingsByOpenId(@Body Map<String, Object> body);

    @POST("uhouse/publics/cancelBooking")
    w<Object> cancelBooking(@Body Map<String, Object> body);

    @POST("uhouse/publics/selectUhouseBillByUnionId")
    w<Object> selectUhouseBillByOpenId();

    @POST("uhouse/publics/queryUhouseCollectionByUnionId")
    w<Object> selectUhouseCollectionByOpenId(@Body Map<String, Object> body);

    @POST("uhouse/publics/sendCodeMessage")
    w<Object> sendCodeMessage(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveUserByMobile")
    w<Object> saveUserByMobile(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindUser")
    w<Object> bindUser(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindUserCloud")
    w<Object> bindUserCloud(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindTenants")
    w<Object> bindTenant(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveBookings")
    w<Object> saveBookings(@Body SaveBookings paramsBean);

    @POST("uhouse/publics/unifiedOrdersByMobile")
    w<Object> unifiedOrdersByMobile(@Body WecharpayBean wecharpayBean);

    @POST("uhouse/allservice/services")
    w<Object> service(@Body UhouseService service);

    @POST("uhouse/allservice/feedbacks")
    w<Object> feedback(@Body Map<String, String> body);

    @POST("uhouse-server-dictionary/v1/announcement/selectListAnnouncementTitle")
    w<Object> selectListAnnouncementTitle();

    @FormUrlEncoded
    @POST("uhouse-server-dictionary/v1/announcement/getAnnouncement")
    w<Object> getAnnouncement(@FieldMap Map<String, String> body);

    //跟全站商品有关
    @POST("uhouse-server-solr/v1/search")
    w<Object> search(@Body Object json);

    @POST("uhouse-server-solr/v1/search/filterList")
    w<Object> filterList(@Body Object json);

    @POST("uhouse-server-product/v1/product/{uuid}/detail")
    w<Object> detail(@Path("uuid") String uuid);

    @POST("uhouse-server-order/v1/sale/getSaleDeadline/{saleId}")
    w<Object> getSaleDeadline(@Path("saleId") String saleId);

    //支付
    @POST("uhouse-server-pay/v1/common/zeroPay/{payOrderNo}")
    w<Object> zeroPay(@Path("payOrderNo") String payOrderNo);

    @POST("uhouse-server-pay/v1/alipayApp/getPayOrder")
    w<Object> getPayOrder(@Body PayRequestDto paramsBean);

    @POST("uhouse-server-pay/v1/weChat/unifiedOrder")
    w<Object> unifiedOrder(@Body UnfilledOrderRequestDto paramsBean);

    @POST("uhouse-server-pay/v1/offline/offlinePayment")
    w<Object> offlinePayment(@Body OfflinePayBean offlinePayBean);

    @POST("uhouse-server-pay/v1/offline/againOfflinePayment")
    w<Object> againOfflinePayment(@Body OfflinePayBean offlinePayBean);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getUser")
    w<Object> getUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/checkCode")
    w<Object> checkCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getPhoneCode")
    w<Object> getPhoneCode(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/updateUserForgetPass")
    w<BaseModel> updateUserForgetPass(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/updateUserPass")
    w<Object> updateUserPass(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/checkPhoneCode")
    w<Object> checkPhoneCode(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getPhoneCode")
    w<Object> getCode(@FieldMap Map<String, String> body);

    @POST("uhouse-server-user/v1/login/mallLogin")
    w<Object> talkPhoneLogin(@Body VerifyBean pwsBody);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/login/logout")
    w<Object> logout(@FieldMap Map<String, String> body);

    @POST("uhouse-server-user/v1/user/saveDistributorAccount")
    w<Object> saveDistributorAccount(@Body RegisterBean loginBean);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/usereav/bindAliyunPushChannelId")
    w<Object> bindAliyunPushChannelId(@FieldMap Map<String, String> map);

    //关于地址
    @POST("uhouse-server-organization/v1/address/selectAddressInfo")
    w<Object> selectAddressInfo();

    @POST("uhouse-server-organization/v1/address/saveAddressInfo")
    w<Object> saveAddressInfo(@Body AddressBean paramsBean);

    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/address/updateDefaultAddressInfo")
    w<Object> updateDefaultAddressInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/address/deleteAddressInfo")
    w<Object> deleteAddressInfo(@FieldMap Map<String, String> body);

    @POST("uhouse-server-organization/v1/address/updateAddressInfo")
    w<Object> updateAddressInfo(@Body AddressBean addressBean);

    //跟收藏有关
    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/saveCollectProductInfo")
    w<Object> saveCollectProductInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/deleteCollectProductInfo")
    w<Object> deleteCollectProductInfo(@FieldMap Map<String, String> body);

    @POST("uhouse-server-product/v1/collect/selectHaggleList")
    w<Object> selectCollectProductInfo();

    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/selectIfCollectProductInfo")
    w<Object> selectIfCollectProductInfo(@FieldMap Map<String, String> body);

    @POST("uhouse/publics/selectHaggleList")
    w<Object> selectHaggleList(@Body Map<String, Object> body);

    //订单相关
    @POST("uhouse-server-order/v1/order/my/selectOrderByStatus")
    w<Object> selectOrderByStatus(@Body OrderRequestBean request);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/cancelOrder")
    w<Object> cancelOrder(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/delOrder")
    w<Object> delOrder(@FieldMap Map<String, String> body);

    @POST("uhouse-server-ext/v1/deliverBill/getLogisticsData/{saleUuid}")
    w<Object> getLogisticsData(@Path("saleUuid") String saleId);

    @POST("uhouse-server-order/v1/order/my/getOrderStatusSum")
    w<Object> getOrderStatusSum();

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/confirmOrder")
    w<Object> confirmOrder(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/getOrderDetailsBySaleUuid")
    w<Object> getOrderDetailsBySaleUuid(@FieldMap Map<String, String> body);

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    w<Object> access_token(@Query("appid") String appid, @Query("secret") String secret,
                           @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    w<Object> userinfoByWechar(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 购物车相关的
     */
    @POST("uhouse-server-shoppingcar/v1/car/insert")
    w<Object> insert(@Body AddShoppingCarDto param);

    @POST("uhouse-server-shoppingcar/v1/car/insertBatch")
    w<Object> insertBatchShopping(@Body List<AddShoppingCarDto> param);

    @POST("uhouse-server-shoppingcar/v1/car/selectUserShoppingCar")
    w<Object> selectUserShoppingCar();

    @POST("uhouse-server-shoppingcar/v1/car/rejoinBySaleId/{saleId}")
    w<Object> rejoinBySaleId(@Path("saleId") String saleId);

    @FormUrlEncoded
    @POST("uhouse-server-shoppingcar/v1/car/delete")
    w<Object> deleteShopping(@Field("uuidList") List<String> uuidList);

    @POST("uhouse-server-shoppingcar/v1/car/incrOrDecr")
    w<Object> incrOrDecr(@Body UpdateShoppingCarDto param);

    /**
     * 获取客服聊天窗口地址
     */
    @POST("uhouse-server-user/v1/im/visitor/getChatWindowUrl")
    w<Object> getChatWindowUrl();

    /**
     * 获取客服电话
     */
    @POST("uhouse-server-user/v1/im/visitor/getServiceTel")
    w<Object> getServiceTel();

    @POST("uhouse/publics/getLineStationByCityName")
    w<Object> getLineStationByCityName(@Query("cityName") String cityName);

    @POST("uhouse-server-group/v1/group/selectGroups?tableName=products")
    w<Object> selectGroups();

    @FormUrlEncoded
    @POST("uhouse-server-group/v1/group/selectNextGroups?tableName=products")
    w<Object> selectNextGroups(@FieldMap Map<String, String> body);

    /**
     * 组织单位
     */
    @POST("uhouse-server-organization/v1/organization/selectOrganization?organizationType=supplier")
    w<Object> selectOrganization();

    /**
     * 组织单位服务费
     */
    @POST("uhouse-server-organization/v1/organizationeav/selectOrgServiceCharge")
    w<Object> selectOrgServiceCharge();

    @POST("uhouse-server-organization/v1/organizationeav/getOrgSpecifyTheLogistics")
    w<Object> getOrgSpecifyTheLogistics();

    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/organizationeav/updateOrgSpecifyTheLogistics")
    w<Object> updateOrgSpecifyTheLogistics(@FieldMap Map<String, String> body);

    /**
     * 上传图片到服务器
     *
     * @param imageTypePart 图片类型
     * @param needScalePart need 参数
     * @param file          图片的分片请求体
     */
    @Multipart
    @POST("http://upload.rental-files.example:8870/v1/upload")
    w<Object> upload(
            @Part("imageType") ac imageTypePart
            , @Part("need") ac needScalePart
            , @Part y.b file);

    @POST("uhouse-server-tbase/v1/advertisement/selectAdvertisement")
    w<Object> selectAdvertisement();

    @POST("uhouse-server-dictionary/v1/vendor/introduce/selectByOrgUuid/{orgUuid}")
    w<Object> selectByOrgUuid(@Path("orgUuid") String orgUuid);

    @FormUrlEncoded
    @POST("uhouse-server-tsys/v1/inviteCode/selectInviteCode")
    w<Object> selectInviteCode(@FieldMap Map<String, String> body);

    /**
     * 创建订单2.0
     */
    @POST("uhouse-server-order/v2/sale/create")
    w<Object> create(@Body CreateSaleParams param, @Query("addressUuid") String addressUuid);

    @POST("uhouse-server-dictionary/v1/announcement/selectListAnnouncement")
    w<Object> selectListAnnouncement();

    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionInletList")
    w<Object> selectPromotionInletList(@Query("promotionType") String promotionType);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionProductList")
    w<Object> selectPromotionProductList(@Query("promotionType") String promotionType, @Query("vendorUuid") String vendorUuid, @Query("brandUuid") String brandUuid);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionProductListByBrandUuid")
    w<Object> selectPromotionProductListByBrandUuid(@Query("promotionType") String promotionType, @Query("brandUuid") String brandUuid);

    @FormUrlEncoded
    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuidList")
    w<Object> selectNoFinishPromotionInfoBySkuUuidList(@Field("skuUuidList") List<String> skuUuidList);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuidList")
    w<Object> selectNoFinishPromotionInfoBySkuUuidList(@Query("skuUuidList") String skuUuidList);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuid/{skuUuid}")
    w<Object> selectNoFinishPromotionInfoBySkuUuid(@Path("skuUuid") String skuUuid);

    @FormUrlEncoded
    @POST("uhouse-server-promotion/v1/coupon/ext/selectCoupon")
    w<Object> selectCoupon(@FieldMap Map<String, Object> map);

    @POST("uhouse-server-promotion/v1/coupon/ext/selectCouponInOrder")
    w<Object> selectCouponInOrder(@Body List<AddSaleDto> body);

    @POST("uhouse-server-organization/v1/address/selectDefaultUserAddress")
    w<Object> selectDefaultUserAddress();

}
