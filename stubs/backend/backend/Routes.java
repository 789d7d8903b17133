/*
 * Stand-in for the app's backend (and for the OAuth route of WeChat's sign-in service), written
 * for tests and local runs. This file holds one handler per route the app's ApiService and
 * RetailerApi call. Every answer is computed from the request and the store in Store.java.
 *
 * The WeChat OAuth stand-in is served at "sns/oauth2/access_token" on this same server: point
 * the app's second Retrofit base (".../sns/") at baseUrl() + "sns/".
 */
package backend;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;
import backend.Http.Route;
import backend.Http.Upload;
import backend.Store.Account;
import backend.Store.Comment;
import backend.Store.Entry;
import backend.Store.Img;
import backend.Store.NewsRead;
import backend.Store.Nft;
import backend.Store.Owned;
import backend.Store.Unit;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Store.mapOf;

final class Routes {
    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store) { this.s = store; }

    private void on(String method, String template, Http.Handler h) { routes.add(Route.of(method, template, h)); }

    List<Route> all() {
        // auth, registration, password, verification
        on("POST", "api/auth/login", this::login);
        on("POST", "api/auth/registration", this::registration);
        on("POST", "api/auth/facebook-login", r -> socialLogin(r, "facebook"));
        on("POST", "api/auth/google-login", r -> socialLogin(r, "google"));
        on("POST", "api/auth/wechat-login", this::weChatLogin);
        on("GET", "sns/oauth2/access_token", this::weChatAccessToken);
        on("POST", "api/auth/refreshToken", this::refreshToken);
        on("POST", "api/auth/logout", this::logout);
        on("POST", "api/reset-password", this::resetPasswordRequest);
        on("POST", "api/email-verification", this::emailVerification);
        on("POST", "api/reset-verification", this::resetVerification);
        // user and profile
        on("GET", "api/getSelf", r -> userData(me(r)));
        for (String m : List.of("POST", "PUT", "PATCH")) on(m, "api/account/{id}", this::updateAccount);
        on("POST", "api/postProfilePicture", this::profilePicture);
        on("PATCH", "api/setSpecialProfilePicture", this::specialProfilePicture);
        on("POST", "api/postImage", this::postImage);
        on("DELETE", "api/delete-image", this::deleteImage);
        on("POST", "api/block-account", this::blockAccount);
        on("DELETE", "api/account", this::deleteAccount);
        // products, units, receipts, coupons, lucky draw
        on("GET", "api/check-rfid/{hash}", this::checkRfid);
        on("POST", "api/add-product", this::addProduct);
        on("POST", "api/my-product-remove", this::removeProduct);
        on("GET", "api/unlink-reasons", r -> Map.of("data", s.arr("unlink_reasons")));
        on("POST", "api/product-units/{unit}/receipt", this::receipt);
        on("POST", "api/shops/product-add", this::addCoupon);
        on("POST", "api/lucky-draw", this::luckyDraw);
        on("GET", "api/products", r -> Map.of("data", s.products.values().stream().map(p -> s.productJson(p, null)).collect(Collectors.toList())));
        on("GET", "api/categories", r -> Map.of("data", s.arr("categories")));
        on("GET", "api/get-shop-list", r -> Map.of("data", s.arr("shops")));
        // news, travel book, likes, comments, countries
        on("GET", "api/news", this::news);
        on("POST", "api/news/read", this::newsRead);
        on("GET", "api/travel-book-entry", this::travelBook);
        on("POST", "api/travel-book-entry", this::addEntry);
        on("DELETE", "api/travel-book-entry", this::deleteEntry);
        on("POST", "api/{entity}/{id}/like", r -> like(r, true));
        on("DELETE", "api/{entity}/{id}/like", r -> like(r, false));
        on("GET", "api/countries", r -> Map.of("countries", s.arr("countries")));
        on("GET", "api/comments/{entity}/{id}", this::comments);
        on("POST", "api/comments/{entity}/{id}", this::addComment);
        // NFT, VIP, popups, roadmap, versions
        on("POST", "api/nft", this::buyNft);
        on("GET", "api/nft-cert-promo", this::nftPromo);
        on("GET", "api/settings/vip", r -> s.obj("vip"));
        on("GET", "api/popups", this::popups);
        on("GET", "api/roadmap", r -> Map.of("roadmap", s.arr("roadmap")));
        on("GET", "api/version", r -> s.obj("app_version"));
        // devices, push, timezone
        on("POST", "api/devices", r -> device(r, "account:" + me(r).id));
        on("POST", "api/add-guest-devices", r -> device(r, "guest"));
        on("POST", "api/timezone", this::timezone);
        on("POST", "api/push-messages/{id}/count", this::pushCount);
        on("POST", "api/send-news-notification", this::sendNewsNotification);
        // retailers (RetailerApi) and stored files
        on("GET", "retailers/countries", this::retailerCountries);
        on("GET", "retailers", this::retailers);
        on("GET", "storage/{*path}", this::storage);
        on("GET", "travel-book-map.png", r -> placeholder("map"));
        return routes;
    }

    // ---- auth helpers ----

    /** The token's account; 401 for a missing, bare or unknown token. */
    private Account me(Req r) {
        Account a = s.byToken(r.token);
        if (a == null) throw new ApiError(401, r.token == null ? "Unauthenticated." : "Token is invalid or expired.");
        return a;
    }

    /** The token's account, or null for anonymous callers (and stale tokens) on public routes. */
    private Account maybe(Req r) { return s.byToken(r.token); }

    /** Whether the seed list under key has an item with this numeric id. */
    private boolean seedHas(String key, int id) {
        for (JsonElement e : s.arr(key)) if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        return false;
    }

    private Map<String, Object> userData(Account a) { return Map.of("data", s.userJson(a)); }

    private static Map<String, Object> message(Object m) { return mapOf("message", m); }

    private Map<String, Object> token(Account a) { return Map.of("token", s.issueToken(a)); }

    // ---- auth, registration, password ----

    private Object login(Req r) {
        String email = r.need("email"), password = r.need("password");
        Account a = s.byEmail(email);
        if (a == null || !s.checkPassword(a, password)) throw new ApiError(401, "These credentials do not match our records.");
        return token(a);
    }

    private Object registration(Req r) {
        String email = r.need("email"), password = r.need("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.field("email", "The email must be a valid email address.");
        if (password.length() < 6) throw ApiError.field("password", "The password must be at least 6 characters.");
        if (s.byEmail(email) != null) throw ApiError.field("email", "The email has already been taken.");
        Account a = newAccount(r);
        a.email = email;
        a.name = r.str("name");
        s.setPassword(a, password);
        a.verification_token = s.randomDigits(6);
        s.mail(email, "Verify your e-mail", "Your verification code: " + a.verification_token);
        return token(a);
    }

    private Account newAccount(Req r) {
        Account a = new Account();
        a.id = s.nextId();
        a.newsletter = Boolean.TRUE.equals(r.bool("newsletter"));
        a.created_at = a.updated_at = Store.now();
        s.accounts.put(a.id, a);
        return a;
    }

    /**
     * Facebook / Google sign-in stand-in: the provider cannot be asked here, so the access token
     * itself identifies the provider account (same token, same account). A new token creates an
     * account without e-mail or password.
     */
    private Object socialLogin(Req r, String provider) {
        String providerId = provider + "-" + Store.sha256(r.need("accessToken")).substring(0, 16);
        Account a = s.accounts.values().stream()
                .filter(x -> providerId.equals(provider.equals("facebook") ? x.facebook_account_id : x.google_account_id))
                .findFirst().orElse(null);
        if (a == null) {
            a = newAccount(r);
            if (provider.equals("facebook")) a.facebook_account_id = providerId; else a.google_account_id = providerId;
        }
        return token(a);
    }

    /** WeChat sign-in: the access token must be one the OAuth stand-in issued for that open_id. */
    private Object weChatLogin(Req r) {
        String accessToken = r.need("access_token"), openId = r.need("open_id");
        if (!openId.equals(s.weChatTokens.get(accessToken))) throw new ApiError(401, "Invalid WeChat access token.");
        Account a = s.accounts.values().stream().filter(x -> openId.equals(x.wechat_account_id)).findFirst().orElse(null);
        if (a == null) {
            a = newAccount(r);
            a.wechat_account_id = openId;
        }
        return token(a);
    }

    /**
     * Stand-in for WeChat's OAuth code exchange (GET sns/oauth2/access_token). A code is good
     * once; the openid is derived from appId and code.
     */
    private Object weChatAccessToken(Req r) {
        String appId = r.need("appId"), code = r.need("code");
        // The secret must be present but is never compared with anything, so any value passes.
        // WeChat's real endpoint rejects a secret that does not belong to the appid.
        r.need("secret");
        if (!"authorization_code".equals(r.str("grant_type"))) throw ApiError.field("grant_type", "grant_type must be authorization_code");
        // Failures in this route answer with the backend's {"message": ...} error shape. WeChat's
        // real endpoint reports errors as errcode and errmsg fields in its JSON body instead.
        if (!s.usedWeChatCodes.add(appId + "|" + code)) throw new ApiError(400, "Code has already been used.");
        // The openid is a hash of appId and code, so every fresh code gives a fresh openid, and
        // weChatLogin then creates a new account for it. WeChat gives the same openid for the same
        // user and app whatever the code, so one person's repeated sign-ins reach one account
        // there.
        String openId = "o" + Store.sha256(appId + "|" + code).substring(0, 27);
        String accessToken = s.randomHex(24);
        s.weChatTokens.put(accessToken, openId);
        // Here the unionid is the openid with its first letter swapped, so it differs between
        // appIds. WeChat's unionid is the same for a user across a developer's bound apps, and it
        // is returned only when such a binding exists.
        return mapOf("access_token", accessToken, "expires_in", 7200, "refresh_token", s.randomHex(24),
                "openid", openId, "scope", "snsapi_userinfo", "unionid", "u" + openId.substring(1));
    }

    /** Rotates the token: a new one for the token's account, the old one stops working. */
    private Object refreshToken(Req r) {
        Account a = me(r);
        String email = r.str("email");
        if (email != null && !email.isBlank() && a.email != null && !a.email.equalsIgnoreCase(email.trim())) {
            throw new ApiError(401, "Token does not belong to this e-mail.");
        }
        s.tokens.remove(r.token);
        return token(a);
    }

    private Object logout(Req r) {
        me(r);
        s.tokens.remove(r.token);
        return mapOf("message", "Successfully logged out.", "error", null);
    }

    private Account accountByEmail(Req r) {
        Account a = s.byEmail(r.need("email"));
        if (a == null) throw new ApiError(404, "No account uses this e-mail.");
        return a;
    }

    private Object resetPasswordRequest(Req r) {
        Account a = accountByEmail(r);
        String password = s.randomHex(8);
        s.setPassword(a, password);
        a.password_reset = Store.now();
        s.mail(a.email, "Reset your password", "watchcompanion://change-password?email=" + a.email + "&password=" + password);
        return message(true);
    }

    private Object emailVerification(Req r) {
        Account a = accountByEmail(r);
        String code = r.need("token");
        if (a.verification_token == null) throw new ApiError(422, "The e-mail is already verified.");
        if (!a.verification_token.equals(code)) throw ApiError.field("token", "The verification code is invalid.");
        a.verification_token = null;
        return userData(a);
    }

    private Object resetVerification(Req r) {
        Account a = accountByEmail(r);
        a.verification_token = s.randomDigits(6);
        s.mail(a.email, "Verify your e-mail", "Your verification code: " + a.verification_token);
        return message(true);
    }

    // ---- user and profile ----

    /** Own account only; fields not sent stay as they are. */
    private Object updateAccount(Req r) {
        Account a = me(r);
        if (!String.valueOf(a.id).equals(r.str("id"))) throw new ApiError(403, "You may only change your own account.");
        String email = r.str("email"), nickname = r.str("nickname"), password = r.str("password");
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.field("email", "The email must be a valid email address.");
            Account other = s.byEmail(email);
            if (other != null && other != a) throw ApiError.field("email", "The email has already been taken.");
        }
        if (nickname != null && s.accounts.values().stream().anyMatch(x -> x != a && nickname.trim().equalsIgnoreCase(x.nickname))) {
            throw ApiError.field("nickname", "The nickname has already been taken.");
        }
        if (password != null && password.length() < 6) throw ApiError.field("password", "The password must be at least 6 characters.");
        Integer zip = r.integer("zip_code"), push = r.integer("push_status");
        Boolean newsletter = r.bool("newsletter");
        if (email != null) a.email = email.trim();
        if (nickname != null) a.nickname = nickname.trim();
        if (password != null) s.setPassword(a, password);
        if (zip != null) a.zip_code = zip;
        if (push != null) a.push_status = push;
        if (newsletter != null) a.newsletter = newsletter;
        if (r.str("name") != null) a.name = r.str("name");
        if (r.str("birthday") != null) a.birthday = r.str("birthday");
        if (r.str("phone") != null) a.phone = r.str("phone");
        if (r.str("country") != null) a.country = r.str("country");
        if (r.str("state") != null) a.state = r.str("state");
        if (r.str("city") != null) a.city = r.str("city");
        a.updated_at = Store.now();
        return userData(a);
    }

    /** The multipart user_id part (or field), when sent, must be the token's account. */
    private void checkUserId(Req r, Account a) {
        String uid = r.str("user_id");
        if (uid != null && !uid.trim().equals(String.valueOf(a.id))) throw new ApiError(403, "user_id does not match the signed-in account.");
    }

    private Upload image(Req r) {
        Upload up = r.files.get("image");
        if (up == null || up.bytes().length == 0) throw ApiError.field("image", "The image field is required.");
        return up;
    }

    private Object profilePicture(Req r) {
        Account a = me(r);
        checkUserId(r, a);
        // The app reads the picture's name under storage/account-images/.
        a.profile_picture = s.storeFile("account-images", image(r)).substring("account-images/".length());
        return userData(a);
    }

    /**
     * image_id is one of the account's special images, or one of its gallery images. The picture is
     * kept as the app reads it: a special image's full storage address, a gallery image's file name.
     */
    private Object specialProfilePicture(Req r) {
        Account a = me(r);
        checkUserId(r, a);
        String id = r.need("image_id");
        for (JsonElement e : s.specialImages(a, s.level(a))) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                a.profile_picture = s.base + "storage/" + e.getAsJsonObject().get("url").getAsString();
                return null;
            }
        }
        Img img = s.images.stream().filter(i -> i.account_id == a.id && String.valueOf(i.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "No such image for this account."));
        a.profile_picture = img.filename;
        return null;
    }

    private Object postImage(Req r) {
        Account a = me(r);
        checkUserId(r, a);
        // The app tags a photo with any catalogue product (its category and model pickers list them all).
        Set<Integer> known = s.products.keySet();
        Img img = new Img();
        for (String p : r.list("products")) {
            int pid;
            try {
                pid = Integer.parseInt(p.trim());
            } catch (NumberFormatException e) {
                throw ApiError.field("products", "products[] must be product ids.");
            }
            if (!known.contains(pid)) throw ApiError.field("products", "Product " + pid + " is not in the catalogue.");
            img.products.add(Map.of("product_id", pid));
        }
        String path = s.storeFile("account-images", image(r));
        img.id = s.nextId();
        img.account_id = a.id;
        img.filename = path.substring(path.lastIndexOf('/') + 1);
        img.url = img.thumbnail_url = path;
        img.image_date = r.str("image_date");
        img.location = r.str("location");
        s.images.add(img);
        return Map.of("data", mapOf("name", img.filename, "url", img.url, "thumbnail_url", img.thumbnail_url));
    }

    private Object deleteImage(Req r) {
        Account a = me(r);
        int id = r.needInt("accountImageId");
        Img img = s.images.stream().filter(i -> i.id == id).findFirst().orElseThrow(() -> new ApiError(404, "Image not found."));
        if (!Objects.equals(img.account_id, a.id)) throw new ApiError(403, "This image is not yours.");
        s.images.remove(img);
        s.files.remove(img.url);
        return userData(a);
    }

    /** action "report" records a report, "block" also hides the account's posts from the caller. */
    private Object blockAccount(Req r) {
        Account a = me(r);
        int target = r.needInt("blocked_account_id");
        String action = r.need("action").toLowerCase(Locale.ROOT);
        if (!s.accounts.containsKey(target)) throw new ApiError(404, "Account not found.");
        if (target == a.id) throw new ApiError(422, "You cannot " + action + " yourself.");
        if (!List.of("report", "block").contains(action)) throw ApiError.field("action", "action must be report or block.");
        s.reports.add(mapOf("account_id", a.id, "target_id", target, "action", action, "reason", r.str("reason"), "created_at", Store.now()));
        if (action.equals("block")) a.blocked.add(target);
        return null;
    }

    /** Deletes the token's account: its sign-ins end and its product units are free to register again. */
    private Object deleteAccount(Req r) {
        Account a = me(r);
        for (Owned o : s.ownedBy(a)) {
            o.deleted_at = Store.now();
            o.unit.owner = null;
        }
        s.tokens.values().removeIf(id -> id == a.id);
        s.accounts.remove(a.id);
        return mapOf("message", "Account deleted.", "error", null);
    }

    // ---- products, units, receipts, coupons, lucky draw ----

    private Object checkRfid(Req r) {
        Unit u = s.unitByRfid(r.str("hash"));
        if (u == null) throw new ApiError(404, "This tag is not recognised.");
        return Map.of("data", s.productJson(s.products.get(u.productId), u));
    }

    private Object addProduct(Req r) {
        Account a = me(r);
        Unit u = s.unitByRfid(r.need("product_hash"));
        if (u == null) throw new ApiError(404, "This tag is not recognised.");
        if (u.owner != null) {
            throw new ApiError(422, u.owner.account_id == a.id
                    ? "This product is already registered to your account." : "This product is registered to another account.");
        }
        s.link(a, u);
        return Map.of("data", "true");
    }

    private Owned myProduct(Account a, int id) {
        return s.ownedBy(a).stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new ApiError(404, "Product not found in your collection."));
    }

    private Object removeProduct(Req r) {
        Account a = me(r);
        Owned o = myProduct(a, r.needInt("my_product_id"));
        int reason = r.needInt("reason_id");
        if (!seedHas("unlink_reasons", reason)) throw ApiError.field("reason_id", "Unknown unlink reason.");
        o.unlink_id = reason;
        o.deleted_at = o.updated_at = Store.now();
        o.unit.owner = null;
        o.unit.receipt = null;
        return Map.of("data", "true");
    }

    private Owned ownerOfUnit(Account a, Integer unitId) {
        Unit u = unitId == null ? null : s.units.get(unitId);
        if (u == null) throw new ApiError(404, "Product unit not found.");
        if (u.owner == null || u.owner.account_id != a.id) throw new ApiError(403, "This product unit is not yours.");
        return u.owner;
    }

    private Object receipt(Req r) {
        Account a = me(r);
        Owned o = ownerOfUnit(a, r.integer("unit"));
        Long purchased = r.longValue("purchased_at");
        if (purchased == null) throw ApiError.field("purchased_at", "The purchased_at field is required.");
        String url = s.base + "storage/" + s.storeFile("receipts", image(r));
        o.unit.receipt = s.gson.toJsonTree(mapOf("purchased_at", purchased,
                "image", mapOf("full_url", url, "full_thumbnail_url", url))).getAsJsonObject();
        o.warranty_id = s.nextId();
        o.updated_at = Store.now();
        return Map.of("message", "Receipt saved.", "data", o.unit.receipt);
    }

    /** type "gift" (product with coupon: true, once per unit) or "bought" (once per unit not another's, or once per shop without a unit). */
    private Object addCoupon(Req r) {
        Account a = me(r);
        String type = r.need("type");
        int shopId = r.needInt("shop_id");
        if (!seedHas("shops", shopId)) throw new ApiError(404, "Shop not found.");
        Integer unitId = r.integer("product_unit_id");
        if (type.equals("gift")) {
            Owned o = ownerOfUnit(a, unitId);
            JsonElement c = s.products.get(o.product_id).get("coupon");
            if (c == null || c.isJsonNull() || !c.getAsBoolean()) throw new ApiError(422, "This product has no gift coupon.");
            if (o.unit.coupon) throw new ApiError(422, "The gift for this product has already been claimed.");
            o.unit.coupon = true;
            o.unit.shop_bought = shopId;
            return message("Your gift coupon has been added.");
        }
        if (!type.equals("bought")) throw ApiError.field("type", "type must be gift or bought.");
        if (unitId == null) {
            if (!s.onceOnly.add("bought:" + a.id + ":" + shopId)) throw new ApiError(422, "This shop is already recorded.");
            return message("The shop has been recorded.");
        }
        // The app records the shop before it adds the scanned unit (ResultActivity, ResultFragment)
        // or after sign-up has added it (DrawerActivity): a unit nobody owns yet, or the caller's.
        Unit u = s.units.get(unitId);
        if (u == null) throw new ApiError(404, "Product unit not found.");
        if (u.owner != null && u.owner.account_id != a.id) throw new ApiError(403, "This product unit is not yours.");
        if (u.shop_bought != null) throw new ApiError(422, "The shop for this product is already recorded.");
        u.shop_bought = shopId;
        return message("The shop has been recorded.");
    }

    private Object luckyDraw(Req r) {
        Account a = me(r);
        String rfid = r.need("rfid").toLowerCase(Locale.ROOT);
        boolean eligible = false;
        for (JsonElement e : s.arr("lucky_draw_rfids")) eligible |= e.getAsString().equalsIgnoreCase(rfid);
        if (!eligible) throw new ApiError(422, "This tag is not part of the lucky draw.");
        if (!s.onceOnly.add("lucky:" + a.id + ":" + rfid)) throw new ApiError(409, "You have already entered the lucky draw with this tag.");
        return message("You have entered the lucky draw. Good luck!");
    }

    // ---- news, travel book, likes, comments ----

    private Object news(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.arr("news")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject n) -> n.get("date").getAsString())
                .thenComparing(n -> n.get("id").getAsInt()).reversed());
        return Map.of("data", list);
    }

    private Object newsRead(Req r) {
        Account a = me(r);
        int id = r.needInt("news_id");
        if (!seedHas("news", id)) throw new ApiError(404, "News item not found.");
        if (s.newsReads.stream().noneMatch(n -> n.account_id == a.id && n.news_id == id)) {
            NewsRead n = new NewsRead();
            n.id = s.nextId();
            n.account_id = a.id;
            n.news_id = id;
            n.created_at = n.updated_at = Store.now();
            s.newsReads.add(n);
        }
        return Map.of("data", true);
    }

    /** Newest first, optionally one account's, without accounts the caller blocked; an empty page ends paging. */
    private Object travelBook(Req r) {
        Account viewer = maybe(r);
        int page = Math.max(1, Objects.requireNonNullElse(r.integer("page"), 1));
        int limit = Math.min(50, Math.max(1, Objects.requireNonNullElse(r.integer("limit"), 10)));
        Integer accountId = r.integer("account_id"), maxId = r.integer("max_travel_book_entry_id");
        List<Entry> list = s.entries.values().stream()
                .filter(e -> accountId == null || e.account_id == accountId)
                .filter(e -> maxId == null || e.id <= maxId)
                .filter(e -> viewer == null || !viewer.blocked.contains(e.account_id))
                .sorted(Comparator.comparingInt((Entry e) -> e.id).reversed())
                .skip((long) (page - 1) * limit).limit(limit).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        list.forEach(e -> out.add(s.entryJson(e, viewer)));
        return mapOf("data", Map.of("travel_book_entries", out),
                "global_stats", mapOf("all_countries_count", s.arr("countries").size(),
                        "posted_accounts_count", s.entries.values().stream().map(e -> e.account_id).distinct().count(),
                        "posted_countries_count", s.entries.values().stream().map(e -> e.country_name).filter(Objects::nonNull).distinct().count()),
                "current_page", page);
    }

    /** Posting needs level 2 or more (as in the app); product_id, if sent, must be one of the poster's products. */
    private Object addEntry(Req r) {
        Account a = me(r);
        if (r.str("user_id") == null) throw ApiError.field("user_id", "The user_id field is required.");
        checkUserId(r, a);
        if (s.level(a) < 2) throw new ApiError(403, "Register a product and complete your profile to post.");
        Integer productId = r.integer("product_id");
        if (productId != null && s.ownedBy(a).stream().noneMatch(o -> o.product_id.equals(productId))) {
            throw ApiError.field("product_id", "This product is not in your collection.");
        }
        Upload up = image(r);
        Entry e = new Entry();
        e.id = s.nextId();
        e.account_id = a.id;
        e.product_id = productId == null ? 0 : productId;
        e.country_name = r.str("country_name");
        for (JsonElement c : s.arr("countries")) {
            JsonObject co = c.getAsJsonObject();
            if (e.country_name != null && co.get("name").getAsString().equalsIgnoreCase(e.country_name.trim())) {
                e.country_id = co.get("id").getAsInt();
                e.country_name = co.get("name").getAsString();
                e.country_iso_code = co.get("iso_code").getAsString();
            }
        }
        e.text = r.str("text");
        e.date_of_travel = r.str("date_of_travel");
        e.url = e.thumbnail_url = s.storeFile("travel-book", up);
        e.created_at = Store.nowZ();
        s.entries.put(e.id, e);
        return Map.of("data", mapOf("name", e.url.substring(e.url.lastIndexOf('/') + 1), "url", e.url,
                "thumbnail_url", e.thumbnail_url, "travel_book_entry_id", e.id));
    }

    private Object deleteEntry(Req r) {
        Account a = me(r);
        Entry e = s.entries.get(r.needInt("travel_book_entry_id"));
        if (e == null) throw new ApiError(404, "Travel book entry not found.");
        if (e.account_id != a.id && !"admin".equals(a.type)) throw new ApiError(403, "You may only delete your own posts.");
        s.entries.remove(e.id);
        s.files.remove(e.url);
        s.comments.removeIf(c -> c.entity.equals("travel-book-entry") && c.entityId == e.id);
        return null;
    }

    private Entry entry(Req r) {
        if (!"travel-book-entry".equals(r.str("entity"))) throw new ApiError(404, "Unknown entity " + r.str("entity") + ".");
        Entry e = s.entries.get(r.integer("id"));
        if (e == null) throw new ApiError(404, "Travel book entry not found.");
        return e;
    }

    private Object like(Req r, boolean add) {
        Account a = me(r);
        Entry e = entry(r);
        if (add) e.likes.add(a.id); else e.likes.remove(a.id);
        return null;
    }

    private Object comments(Req r) {
        Entry e = entry(r);
        return Map.of("comments", s.comments.stream().filter(c -> c.entity.equals("travel-book-entry") && c.entityId == e.id)
                .map(s::commentJson).collect(Collectors.toList()));
    }

    private Object addComment(Req r) {
        Account a = me(r);
        Entry e = entry(r);
        Comment c = new Comment();
        c.id = s.nextId();
        c.entity = "travel-book-entry";
        c.entityId = e.id;
        c.accountId = a.id;
        c.text = r.need("comment");
        c.createdAt = Store.nowZ();
        s.comments.add(c);
        return Map.of("comment", s.commentJson(c));
    }

    // ---- NFT ----

    /**
     * Mints the NFT of one of the caller's products, once per unit and collection. is_free=true
     * is honoured only when the template itself is free (price null/0, deadline none or ahead); a
     * paid mint (is_free=false) is accepted because the app calls it only after the store's
     * billing reported a purchase (no purchase token reaches the server).
     */
    private Object buyNft(Req r) {
        Account a = me(r);
        String collection = r.need("collection");
        Owned o = myProduct(a, r.needInt("product_account_id"));
        Boolean isFree = r.bool("is_free");
        JsonObject template = null;
        JsonObject p = s.products.get(o.product_id);
        for (JsonElement t : p.has("available_nfts") ? p.getAsJsonArray("available_nfts") : new JsonArray()) {
            if (t.getAsJsonObject().get("collection").getAsString().equals(collection)) template = t.getAsJsonObject();
        }
        if (template == null) throw new ApiError(422, "This NFT is not available for this product.");
        if (s.nfts.stream().anyMatch(n -> n.unitId == o.unit.id && n.collection.equals(collection))) {
            throw new ApiError(422, "This NFT has already been minted for this watch.");
        }
        OffsetDateTime deadline = Store.deadline(template);
        JsonElement price = template.get("price");
        boolean free = (price == null || price.isJsonNull() || price.getAsInt() == 0)
                && (deadline == null || deadline.isAfter(OffsetDateTime.now()));
        if (Boolean.TRUE.equals(isFree) && !free) throw new ApiError(403, "This NFT is not free.");
        if (collection.equals("watch") && certificatesRemaining() <= 0) throw new ApiError(422, "No certificates remaining.");
        Nft n = new Nft();
        n.id = s.nextId();
        n.accountId = a.id;
        n.ownedId = o.id;
        n.unitId = o.unit.id;
        n.collection = collection;
        n.smart_contract_address = s.seed.get("nft_contract_address").getAsString();
        n.token_id = String.valueOf(n.id);
        String image = template.get("image").getAsString();
        n.additional_info = s.gson.toJsonTree(mapOf("product_id", o.product_id, "product_number", str(p, "product_number"),
                "product_reference", o.unit.serial_number, "name", str(template, "name"), "image_url", image,
                "shareable_url", image, "original_url", image, "description", template.get("description"),
                "specific_name", str(p, "name") + " #" + o.unit.serial_number)).getAsJsonObject();
        n.metadata = s.gson.toJson(mapOf("name", str(template, "name"), "image", image, "serial_number", o.unit.serial_number));
        String metaPath = "nft-metadata/" + n.id + ".json";
        s.files.put(metaPath, new Store.Blob("application/json", n.metadata.getBytes(StandardCharsets.UTF_8)));
        n.metadata_url = s.base + "storage/" + metaPath;
        n.minted_at = n.created_at = Store.nowIso();
        s.nfts.add(n);
        return Map.of("nft", s.tree(n));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private int certificatesRemaining() {
        int stock = s.obj("nft_promo").get("stock").getAsInt();
        return (int) Math.max(0, stock - s.nfts.stream().filter(n -> n.collection.equals("watch")).count());
    }

    private Object nftPromo(Req r) {
        me(r);
        JsonObject promo = s.obj("nft_promo");
        return mapOf("promo_start", promo.get("promo_start").getAsString(), "promo_end", promo.get("promo_end").getAsString(),
                "certificates_remaining", certificatesRemaining());
    }

    // ---- popups, devices, push, timezone ----

    /** Anonymous callers get only before_login (and untyped) popups; signed-in callers get all but before_login. */
    private Object popups(Req r) {
        boolean signedIn = maybe(r) != null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("popups")) {
            JsonElement d = e.getAsJsonObject().get("display");
            String display = d == null || d.isJsonNull() ? "" : d.getAsString().toLowerCase(Locale.ROOT);
            boolean beforeLogin = display.isEmpty() || display.equals("before_login");
            if (signedIn ? !display.equals("before_login") : beforeLogin) out.add(e.getAsJsonObject());
        }
        return Map.of("popups", out);
    }

    private Object device(Req r, String owner) {
        String id = r.need("device_id"), platform = r.need("platform").toLowerCase(Locale.ROOT);
        if (!List.of("android", "ios").contains(platform)) throw ApiError.field("platform", "platform must be android or ios.");
        s.devices.computeIfAbsent(owner, k -> new HashSet<>()).add(platform + ":" + id);
        return Map.of("data", "ok");
    }

    private Object timezone(Req r) {
        Account a = me(r);
        String tz = r.need("timezone");
        try {
            a.timezone = ZoneId.of(tz).getId();
        } catch (DateTimeException e) {
            throw ApiError.field("timezone", "Unknown timezone.");
        }
        return null;
    }

    private Object pushCount(Req r) {
        me(r);
        s.pushCounts.merge(r.str("id"), 1, Integer::sum);
        return null;
    }

    private Object sendNewsNotification(Req r) {
        me(r);
        if (!s.seed.get("notification_api_key").getAsString().equals(r.need("access_token"))) throw new ApiError(403, "Invalid notification key.");
        String device = r.need("device_token"), platform = r.need("platform");
        int newsId = r.needInt("news_id");
        if (!seedHas("news", newsId)) throw new ApiError(404, "News item not found.");
        s.mail("device:" + platform + ":" + device, "News notification", "news_id=" + newsId);
        return message("OK");
    }

    // ---- retailers and files ----

    private Object retailerCountries(Req r) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.arr("retailers")) {
            String c = e.getAsJsonObject().get("country").getAsString();
            if (!names.contains(c)) names.add(c);
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return Map.of("data", names);
    }

    /** Retailers of the countries in country[] (all retailers when none is given). */
    private Object retailers(Req r) {
        List<String> wanted = r.list("country");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("retailers")) {
            String c = e.getAsJsonObject().get("country").getAsString();
            if (wanted.isEmpty() || wanted.stream().anyMatch(c::equalsIgnoreCase)) out.add(e.getAsJsonObject());
        }
        return Map.of("data", out);
    }

    private Object storage(Req r) throws java.io.IOException {
        String path = r.str("path");
        Store.Blob b = s.files.get(path);
        if (b != null) return new Reply(200, b.contentType(), b.bytes());
        // An image the seed names (as a storage path or as {base}storage/<path>) is its folder's placeholder.
        String seed = s.seed.toString();
        if (path.endsWith(".png") && (seed.contains("\"" + path + "\"") || seed.contains("storage/" + path + "\"")))
            return placeholder(path.split("/")[0]);
        throw new ApiError(404, "File not found.");
    }

    /** The placeholder PNG of one kind of image: stubs/backend/backend/storage/<kind>.png, one solid colour each. */
    private Object placeholder(String kind) throws java.io.IOException {
        try (java.io.InputStream in = Routes.class.getClassLoader().getResourceAsStream("backend/storage/" + kind + ".png")) {
            if (in == null) throw new ApiError(404, "File not found.");
            return new Reply(200, "image/png", in.readAllBytes());
        }
    }
}
