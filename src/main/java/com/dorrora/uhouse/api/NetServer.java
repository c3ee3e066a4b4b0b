/*
 * Wraps the Retrofit NetAPI interface so screens can start a backend request with one call and get
 * the outcome on a BaseCallBackListener. Each public request method takes the Observable from
 * netAPI, may add three retries, runs the call on the RxJava IO scheduler, delivers results on the
 * Android main thread and subscribes an observer from getObserver. That observer registers its
 * Disposable in the instance's CompositeDisposable. It checks every response body for a server
 * error message or for a code that logs the app out, and it turns HTTP error bodies into readable
 * Throwables. The obsever field keeps the most recent observer, which goSubscribe reuses for other
 * Observables.
 */
package com.dorrora.uhouse.api;

import android.text.TextUtils;

import com.dorrora.uhouse.MyApplication;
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
import com.dorrora.uhouse.utils.ErrorUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Instances dispatch requests and keep little state: the last observer built, and the disposables
 * of the calls made through them.
 */
public class NetServer {

  /**
   * Holds the observer built by the most recent getObserver call and is overwritten on each
   * request. goSubscribe sends its items to whichever listener was wired up last, and it does
   * nothing while this field is still null.
   */
  private Observer obsever;

  /**
   * Retrofit proxy created once per NetServer. Each request wrapper below delegates to one of its
   * methods; the wrappers differ only in their arguments and in whether they retry.
   */
  private NetAPI              netAPI;

  /**
   * Collects the Disposable of each subscription this instance makes (added in onSubscribe), so
   * removeDisposable can cancel them all together.
   */
  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Private, so instances come only from getInstance. It builds the NetAPI proxy from the Retrofit
   * object that RetrofitClient holds.
   */
  private NetServer() {

    netAPI = RetrofitClient.getInstance().getmRetrofit().create(NetAPI.class);
  }

  /**
   * Returns a new NetServer on every call, not a shared one, so each caller gets its own
   * CompositeDisposable. removeDisposable on one instance cancels only the requests started
   * through that same instance. A caller that wants to cancel later must keep the instance it
   * used.
   */
  public static NetServer getInstance() {

    return new NetServer();
  }

  /**
   * 加入断开请求
   */
  public void addDisposable(Disposable disposable) {
    // Called from each observer's onSubscribe before the listener's onBefore, so a request can be
    // cancelled from the moment it starts.
    if (compositeDisposable != null) {
      compositeDisposable.add(disposable);
    }
  }

  /**
   * 取消订阅事件
   */
  public void removeDisposable() {
    // clear() disposes every tracked subscription but, unlike dispose(), leaves the container
    // open, so this instance can still start new requests afterwards. A cancelled request gets no
    // further listener callbacks.
    if (this.compositeDisposable != null) {
      this.compositeDisposable.clear();
    }
  }

  public boolean checkToken(
      Observer callback) {

    return false;
  }

