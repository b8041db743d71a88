package cn.dordefen.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One shop item from shop/getItemList. Prices and the discount are text as the server sends them;
 * a discount of "0" means none. Parcelable, because it travels to the order screen as an extra.
 */
public class ItemListBean implements Parcelable {

    private String subject;
    private String real_price;
    private String base_price;
    private String discount;
    private String sales;
    private String detail_top_url;
    /**
     * Detail images, top to bottom; the last one is the page footer.
     */
    private List<String> detail_url;
    private String ad_thumbnail_url;
    private String app_thumbnail_url;
    /**
     * Opaque order token handed to the payment calls.
     */
    private String payinfo;

    public String getSubject() {
        return subject;
    }

    public String getReal_price() {
        return real_price;
    }

    public String getBase_price() {
        return base_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSales() {
        return sales;
    }

    public String getDetail_top_url() {
        return detail_top_url;
    }

    public List<String> getDetail_url() {
        return detail_url;
    }

    public String getAd_thumbnail_url() {
        return ad_thumbnail_url;
    }

    public String getApp_thumbnail_url() {
        return app_thumbnail_url;
    }

    public String getPayinfo() {
        return payinfo;
    }

    protected ItemListBean(Parcel in) {
        subject = in.readString();
        real_price = in.readString();
        base_price = in.readString();
        discount = in.readString();
        sales = in.readString();
        detail_top_url = in.readString();
        detail_url = in.createStringArrayList();
        ad_thumbnail_url = in.readString();
        app_thumbnail_url = in.readString();
        payinfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(real_price);
        dest.writeString(base_price);
        dest.writeString(discount);
        dest.writeString(sales);
        dest.writeString(detail_top_url);
        dest.writeStringList(detail_url);
        dest.writeString(ad_thumbnail_url);
        dest.writeString(app_thumbnail_url);
        dest.writeString(payinfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
        @Override
        public ItemListBean createFromParcel(Parcel in) {
            return new ItemListBean(in);
        }

        @Override
        public ItemListBean[] newArray(int size) {
            return new ItemListBean[size];
        }
    };
}
