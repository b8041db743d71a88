/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * pairs a relative path with a response wrapped in BaseData and returned as an RxJava Observable.
 * Methods with @Field parameters are marked @FormUrlEncoded, because Retrofit rejects @Field
 * without it, and they send their values as a form body. The parameterless POSTs send no fields,
 * and getMainHomeData is the only GET. No request is made until a caller subscribes to the
 * returned Observable.
 */
package cn.dordefen.base;

import cn.dordefen.baselib.base.BaseData;
import cn.dordefen.free.models.MyCollectionListBean;
import cn.dordefen.main.TestLodingBean;
import cn.dordefen.main.model.DisCountBean;
import cn.dordefen.main.model.MainHomeBean;
import cn.dordefen.main.model.MainHomeDialogBean;
import cn.dordefen.main.model.MainHomeVideoListBean;
import cn.dordefen.main.model.ShopAdvBean;
import cn.dordefen.my.model.CommentCardListBean;
import cn.dordefen.my.model.SwBuyOrderBean;
import cn.dordefen.my.model.VipCodeBean;
import cn.dordefen.payment.SquareGiftListItemBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL the instance is
 * built with and keeps that URL's path. addUserResource and DeleteUserResource return raw
 * BaseData, so callers read only its envelope.
 */
public interface ApiService {
    //领取资源接口
    @FormUrlEncoded
    @POST("c/res/submit/addUserResource")
    Observable<BaseData> addUserResource(
            @Field("resource_id") String resource_id
    );

    //删除资源接口
    @FormUrlEncoded
    @POST("c/res/submit/deleteUserResource")
    Observable<BaseData> DeleteUserResource(
            @Field("resource_id") String resource_id
    );

    //查询资源接口
    @POST("c/res/getUserResourceList")
    Observable<BaseData<MyCollectionListBean>> GetUserResourceList();
    //获取配置接口
    @POST("c/os/getAdConfigure")
    Observable<BaseData<MainHomeDialogBean>> GetMainHomeDialogBean();
    //播放界面详情页接口
    @POST("c/os/getVideoCourseUnitList")
    Observable<BaseData<MainHomeVideoListBean>> GetMainHomeVideoCourseList();

    //应用首页接口
    @GET("c/os/appMain")
    Observable<BaseData<MainHomeBean>> getMainHomeData();

    //广告页
    @POST("c/os/getAdDetail")
    Observable<BaseData<ShopAdvBean>> GetAdvBean();

    //二级分类列表接口
    @FormUrlEncoded
    @POST("c/res/getSecondCategoryList")
    Observable<BaseData<TestLodingBean>> getLoding(@Field("f_category_id") String f_category_id);

    //商场单个数据接口
    @POST("shop/getItemList")
    Observable<BaseData<SquareGiftListItemBean>> GetSquareGiftBean();

    //商品销售记录接口
    @FormUrlEncoded
    @POST("shop/getUserTradeList")
    Observable<BaseData<SwBuyOrderBean>> GetBuyOrderBean(@Field("query_type") String query_type);

    //评论卡列表
    @POST("c/os/reading/getcommentcardlist")
    Observable<BaseData<CommentCardListBean>> GetCommentCardBean();

    //会员兑换
    @FormUrlEncoded
    @POST("pay/vipVoucher/useVipVoucher")
    Observable<BaseData<VipCodeBean>> GetVipCode(@Field("code") String code);

   //优惠券查询
    @FormUrlEncoded
    @POST("shop/getCoupon")
    Observable<BaseData<DisCountBean>> QueryCouPon(@Field("coupon_code") String coupon_code);

}
