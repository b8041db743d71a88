// Part of the stand-in for the app's own backend (stubs/server; see StubServer): the payments part.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Payments, from data/payments.json: the membership products, the comment-card offer, the orders
 * c/p/createAliPay and c/p/createWxPay record (unpaid: no payment service ever reports one paid
 * here), the user's comment cards, and VIP codes, of which none is valid.
 */
class Payments {
    private final StubServer server;
    private final JsonObject data;
    private final AtomicLong tradeNo = new AtomicLong(System.currentTimeMillis());
    /** user_id → the user's orders, oldest first. */
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();

    Payments(StubServer server) throws IOException {
        this.server = server;
        data = server.data("payments");
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("orders").entrySet()) {
            for (JsonElement order : user.getValue().getAsJsonArray()) {
                orders(user.getKey()).add(order.getAsJsonObject());
            }
        }
        server.route("c/p/getProductList", this::products);
        server.route("c/p/commentCard/getCommentCardInfo", this::commentCard);
        server.route("c/p/createAliPay", call -> {
            JsonObject order = order(call, "alipay");
            JsonObject answer = new JsonObject();
            String content = "out_trade_no=" + order.get("out_trade_no").getAsString() + "&subject=" + order.get("subject").getAsString()
                    + "&total_amount=" + order.get("total_fee").getAsString();
            answer.addProperty("pay_string", content + "&sign=" + sign(content));
            answer.addProperty("total_price", order.get("shop_item_base_price").getAsString());
            answer.addProperty("pay_money", order.get("total_fee").getAsString());
            answer.addProperty("discount_pay", new BigDecimal(order.get("shop_item_base_price").getAsString())
                    .subtract(new BigDecimal(order.get("total_fee").getAsString())).toPlainString());
            answer.addProperty("invalid_time", order.get("invalid_time").getAsString());
            return answer;
        });
        server.route("c/p/createWxPay", call -> {
            JsonObject order = order(call, "wechat");
            JsonObject answer = new JsonObject();
            answer.addProperty("appid", "wx_stub_app");
            answer.addProperty("partnerid", "1900000001");
            answer.addProperty("prepayid", "wx" + order.get("out_trade_no").getAsString());
            answer.addProperty("noncestr", Long.toHexString(tradeNo.incrementAndGet()));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The signature covers the JSON text of the answer built so far and uses no key,
            // unlike WeChat Pay, which signs the sorted key=value parameters together with the
            // merchant's API key.
            answer.addProperty("sign", sign(answer.toString()));
            return answer;
        });
        server.route("c/os/reading/getcommentcardlist", call -> {
            JsonObject answer = new JsonObject();
            answer.add("cardList", cards(server.loggedIn(call).get("user_id").getAsString()).deepCopy());
            return answer;
        });
        server.route("pay/vipVoucher/useVipVoucher", call -> {
            server.loggedIn(call);
            if (call.param("code") == null || call.param("code").isEmpty()) {
                throw new StubServer.ServerError(30001, "请输入兑换码");
            }
            throw new StubServer.ServerError(30002, "兑换码不存在");
        });
    }

    /** The user's comment cards, one per book (cs_id); Reading reads them too. */
    JsonArray cards(String userId) {
        JsonElement cards = data.getAsJsonObject("comment_cards").get(userId);
        return cards == null ? new JsonArray() : cards.getAsJsonArray();
    }

    /** The user's orders, oldest first (a list made on first use). */
    List<JsonObject> orders(String userId) {
        return orders.computeIfAbsent(userId, id -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static boolean member(JsonObject user) {
        return user != null && user.has("is_member") && user.get("is_member").getAsBoolean();
    }

    private JsonElement products(StubServer.Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_member", member(server.user(call)));
        answer.add("product_list", data.getAsJsonArray("products").deepCopy());
        return answer;
    }

    /** The comment card of a book: the member price and the normal one, each paid for by its payinfo. */
    private JsonElement commentCard(StubServer.Call call) throws StubServer.ServerError {
        String book = call.param("cs_id");
        if (book == null || !book.matches("\\d+")) {
            throw new StubServer.ServerError(20001, "课程不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_member", member(server.user(call)));
        for (String offer : new String[]{"for_member", "for_normal"}) {
            JsonObject product = data.getAsJsonObject("comment_card").getAsJsonObject(offer).deepCopy();
            product.addProperty("payinfo", product.get("payinfo").getAsString() + "_" + book);
            answer.add(offer, product);
        }
        return answer;
    }

    /**
     * Records an unpaid order for what the payinfo names: a membership product, a book's comment
     * card (its member price for members only) or a shop item, which takes the address fields and
     * an optional coupon that lowers its price.
     */
    private JsonObject order(StubServer.Call call, String paymentType) throws StubServer.ServerError {
        JsonObject user = server.loggedIn(call);
        String payinfo = String.valueOf(call.param("payinfo"));
        JsonObject order = new JsonObject();
        BigDecimal price = null;
        BigDecimal basePrice = null;
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("payinfo").getAsString().equals(payinfo)) {
                order.add("subject", product.get("product_name"));
                basePrice = new BigDecimal(product.get("price").getAsString());
                price = new BigDecimal(product.get("price_discount").getAsString());
            }
        }
        if (payinfo.matches("card_(member|normal)_\\d+")) {
            if (payinfo.startsWith("card_member") && !member(user)) {
                throw new StubServer.ServerError(20003, "会员价仅限会员购买");
            }
            JsonObject card = data.getAsJsonObject("comment_card").getAsJsonObject(payinfo.startsWith("card_member") ? "for_member" : "for_normal");
            order.add("subject", card.get("product_name"));
            order.addProperty("cs_id", payinfo.substring(payinfo.lastIndexOf('_') + 1));
            basePrice = new BigDecimal(card.get("price").getAsString());
            price = new BigDecimal(card.get("price_discount").getAsString());
        }
        JsonObject item = server.shop.item(payinfo);
        if (item != null) {
            for (String field : new String[]{"phone_number", "consignee", "shipping_address"}) {
                if (call.param(field) == null || call.param(field).trim().isEmpty()) {
                    throw new StubServer.ServerError(20004, "请填写收货信息");
                }
                order.addProperty(field, call.param(field));
            }
            order.add("subject", item.get("subject"));
            order.add("shop_item_id", item.get("item_id"));
            order.add("shop_item_thumbnail_url", item.get("app_thumbnail_url"));
            order.addProperty("express_no", "");
            basePrice = new BigDecimal(item.get("base_price").getAsString());
            price = new BigDecimal(item.get("real_price").getAsString());
            String code = call.param("coupon_code");
            order.addProperty("coupon", code == null ? "" : code);
            if (code != null) {
                price = price.subtract(new BigDecimal(server.shop.coupon(code).get("worth").getAsString()));
            }
        }
        if (price == null) {
            throw new StubServer.ServerError(20002, "商品不存在");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        order.addProperty("out_trade_no", new SimpleDateFormat("yyyyMMdd").format(now) + tradeNo.incrementAndGet());
        order.addProperty("shop_trade_no", order.get("out_trade_no").getAsString());
        order.addProperty("payinfo", payinfo);
        order.addProperty("payment_type", paymentType);
        order.addProperty("shop_item_base_price", basePrice.setScale(2).toPlainString());
        order.addProperty("total_fee", price.setScale(2).toPlainString());
        order.addProperty("paid", false);
        order.addProperty("created_at", format.format(now));
        order.addProperty("invalid_time", format.format(new Date(now.getTime() + 30 * 60 * 1000)));
        orders(user.get("user_id").getAsString()).add(order);
        return order;
    }

    /** The order string's signature, as the payment service would check it. */
    private static String sign(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            // The signature is a bare SHA-256 hex digest of the content with no key, unlike
            // Alipay, which signs the order string with the merchant's RSA private key.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
