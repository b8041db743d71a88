/*
 * Builds one Retrofit client on the first getInstance: OkHttp with the token interceptor, Gson
 * parsing of replies into BaseData, and RxJava 2 call adapters, then exposes ApiService through
 * thin wrappers. Every wrapper passes its ApiService Observable through schedule, so callers can
 * subscribe, typically with a BaseObserver, from any thread and still receive results on the main
 * thread. The interceptor reads the token from YPAccountManager on each request, so signing in or
 * out takes effect without rebuilding the client.
 */
package cn.dordefen.base;

import cn.dordefen.baselib.base.BaseData;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.free.models.MyCollectionListBean;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.main.model.DisCountBean;
import cn.dordefen.main.model.MainHomeBean;
import cn.dordefen.main.model.MainHomeDialogBean;
import cn.dordefen.main.model.MainHomeVideoListBean;
import cn.dordefen.my.model.CommentCardListBean;
import cn.dordefen.my.model.SwBuyOrderBean;
import cn.dordefen.my.model.VipCodeBean;
import cn.dordefen.payment.SquareGiftListItemBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ApiService calls, against YPEnvironment.SERVER_ADDRESS as it is when the manager is first
 * used. Each request carries the signed-in user's utoken, and each Observable runs on an io
 * thread and delivers on the main thread.
 */
public class RetrofitManager {

    /**
     * Created lazily in getInstance and then kept, so the base address is read only once.
     */
    private static RetrofitManager instance;

    private final ApiService apiService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserTokenInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YPEnvironment.SERVER_ADDRESS + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling for the first time at once cannot build two
     * clients.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        // subscribeOn moves the network call onto the io pool; observeOn posts onNext, onError and
        // onComplete to the main thread, where views may be touched.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseData> addUserResource(String resource_id) {
        return schedule(apiService.addUserResource(resource_id));
    }

    public Observable<BaseData> DeleteUserResource(String resource_id) {
        return schedule(apiService.DeleteUserResource(resource_id));
    }

    public Observable<BaseData<MyCollectionListBean>> GetUserResourceList() {
        return schedule(apiService.GetUserResourceList());
    }

    public Observable<BaseData<MainHomeDialogBean>> GetMainHomeDialogBean() {
        return schedule(apiService.GetMainHomeDialogBean());
    }

    public Observable<BaseData<MainHomeVideoListBean>> GetMainHomeVideoCourseList() {
        return schedule(apiService.GetMainHomeVideoCourseList());
    }

    public Observable<BaseData<MainHomeBean>> getMainHomeData() {
        return schedule(apiService.getMainHomeData());
    }

    public Observable<BaseData<SquareGiftListItemBean>> GetSquareGiftBean() {
        return schedule(apiService.GetSquareGiftBean());
    }

    /**
     * All of the user's orders: no query_type is sent.
     */
    public Observable<BaseData<SwBuyOrderBean>> GetBuyOrderBean() {
        return schedule(apiService.GetBuyOrderBean(null));
    }

    public Observable<BaseData<CommentCardListBean>> GetCommentCardBean() {
        return schedule(apiService.GetCommentCardBean());
    }

    public Observable<BaseData<VipCodeBean>> GetVipCode(String code) {
        return schedule(apiService.GetVipCode(code));
    }

    public Observable<BaseData<DisCountBean>> QueryCouPon(String coupon_code) {
        return schedule(apiService.QueryCouPon(coupon_code));
    }

    /**
     * Adds the signed-in user's utoken: as a query parameter to a GET, as a form field to a POST
     * (which then always sends a form, even when the call has no fields of its own).
     */
    private static class UserTokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            YPAccount user = YPAccountManager.getInstance().getCurrentUser();
            // With no signed-in user or no token, the request goes out unchanged.
            if (user == null || user.userToken == null) {
                return chain.proceed(request);
            }
            if ("GET".equals(request.method())) {
                // addQueryParameter encodes the token and appends it after any query parameters
                // already present.
                request = request.newBuilder()
                        .url(request.url().newBuilder().addQueryParameter("utoken", user.userToken).build())
                        .build();
            } else if ("POST".equals(request.method())) {
                FormBody.Builder form = new FormBody.Builder();
                // Fields of an existing form are copied in their encoded form with addEncoded, so
                // they are not encoded a second time.
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        form.addEncoded(body.encodedName(i), body.encodedValue(i));
                    }
                }
                // add encodes the token, since it is a raw value.
                form.add("utoken", user.userToken);
                request = request.newBuilder().post(form.build()).build();
            }
            // Other methods, such as PUT or DELETE, skip both branches and keep their request as
            // it is.
            return chain.proceed(request);
        }
    }
}
