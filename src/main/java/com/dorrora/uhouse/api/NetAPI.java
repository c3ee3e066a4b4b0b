/*
 * Declares the app's HTTP endpoints as a Retrofit service, created from RetrofitClient's Retrofit,
 * so relative paths resolve against BASE_URL while absolute URLs replace it. Most methods return
 * Observable<Object>: RxJava2CallAdapterFactory turns each call into a stream, and Gson fills
 * Object with maps, lists, strings, doubles or booleans, so callers read fields by key or convert
 * them. Bodies are JSON written by Gson, @Field and @FieldMap methods send form fields, and @Path
 * and @Query fill the URL. Authorization and unionId headers come from RetrofitClient's network
 * interceptor, which is why only the two token calls declare a unionId header themselves.
 */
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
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
    Observable<Object> homepage();

    /**
     * Absolute URL on another host, so Retrofit ignores the base URL, and the fixed query string
     * is sent as written. When the uhouse.api property is set, RetrofitClient's application
     * interceptor swaps in BASE_URL's scheme, host and port but keeps this path and query.
     */
    @GET("http://map.baidu.com/?qt=subwayscity&t=123457788")
    Observable<Object> subwayscity();

    @POST("uhouse/publics/culture_list")
    Observable<Object> culture_list();

    @POST("uhouse/publics/open_city_list")
    Observable<Object> open_city_list();

    /**
     * Blocking Call form of the token endpoint. RetrofitClient.getTokenNet runs it with execute()
     * from inside the network interceptor, where a synchronous result is needed. The unionId
     * travels as a header, not in a body.
     */
    @POST("uhouse/publics/getToken")
    Call<MyToken> tokenSynch(@Header("unionId") String unionId);

    /**
     * Same endpoint as tokenSynch, but adapted to an Observable for callers that subscribe instead
     * of blocking.
     */
    @POST("uhouse/publics/getToken")
    Observable<Object> token(@Header("unionId") String unionId);

    /**
     * Gson serializes the map as one JSON object, so its keys become the body's field names. The
     * same holds for every other Map body in this interface.
     */
    @POST("uhouse/publics/getRecommendedHouse")
    Observable<Object> getRecommendedHouse(@Body Map<String, Object> body);

    @POST("uhouse/publics/getAllTags")
    Observable<Object> getAllCondoTags();

    /**
     * Overloaded with the next method. Both post to the same search path, and the body class Gson
     * serializes is picked at compile time by the argument's static type.
     */
    @POST("uhouse/publics/search_houses")
    Observable<Object> search_house(@Body SearchHouseUtil searchHouseUtil);

    @POST("uhouse/publics/search_houses")
    Observable<Object> search_house(@Body SearchHouseBean searchHouseBean);

    @POST("uhouse/publics/searchBedroomByUuids")
    Observable<Object> queryBedroomByUuid(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveHaggle")
    Observable<Object> saveHaggle(@Body Map<String, Object> body);

    @POST("uhouse/publics/queryCollectionStatus")
    Observable<Object> queryCollectionStatus(@Body Map<String, Object> body);

    @POST("uhouse/publics/cancelCollection")
    Observable<Object> cancelCollection(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveCollections")
    Observable<Object> saveCollections(@Body UhouseCollection uhouseCollection);

    /**
     * Posts to the selectUhouseBookingsByUnionId path with the map as a JSON body.
     */
    @POST("uhouse/publics/selectUhouseBookingsByUnionId")
    Observable<Object> selectUhouseBookingsByOpenId(@Body Map<String, Object> body);

    @POST("uhouse/publics/cancelBooking")
    Observable<Object> cancelBooking(@Body Map<String, Object> body);

    /**
     * Sends no body or parameters, so anything that identifies the caller can only come from the
     * interceptor's Authorization and unionId headers.
     */
    @POST("uhouse/publics/selectUhouseBillByUnionId")
    Observable<Object> selectUhouseBillByOpenId();

    /**
     * Posts to the queryUhouseCollectionByUnionId path.
     */
    @POST("uhouse/publics/queryUhouseCollectionByUnionId")
    Observable<Object> selectUhouseCollectionByOpenId(@Body Map<String, Object> body);

    @POST("uhouse/publics/sendCodeMessage")
    Observable<Object> sendCodeMessage(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveUserByMobile")
    Observable<Object> saveUserByMobile(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindUser")
    Observable<Object> bindUser(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindUserCloud")
    Observable<Object> bindUserCloud(@Body Map<String, Object> body);

    @POST("uhouse/publics/bindTenants")
    Observable<Object> bindTenant(@Body Map<String, Object> body);

    @POST("uhouse/publics/saveBookings")
    Observable<Object> saveBookings(@Body SaveBookings paramsBean);

    @POST("uhouse/publics/unifiedOrdersByMobile")
    Observable<Object> unifiedOrdersByMobile(@Body WecharpayBean wecharpayBean);

    @POST("uhouse/allservice/services")
    Observable<Object> service(@Body UhouseService service);

    /**
     * The map is typed Map<String, String>, so every value goes out as a JSON string.
     */
    @POST("uhouse/allservice/feedbacks")
    Observable<Object> feedback(@Body Map<String, String> body);

    @POST("uhouse-server-dictionary/v1/announcement/selectListAnnouncementTitle")
    Observable<Object> selectListAnnouncementTitle();

    @FormUrlEncoded
    @POST("uhouse-server-dictionary/v1/announcement/getAnnouncement")
    Observable<Object> getAnnouncement(@FieldMap Map<String, String> body);

    //跟全站商品有关
    @POST("uhouse-server-solr/v1/search")
    Observable<Object> search(@Body Object json);

    /**
     * Takes any object as the body. Gson serializes it using the date format configured in
     * RetrofitClient.
     */
    @POST("uhouse-server-solr/v1/search/filterList")
    Observable<Object> filterList(@Body Object json);

    /**
     * The argument fills {uuid} in the path. It must be non-null, because Retrofit throws on a
     * null path value.
     */
    @POST("uhouse-server-product/v1/product/{uuid}/detail")
    Observable<Object> detail(@Path("uuid") String uuid);

    @POST("uhouse-server-order/v1/sale/getSaleDeadline/{saleId}")
    Observable<Object> getSaleDeadline(@Path("saleId") String saleId);

    //支付
    @POST("uhouse-server-pay/v1/common/zeroPay/{payOrderNo}")
    Observable<Object> zeroPay(@Path("payOrderNo") String payOrderNo);

    @POST("uhouse-server-pay/v1/alipayApp/getPayOrder")
    Observable<Object> getPayOrder(@Body PayRequestDto paramsBean);

    @POST("uhouse-server-pay/v1/weChat/unifiedOrder")
    Observable<Object> unifiedOrder(@Body UnfilledOrderRequestDto paramsBean);

    /**
     * Shares OfflinePayBean with againOfflinePayment below; only the path differs between the two.
     */
    @POST("uhouse-server-pay/v1/offline/offlinePayment")
    Observable<Object> offlinePayment(@Body OfflinePayBean offlinePayBean);

    @POST("uhouse-server-pay/v1/offline/againOfflinePayment")
    Observable<Object> againOfflinePayment(@Body OfflinePayBean offlinePayBean);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getUser")
    Observable<Object> getUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/checkCode")
    Observable<Object> checkCode(@FieldMap Map<String, String> params);

    /**
     * getCode below posts the same form map to this same path, so the two requests are identical.
     */
    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getPhoneCode")
    Observable<Object> getPhoneCode(@FieldMap Map<String, String> body);

    /**
     * The only Observable not typed to Object: Gson parses the response straight into BaseModel
     * instead of the generic maps the other methods give.
     */
    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/updateUserForgetPass")
    Observable<BaseModel> updateUserForgetPass(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/updateUserPass")
    Observable<Object> updateUserPass(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/checkPhoneCode")
    Observable<Object> checkPhoneCode(@FieldMap Map<String, String> body);

    /**
     * Same request as getPhoneCode.
     */
    @FormUrlEncoded
    @POST("uhouse-server-user/v1/user/getPhoneCode")
    Observable<Object> getCode(@FieldMap Map<String, String> body);

    /**
     * Posts the VerifyBean as JSON to the mallLogin path.
     */
    @POST("uhouse-server-user/v1/login/mallLogin")
    Observable<Object> talkPhoneLogin(@Body VerifyBean pwsBody);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/login/logout")
    Observable<Object> logout(@FieldMap Map<String, String> body);

    @POST("uhouse-server-user/v1/user/saveDistributorAccount")
    Observable<Object> saveDistributorAccount(@Body RegisterBean registerBean);

    @FormUrlEncoded
    @POST("uhouse-server-user/v1/usereav/bindAliyunPushChannelId")
    Observable<Object> bindAliyunPushChannelId(@FieldMap Map<String, String> map);

    //关于地址
    @POST("uhouse-server-organization/v1/address/selectAddressInfo")
    Observable<Object> selectAddressInfo();

    @POST("uhouse-server-organization/v1/address/saveAddressInfo")
    Observable<Object> saveAddressInfo(@Body AddressBean paramsBean);

    /**
     * Form-encoded request, so the map's entries arrive as fields rather than JSON.
     */
    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/address/updateDefaultAddressInfo")
    Observable<Object> updateDefaultAddressInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/address/deleteAddressInfo")
    Observable<Object> deleteAddressInfo(@FieldMap Map<String, String> body);

    /**
     * Uses the same AddressBean type as saveAddressInfo, sent as JSON to the update path.
     */
    @POST("uhouse-server-organization/v1/address/updateAddressInfo")
    Observable<Object> updateAddressInfo(@Body AddressBean addressBean);

    //跟收藏有关
    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/saveCollectProductInfo")
    Observable<Object> saveCollectProductInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/deleteCollectProductInfo")
    Observable<Object> deleteCollectProductInfo(@FieldMap Map<String, String> body);

    /**
     * Posts with no body to the collect module's selectHaggleList path. This is a different
     * request from selectHaggleList below, which posts a JSON map to the uhouse/publics path.
     */
    @POST("uhouse-server-product/v1/collect/selectHaggleList")
    Observable<Object> selectCollectProductInfo();

    @FormUrlEncoded
    @POST("uhouse-server-product/v1/collect/selectIfCollectProductInfo")
    Observable<Object> selectIfCollectProductInfo(@FieldMap Map<String, String> body);

    @POST("uhouse/publics/selectHaggleList")
    Observable<Object> selectHaggleList(@Body Map<String, Object> body);

    //订单相关
    @POST("uhouse-server-order/v1/order/my/selectOrderByStatus")
    Observable<Object> selectOrderByStatus(@Body OrderRequestBean request);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/cancelOrder")
    Observable<Object> cancelOrder(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/delOrder")
    Observable<Object> delOrder(@FieldMap Map<String, String> body);

    @POST("uhouse-server-ext/v1/deliverBill/getLogisticsData/{saleUuid}")
    Observable<Object> getLogisticsData(@Path("saleUuid") String saleId);

    @POST("uhouse-server-order/v1/order/my/getOrderStatusSum")
    Observable<Object> getOrderStatusSum();

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/confirmOrder")
    Observable<Object> confirmOrder(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("uhouse-server-order/v1/order/my/getOrderDetailsBySaleUuid")
    Observable<Object> getOrderDetailsBySaleUuid(@FieldMap Map<String, String> body);

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<Object> access_token(@Query("appid") String appid, @Query("secret") String secret,
                           @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<Object> userinfoByWechar(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 购物车相关的
     */
    @POST("uhouse-server-shoppingcar/v1/car/insert")
    Observable<Object> insert(@Body AddShoppingCarDto param);

    /**
     * A List body is serialized as a JSON array, with one object per AddShoppingCarDto.
     */
    @POST("uhouse-server-shoppingcar/v1/car/insertBatch")
    Observable<Object> insertBatchShopping(@Body List<AddShoppingCarDto> param);

    @POST("uhouse-server-shoppingcar/v1/car/selectUserShoppingCar")
    Observable<Object> selectUserShoppingCar();

    @POST("uhouse-server-shoppingcar/v1/car/rejoinBySaleId/{saleId}")
    Observable<Object> rejoinBySaleId(@Path("saleId") String saleId);

    @FormUrlEncoded
    @POST("uhouse-server-shoppingcar/v1/car/delete")
    Observable<Object> deleteShopping(@Field("uuidList") List<String> uuidList);

    @POST("uhouse-server-shoppingcar/v1/car/incrOrDecr")
    Observable<Object> incrOrDecr(@Body UpdateShoppingCarDto param);

    /**
     * 获取客服聊天窗口地址
     */
    @POST("uhouse-server-user/v1/im/visitor/getChatWindowUrl")
    Observable<Object> getChatWindowUrl();

    /**
     * 获取客服电话
     */
    @POST("uhouse-server-user/v1/im/visitor/getServiceTel")
    Observable<Object> getServiceTel();

    @POST("uhouse/publics/getLineStationByCityName")
    Observable<Object> getLineStationByCityName(@Query("cityName") String cityName);

    /**
     * The tableName query is fixed in the annotation and is sent on every call.
     */
    @POST("uhouse-server-group/v1/group/selectGroups?tableName=products")
    Observable<Object> selectGroups();

    /**
     * The map's form fields go in the body, while tableName stays in the URL.
     */
    @FormUrlEncoded
    @POST("uhouse-server-group/v1/group/selectNextGroups?tableName=products")
    Observable<Object> selectNextGroups(@FieldMap Map<String, String> body);

    /**
     * 组织单位
     */
    @POST("uhouse-server-organization/v1/organization/selectOrganization?organizationType=supplier")
    Observable<Object> selectOrganization();

    /**
     * 组织单位服务费
     */
    @POST("uhouse-server-organization/v1/organizationeav/selectOrgServiceCharge")
    Observable<Object> selectOrgServiceCharge();

    @POST("uhouse-server-organization/v1/organizationeav/getOrgSpecifyTheLogistics")
    Observable<Object> getOrgSpecifyTheLogistics();

    @FormUrlEncoded
    @POST("uhouse-server-organization/v1/organizationeav/updateOrgSpecifyTheLogistics")
    Observable<Object> updateOrgSpecifyTheLogistics(@FieldMap Map<String, String> body);

    /**
     * 上传图片到服务器
     *
     * @param imageTypePart 图片类型
     * @param needScalePart need 参数
     * @param file          图片的分片请求体
     */
    @Multipart
    @POST("https://upload.rental-files.example:8870/v1/upload")
    Observable<Object> upload(
            @Part("imageType") RequestBody imageTypePart
            , @Part("need") RequestBody needScalePart
            , @Part MultipartBody.Part file);

    @POST("uhouse-server-tbase/v1/advertisement/selectAdvertisement")
    Observable<Object> selectAdvertisement();

    /**
     * The argument fills {orgUuid} and must be non-null.
     */
    @POST("uhouse-server-dictionary/v1/vendor/introduce/selectByOrgUuid/{orgUuid}")
    Observable<Object> selectByOrgUuid(@Path("orgUuid") String orgUuid);

    @FormUrlEncoded
    @POST("uhouse-server-tsys/v1/inviteCode/selectInviteCode")
    Observable<Object> selectInviteCode(@FieldMap Map<String, String> body);

    /**
     * 创建订单2.0
     */
    @POST("uhouse-server-order/v2/sale/create")
    Observable<Object> create(@Body CreateSaleParams param, @Query("addressUuid") String addressUuid);

    @POST("uhouse-server-dictionary/v1/announcement/selectListAnnouncement")
    Observable<Object> selectListAnnouncement();

    /**
     * promotionType goes in the URL query; a null value drops the parameter.
     */
    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionInletList")
    Observable<Object> selectPromotionInletList(@Query("promotionType") String promotionType);

    /**
     * Three query parameters; any that is passed as null is left out of the URL.
     */
    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionProductList")
    Observable<Object> selectPromotionProductList(@Query("promotionType") String promotionType, @Query("vendorUuid") String vendorUuid, @Query("brandUuid") String brandUuid);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectPromotionProductListByBrandUuid")
    Observable<Object> selectPromotionProductListByBrandUuid(@Query("promotionType") String promotionType, @Query("brandUuid") String brandUuid);

    /**
     * Form-encoded overload: each SKU uuid is sent as a repeated skuUuidList field in the body.
     */
    @FormUrlEncoded
    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuidList")
    Observable<Object> selectNoFinishPromotionInfoBySkuUuidList(@Field("skuUuidList") List<String> skuUuidList);

    /**
     * Overload for the same path that sends skuUuidList as one URL query value. Retrofit
     * percent-encodes the whole string.
     */
    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuidList")
    Observable<Object> selectNoFinishPromotionInfoBySkuUuidList(@Query("skuUuidList") String skuUuidList);

    @POST("uhouse-server-promotion/v1/promotions/ext/selectNoFinishPromotionInfoBySkuUuid/{skuUuid}")
    Observable<Object> selectNoFinishPromotionInfoBySkuUuid(@Path("skuUuid") String skuUuid);

    /**
     * Each Object value becomes field text through Retrofit's built-in string conversion, which
     * uses its toString().
     */
    @FormUrlEncoded
    @POST("uhouse-server-promotion/v1/coupon/ext/selectCoupon")
    Observable<Object> selectCoupon(@FieldMap Map<String, Object> map);

    /**
     * JSON array body, with one element per AddSaleDto.
     */
    @POST("uhouse-server-promotion/v1/coupon/ext/selectCouponInOrder")
    Observable<Object> selectCouponInOrder(@Body List<AddSaleDto> body);

    @POST("uhouse-server-organization/v1/address/selectDefaultUserAddress")
    Observable<Object> selectDefaultUserAddress();

}