  public void homepage(
      BaseCallBackListener callback
  ) {
    // retry(3L) resubscribes after an error up to three times, so the request is sent at most four
    // times and the listener's onError sees only the last failure. subscribeOn runs the network
    // call on the IO pool, and observeOn delivers every listener callback on the main thread.
    netAPI.homepage()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void search_house(
      SearchHouseBean bean,
      BaseCallBackListener<Object> callback
  ) {
    // Two overloads share this name. Java picks one by the static type of bean (SearchHouseBean
    // here, SearchHouseUtil below), and both use the same three retries.
    netAPI.search_house(bean)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void search_house(
      SearchHouseUtil bean,
      BaseCallBackListener<Object> callback
  ) {
    netAPI.search_house(bean)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void culture_list(
      BaseCallBackListener callback
  ) {
    // No retry here, so the first failure goes straight to onError; every wrapper below without a
    // retry call behaves the same way.
    netAPI.culture_list()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectUhouseCollectionByOpenId(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // The map goes unchanged to NetAPI as the request parameters, and the same map is reused on
    // each of the three retries.
    netAPI.selectUhouseCollectionByOpenId(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void cancelCollection(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // Sent once, with no retry, unlike the collection query above it.
    netAPI.cancelCollection(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectHaggleList(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    netAPI.selectHaggleList(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void feedback(
      Map map,
      BaseCallBackListener callback
  ) {
    // Takes a raw Map, so key and value types are not checked at compile time; the contents are
    // handed unchanged to NetAPI.feedback.
    netAPI.feedback(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void service(
      UhouseService service,
      BaseCallBackListener callback
  ) {
    // The UhouseService object is passed through as-is; turning it into a request body is left to
    // Retrofit.
    netAPI.service(service)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectUhouseBookingsByOpenId(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // Same pattern as the collection query: a map of parameters with three retries.
    netAPI.selectUhouseBookingsByOpenId(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void subwayscity(
      BaseCallBackListener callback
  ) {
    netAPI.subwayscity()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectUhouseBillByOpenId(
      BaseCallBackListener callback
  ) {
    netAPI.selectUhouseBillByOpenId()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void bindTenant(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    netAPI.bindTenant(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void queryBedroomByUuid(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // Retried up to three times, like the other lookups that take a parameter map.
    netAPI.queryBedroomByUuid(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void queryCollectionStatus(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    netAPI.queryCollectionStatus(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void access_token(
      String appid,
      String secret,
      String code,
      String grant_type,
      BaseCallBackListener callback
  ) {
    // All four strings go to NetAPI.access_token in the same order. Because retry resubscribes the
    // same Observable, a retry sends the same code value again.
    netAPI.access_token(appid, secret, code, grant_type)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void userinfoByWechar(
      String token,
      String openId,
      BaseCallBackListener callback
  ) {
    // token and openId are forwarded unchanged, and retries reuse them.
    netAPI.userinfoByWechar(token, openId)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void open_city_list(
      BaseCallBackListener callback
  ) {
    netAPI.open_city_list()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getLineStationByCityName(
      String cityName,
      BaseCallBackListener callback
  ) {
    // cityName is passed straight through; an empty or null name is not checked here.
    netAPI.getLineStationByCityName(cityName)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getAllCondoTags(
      BaseCallBackListener callback
  ) {
    netAPI.getAllCondoTags()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveUserByMobile(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // Retried like the read queries, so the same map may be submitted up to four times if earlier
    // attempts fail.
    netAPI.saveUserByMobile(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void cancelBooking(
      Map<String, Object> cancel,
      BaseCallBackListener callback
  ) {
    // A single attempt with no retry; any failure reaches the listener at once.
    netAPI.cancelBooking(cancel)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveCollections(
      UhouseCollection collection,
      BaseCallBackListener callback
  ) {
    // Both save calls here send their bean once, without retry.
    netAPI.saveCollections(collection)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveBookings(
      SaveBookings collection,
      BaseCallBackListener callback
  ) {
    netAPI.saveBookings(collection)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getRecommendedHouse(
      Map<String, Object> map,
      BaseCallBackListener<Object> callback
  ) {
    // The listener is typed BaseCallBackListener<Object>, but getObserver takes the raw type, so
    // success values arrive as whatever object NetAPI emitted.
    netAPI.getRecommendedHouse(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void bindUserCloud(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    netAPI.bindUserCloud(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void sendCodeMessage(
      Map<String, Object> map,
      BaseCallBackListener callback
  ) {
    // With retry(3L), the same map is submitted again after each failed attempt.
    netAPI.sendCodeMessage(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void bindUser(
      Map<String, Object> virify,
      BaseCallBackListener callback
  ) {
    netAPI.bindUser(virify)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveHaggle(
      Map<String, Object> virify,
      BaseCallBackListener callback
  ) {
    // The map is forwarded unchanged and resent on each of the three retries.
    netAPI.saveHaggle(virify)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public MyToken tokenSynch(
      String map
  ) throws IOException {
    // Blocks the calling thread with Retrofit's execute() instead of going through RxJava, so it
    // must not run on the Android main thread. body() is null when the HTTP status is not
    // successful, and network failures surface as the IOException. The observer pipeline is
    // bypassed here, so neither the error-message parsing nor the logout check in getObserver
    // applies to this result.
    return netAPI.tokenSynch(map).execute().body();
  }

  public void token(
      String map,
      BaseCallBackListener callback
  ) {
    // Asynchronous counterpart of tokenSynch: same argument, but the result goes through
    // getObserver with three retries.
    netAPI.token(map)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void unifiedOrdersByMobile(
      WecharpayBean virify,
      BaseCallBackListener callback
  ) {
    // Sent once; the WecharpayBean is forwarded unchanged.
    netAPI.unifiedOrdersByMobile(virify)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void talkPhoneLogin(
      VerifyBean vireify,
      BaseCallBackListener<Object> callback
  ) {
    // Retried up to three times, and each attempt reuses the same VerifyBean.
    netAPI.talkPhoneLogin(vireify)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void logout(
      Map map,
      BaseCallBackListener callback
  ) {
    // Each wrapper from here to updateUserPass sends its map once, without retry.
    netAPI.logout(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getCode(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.getCode(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getPhoneCode(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.getPhoneCode(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void checkCode(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.checkCode(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void checkPhoneCode(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.checkPhoneCode(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectInviteCode(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.selectInviteCode(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getUser(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.getUser(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void updateUserForgetPass(
      Map map,
      BaseCallBackListener<BaseModel> callback
  ) {
    // The BaseModel type argument on the listener is not enforced: getObserver works with the raw
    // listener type and passes on the emitted object as it is.
    netAPI.updateUserForgetPass(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectGroups(
      BaseCallBackListener callback
  ) {
    netAPI.selectGroups()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectAdvertisement(
      BaseCallBackListener callback
  ) {
    netAPI.selectAdvertisement()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectNextGroups(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.selectNextGroups(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectOrganization(
      BaseCallBackListener callback
  ) {
    netAPI.selectOrganization()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectListAnnouncementTitle(
      BaseCallBackListener callback
  ) {
    netAPI.selectListAnnouncementTitle()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getOrderStatusSum(
      BaseCallBackListener callback
  ) {
    netAPI.getOrderStatusSum()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectListAnnouncement(
      BaseCallBackListener callback
  ) {
    netAPI.selectListAnnouncement()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getAnnouncement(
      Map map, BaseCallBackListener callback
  ) {
    netAPI.getAnnouncement(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void updateOrgSpecifyTheLogistics(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.updateOrgSpecifyTheLogistics(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getOrgSpecifyTheLogistics(
      BaseCallBackListener callback
  ) {
    netAPI.getOrgSpecifyTheLogistics()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void updateUserPass(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.updateUserPass(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getOrderDetailsBySaleUuid(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.getOrderDetailsBySaleUuid(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void deleteAddressInfo(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    // Despite its parameter name, this receives a whole Map, which is passed to NetAPI unchanged.
    netAPI.deleteAddressInfo(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectAddressInfo(
      BaseCallBackListener callback
  ) {
    netAPI.selectAddressInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectDefaultUserAddress(
      BaseCallBackListener callback
  ) {
    netAPI.selectDefaultUserAddress()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectCollectProductInfo(
      BaseCallBackListener callback
  ) {
    netAPI.selectCollectProductInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectOrgServiceCharge(
      BaseCallBackListener callback
  ) {
    netAPI.selectOrgServiceCharge()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectUserShoppingCar(
      BaseCallBackListener callback
  ) {
    netAPI.selectUserShoppingCar()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void updateDefaultAddressInfo(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    netAPI.updateDefaultAddressInfo(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void deleteCollectProductInfo(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    netAPI.deleteCollectProductInfo(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void deleteShopping(
      List<String> id,
      BaseCallBackListener callback
  ) {
    // The list of ids is sent as one request; an empty list is forwarded without any check.
    netAPI.deleteShopping(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void insertBatchShopping(
      List<AddShoppingCarDto> list,
      BaseCallBackListener callback
  ) {
    // All cart entries go in one batch call, so one failure reports a single onError for the whole
    // list.
    netAPI.insertBatchShopping(list)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectNoFinishPromotionInfoBySkuUuidList(
      String skuUuid,
      BaseCallBackListener callback
  ) {
    // This overload takes one skuUuid String; the next one takes a List. Java chooses between them
    // by the argument's static type.
    netAPI.selectNoFinishPromotionInfoBySkuUuidList(skuUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectNoFinishPromotionInfoBySkuUuidList(
      List<String> skuUuid,
      BaseCallBackListener callback
  ) {
    netAPI.selectNoFinishPromotionInfoBySkuUuidList(skuUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void delOrder(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    // delOrder, cancelOrder and confirmOrder each send their map once, so a transport failure is
    // never retried automatically.
    netAPI.delOrder(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void cancelOrder(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    netAPI.cancelOrder(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void confirmOrder(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    netAPI.confirmOrder(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectIfCollectProductInfo(
      Map orderUuid,
      BaseCallBackListener callback
  ) {
    netAPI.selectIfCollectProductInfo(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void bindAliyunPushChannelId(
      Map map,
      BaseCallBackListener callback
  ) {
    netAPI.bindAliyunPushChannelId(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveCollectProductInfo(Map map, BaseCallBackListener callback) {
    netAPI.saveCollectProductInfo(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectOrderByStatus(OrderRequestBean paramsBean, BaseCallBackListener callback) {
    // One of the few order calls that retries; the same OrderRequestBean is resent on each
    // attempt.
    netAPI.selectOrderByStatus(paramsBean)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getPayOrder(PayRequestDto paramsBean, BaseCallBackListener callback) {
    netAPI.getPayOrder(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void unifiedOrder(UnfilledOrderRequestDto paramsBean, BaseCallBackListener callback) {
    netAPI.unifiedOrder(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void zeroPay(String orderUuid, BaseCallBackListener callback) {
    // Only the orderUuid string is sent, with no body object.
    netAPI.zeroPay(orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void againOfflinePayment(OfflinePayBean paramsBean, BaseCallBackListener callback) {
    // Takes the same OfflinePayBean as offlinePayment below; the two differ only in which NetAPI
    // method they call.
    netAPI.againOfflinePayment(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void offlinePayment(OfflinePayBean paramsBean, BaseCallBackListener callback) {
    netAPI.offlinePayment(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void create(CreateSaleParams paramsBean, String orderUuid, BaseCallBackListener callback) {
    // Both the parameter object and orderUuid are handed to NetAPI.create together in one request.
    netAPI.create(paramsBean, orderUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectCouponInOrder(List<AddSaleDto> list, BaseCallBackListener callback) {
    // The whole list of AddSaleDto items is sent in one request.
    netAPI.selectCouponInOrder(list)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void incrOrDecr(UpdateShoppingCarDto paramsBean, BaseCallBackListener callback) {
    netAPI.incrOrDecr(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void search(Object paramsBean, BaseCallBackListener callback) {
    // Accepts any Object, so the compiler does not check the request shape; Retrofit's configured
    // converter serializes whatever is passed.
    netAPI.search(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void filterList(Object paramsBean, BaseCallBackListener callback) {
    netAPI.filterList(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void insert(AddShoppingCarDto paramsBean, BaseCallBackListener callback) {
    netAPI.insert(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveAddressInfo(AddressBean paramsBean, BaseCallBackListener callback) {
    // saveAddressInfo and updateAddressInfo take the same AddressBean type and differ only in the
    // NetAPI method called.
    netAPI.saveAddressInfo(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void updateAddressInfo(AddressBean paramsBean, BaseCallBackListener callback) {
    netAPI.updateAddressInfo(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void detail(String paramsBean, BaseCallBackListener callback) {
    netAPI.detail(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void rejoinBySaleId(String paramsBean, BaseCallBackListener callback) {
    netAPI.rejoinBySaleId(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectByOrgUuid(String paramsBean, BaseCallBackListener callback) {
    netAPI.selectByOrgUuid(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getSaleDeadline(String paramsBean, BaseCallBackListener callback) {
    netAPI.getSaleDeadline(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectNoFinishPromotionInfoBySkuUuid(String paramsBean,
      BaseCallBackListener callback) {
    netAPI.selectNoFinishPromotionInfoBySkuUuid(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getLogisticsData(String paramsBean, BaseCallBackListener callback) {
    netAPI.getLogisticsData(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void upload(RequestBody name, RequestBody password, MultipartBody.Part file,
      BaseCallBackListener callback
  ) {
    // The caller builds all three multipart pieces; name and password go as separate RequestBody
    // parts beside the file part.
    netAPI.upload(name, password, file)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void saveDistributorAccount(RegisterBean bean,
      BaseCallBackListener callback
  ) {
    netAPI.saveDistributorAccount(bean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectPromotionProductListByBrandUuid(String brandUuid, String brandName,
      BaseCallBackListener callback
  ) {
    // brandUuid and brandName are forwarded in this order, matching the NetAPI parameters.
    netAPI.selectPromotionProductListByBrandUuid(brandUuid, brandName)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectPromotionProductList(String uuid, String type, String source,
      BaseCallBackListener callback
  ) {
    // The three strings keep their order (uuid, type, source) on the way to NetAPI.
    netAPI.selectPromotionProductList(uuid, type, source)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectPromotionInletList(String paramsBean, BaseCallBackListener callback) {
    netAPI.selectPromotionInletList(paramsBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getServiceTel(BaseCallBackListener callback) {
    // No arguments; the response reaches the listener through the same observer pipeline.
    netAPI.getServiceTel()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void getChatWindowUrl(BaseCallBackListener callback) {
    netAPI.getChatWindowUrl()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  public void selectCoupon(Map<String, Object> paramsBean, BaseCallBackListener callback) {
    // Ends the list of wrappers: a parameter map with three retries, the same pattern as the other
    // retried queries.
    netAPI.selectCoupon(paramsBean)
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver(callback));
  }

  /**
   * Builds a new observer for each request that turns RxJava events into listener calls, and also
   * stores it in obsever as a side effect. A null listener is allowed: every callback is guarded,
   * and the disposable is still registered so removeDisposable can cancel the request.
   */
  Observer getObserver(final BaseCallBackListener listener) {
    obsever = new Observer<Object>() {
      @Override
      public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
        addDisposable(d);
        if (listener != null) {
          // onBefore receives the Disposable before any data arrives, so the caller can cancel
          // this one request.
          listener.onBefore(d);
        }
      }

      @Override
      public void onNext(
          @io.reactivex.annotations.NonNull Object result) {
        // Stays null unless the serialized response yields a server-side error message; its value
        // decides between onError and onSuccess below.
        String errorMessage = null;
        if (result != null) {
          // The response goes out to JSON and back so that any response type can be read as a
          // BaseModel for its code field, and so that ErrorUtils can scan the same text.
          String json = JsonUtils.toJson(result);
          BaseModel bm = JsonUtils.fromJson(json, BaseModel.class);
          // A code of 900003 or 900002 logs the user out across the app, but processing does not
          // stop: the listener still gets onError or onSuccess for this response afterwards.
          if (bm != null && (
              "900003".equals(bm.getCode()) || "900002".equals(bm.getCode())
          )
              ) {
            MyApplication.getInstance().logout();
          }
          // goSubscribe wraps empty responses in a NullPointerException
          if (result instanceof java.lang.NullPointerException) {
            LogUtils.info("访问成功，但是没有返回数据，制空，不然会出现类转换错误");
            // Resetting to null means onSuccess gets null instead of the exception object. json
            // was already built from the exception, so the error check below still runs on that
            // text.
            result = null;
          }
          // When JsonUtils yields an empty string, neither onError nor onSuccess is called for
          // this item, and the listener hears only onComplete.
          if (!TextUtils.isEmpty(json)) {
            // A failure inside ErrorUtils is printed and ignored. errorMessage then stays null,
            // which sends the response to onSuccess.
            try {
              errorMessage = ErrorUtils.getErrorMessage(json);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // A non-empty message means the HTTP call succeeded but the body reports an error. The
            // listener gets a new Throwable carrying only that text, not the response object.
            if (!TextUtils.isEmpty(errorMessage)) {
              if (listener != null) {
                listener.onError(new Throwable(errorMessage));
              }
            } else {
              if (listener != null) {
                listener.onSuccess(result);
              }
            }
          }
        } else {
          if (listener != null) {
            listener.onSuccess(result);
          }
        }
      }

      @Override
      public void onError(@io.reactivex.annotations.NonNull Throwable e) {
        // Only an HttpException (a non-2xx status from Retrofit) carries a response whose error
        // body may hold a server message. IO failures, timeouts and other exceptions skip straight
        // to the generic forward at the end.
        if (e != null && e instanceof HttpException) {

          ResponseBody body = null;

          // If response() or errorBody() throws, the failure is printed and body stays null, so
          // the error is handled as one with no body.
          try {
            body = ((HttpException) e).response().errorBody();
          } catch (Exception ee) {
            ee.printStackTrace();
          }

          if (body != null) {
            String errorMessage = null;
            try {
              // body.string() reads and closes the OkHttp body, so it can be consumed only once.
              // If parsing throws, errorMessage stays null.
              errorMessage = ErrorUtils.getErrorMessage(body.string());
            } catch (Exception eee) {
              eee.printStackTrace();
            }

            LogUtils.error("拿到error body = " + errorMessage);
            if (listener != null) {
              // An empty parsed message falls back to the original HttpException, so the listener
              // still gets the status information; otherwise the server's text replaces it.
              if (TextUtils.isEmpty(errorMessage)) {
                listener.onError(e);
              } else {
                listener.onError(new Throwable(errorMessage));
              }
            }
            // Returning here stops the listener from getting a second onError from the fallback
            // below.
            return;
          }
        }

        // Reached for non-HTTP errors and for an HttpException with no readable error body.
        if (listener != null) {
          listener.onError(e);
        }
      }

      @Override
      public void onComplete() {
        // Forwarded whenever the stream completes, even after onNext has already reported a
        // body-level error through listener.onError. A listener can therefore see both onError and
        // onComplete for one request; after a transport or HTTP error, RxJava does not call
        // onComplete.
        if (listener != null) {
          listener.onComplete();
        }
      }
    };
    // Returns the observer just stored, which is the same object goSubscribe will reuse until the
    // next request replaces it.
    return obsever;
  }

  /**
   * Subscribes any Observable to the last observer built by getObserver, so some request method or
   * getObserver must run first. If obsever is still null, nothing happens and the Observable is
   * never subscribed. Because the observer is shared, these items go to the listener of that
   * earlier request.
   */
  void goSubscribe(
      Observable observable,
      int reTimes
  ) {

    if (obsever != null) {
      // reTimes counts resubscriptions after errors: 0 sends the request once, 3 sends it up to
      // four times.
      observable
          .map(new Function<Object, Object>() {
            @Override
            public Object apply(
                @io.reactivex.annotations.NonNull Object o) throws Exception {
              // Logs each emitted item before passing it on.
              LogUtils.debug("apply:\n" + o);
              // The replacement is emitted as an ordinary item, so the observer's onNext sees an
              // exception instance and resets it to null before calling onSuccess.
              if (o == null) {
                return new NullPointerException("服务器访问成功，但是居然不给数据。");
              }
              return o;
            }
          })
          .retry((long) reTimes)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(obsever);
    }
  }

  void goSubscribe(Observable observable) {
    // Overload with zero retries, so the Observable is subscribed exactly once, provided an
    // observer already exists.
    goSubscribe(observable, 0);
  }
}
