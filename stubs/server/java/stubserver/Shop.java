// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the shop part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

/**
 * The shop, from data/shop.json: the items for sale (shop/getItemList), coupons (shop/getCoupon)
 * and the user's shop orders (shop/getUserTradeList), which c/p/createAliPay records in Payments.
 */
class Shop {
    private final StubServer server;
    private final JsonObject data;

    Shop(StubServer server) throws IOException {
        this.server = server;
        data = server.data("shop");
        server.route("shop/getItemList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("item_list", data.getAsJsonArray("items").deepCopy());
            return answer;
        });
        server.route("shop/getCoupon", this::coupon);
        server.route("shop/getUserTradeList", this::trades);
    }

    /** The item sold under this payinfo, or null. */
    JsonObject item(String payinfo) {
        for (JsonElement item : data.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("payinfo").getAsString().equals(payinfo)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The coupon with this code; an unknown one is refused. */
    JsonObject coupon(String code) throws StubServer.ServerError {
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code).trim())) {
                return coupon.getAsJsonObject();
            }
        }
        throw new StubServer.ServerError(40001, "优惠码无效");
    }

    private JsonElement coupon(StubServer.Call call) throws StubServer.ServerError {
        server.loggedIn(call);
        JsonObject answer = new JsonObject();
        answer.add("coupon", coupon(call.param("coupon_code")).deepCopy());
        return answer;
    }

    /** The user's shop orders, newest first. */
    private JsonElement trades(StubServer.Call call) throws StubServer.ServerError {
        List<JsonObject> orders = server.payments.orders(server.loggedIn(call).get("user_id").getAsString());
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).has("shop_item_id")) {
                list.add(orders.get(i).deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }
}
