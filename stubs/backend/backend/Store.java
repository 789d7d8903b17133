/*
 * Stand-in for the app's backend (and for the OAuth route of WeChat's sign-in service), written
 * for tests and local runs. This file holds the in-memory state, the seed loading (classpath
 * resource backend/seed.json) and the JSON views the app's Gson models read. Every public
 * operation of the server runs while holding this object's monitor (see BackendServer), so the
 * plain collections here are never touched by two threads at once.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Keeps the whole server state in memory and turns it into the JSON objects the app's models read.
 * reset() clears every map and collection, restarts the id counter at 1000 and reads
 * backend/seed.json with each "{base}" replaced by the base URL; it then loads products first,
 * then units (RFIDs lower-cased, each unit's product_id checked against the products), then
 * accounts, because an account's owned_rfids are linked through unitByRfid and link(), which read
 * both. Passwords are kept only as a random 16-byte salt and a SHA-256 of salt, colon and
 * password. Tokens from issueToken map to account ids for byToken. An account's level comes from
 * its non-deleted Owned links and profileComplete. userJson builds on that level: it adds product,
 * NFT, image, news, travel-book, special-image, emoji and blocked-account views on top of the
 * account's own Gson tree, and Gson writes null fields because serializeNulls is set.
 */
final class Store {
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final String base;
    private final SecureRandom random = new SecureRandom();

    // ---- entities; public field names are the JSON keys, transient fields stay server-side ----

    static final class Account {
        int id;
        String email, password_reset, name, nickname, phone;
        String facebook_account_id, google_account_id, wechat_account_id, profile_picture, birthday, state;
        Integer zip_code;
        String city, country;
        Integer push_status = 1;
        String remember_token, verification_token, created_at, updated_at;
        Boolean newsletter = false;
        String type = "user";
        Boolean admin_push_status = false, is_whitelisted = false;
        transient String salt, hash, timezone;
        transient final Set<Integer> blocked = new LinkedHashSet<>();
    }

    /** A physical unit, identified by the hash of its RFID tag. */
    static final class Unit {
        int id;
        String serial_number;
        Boolean coupon = false;
        Integer shop_bought;
        JsonObject receipt;
        transient String rfid;
        transient int productId;
        transient Owned owner;
    }

    /** A unit linked to an account (the app's MyProduct). */
    static final class Owned {
        int id;
        Integer product_id, product_id_for_images, account_id;
        String rfid;
        Integer warranty_id, unlink_id;
        String created_at, updated_at, deleted_at, speciality;
        transient Unit unit;
    }

    static final class Img {
        int id;
        Integer account_id;
        String location, image_date, filename, type = "gallery";
        Integer active = 1;
        String url, thumbnail_url;
        List<Map<String, Integer>> products = new ArrayList<>();
    }

    static final class NewsRead {
        int id, account_id, news_id;
        String created_at, updated_at;
    }

    static final class Entry {
        int id, product_id, account_id;
        Integer country_id;
        String country_name, country_iso_code, text, date_of_travel, thumbnail_url, created_at, url;
        transient final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Comment {
        int id;
        transient String entity;
        transient int entityId, accountId;
        transient String text, createdAt;
    }

    static final class Nft {
        int id;
        String collection, smart_contract_address, token_id, metadata_url, metadata;
        JsonObject additional_info;
        String minted_at, created_at;
        transient int accountId, ownedId, unitId;
    }

    record Blob(String contentType, byte[] bytes) {}

    // ---- state ----

    JsonObject seed;
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, Unit> units = new LinkedHashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<Owned> owned = new ArrayList<>();
    final List<Img> images = new ArrayList<>();
    final List<NewsRead> newsReads = new ArrayList<>();
    final Map<Integer, Entry> entries = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Nft> nfts = new ArrayList<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<Map<String, String>> outbox = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Set<String> onceOnly = new HashSet<>(); // lucky-draw entries, bought-without-unit coupons
    final Map<String, Set<String>> devices = new HashMap<>(); // "account:<id>" or "guest" -> device ids
    final Map<String, Integer> pushCounts = new HashMap<>();
    final Set<String> usedWeChatCodes = new HashSet<>();
    final Map<String, String> weChatTokens = new HashMap<>(); // access_token -> openid
    private int seq;

    Store(String base) {
        this.base = base;
        reset();
    }

    /** Drops all state and loads the seed again. */
    void reset() {
        for (Map<?, ?> m : List.of(products, units, accounts, tokens, entries, files, devices, pushCounts, weChatTokens)) m.clear();
        for (java.util.Collection<?> c : List.of(owned, images, newsReads, comments, nfts, outbox, reports, onceOnly, usedWeChatCodes)) c.clear();
        seq = 1000;
        String text;
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            if (in == null) throw new IllegalStateException("backend/seed.json is not on the classpath");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement p : arr("products")) products.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
        for (JsonElement e : arr("units")) {
            JsonObject o = e.getAsJsonObject();
            Unit u = new Unit();
            u.id = o.get("id").getAsInt();
            u.rfid = o.get("rfid").getAsString().toLowerCase(Locale.ROOT);
            u.productId = o.get("product_id").getAsInt();
            u.serial_number = o.get("serial_number").getAsString();
            if (!products.containsKey(u.productId)) throw new IllegalStateException("seed unit " + u.id + ": unknown product");
            units.put(u.id, u);
        }
        for (JsonElement e : arr("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = gson.fromJson(o, Account.class);
            setPassword(a, o.get("password").getAsString());
            a.created_at = a.updated_at = now();
            accounts.put(a.id, a);
            for (JsonElement rfid : o.has("owned_rfids") ? o.getAsJsonArray("owned_rfids") : new JsonArray()) {
                link(a, unitByRfid(rfid.getAsString()));
            }
        }
    }

    JsonArray arr(String key) { return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray(); }

    JsonObject obj(String key) { return seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject(); }

    int nextId() { return ++seq; }

    // ---- helpers ----

    static String now() { return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /** The format the app parses travel-entry created_at with: yyyy-MM-dd'T'HH:mm:ssZ. */
    static String nowZ() { return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")); }

    static String nowIso() { return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")); }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(Account a, String password) {
        a.salt = randomHex(16);
        a.hash = sha256(a.salt + ":" + password);
    }

    boolean checkPassword(Account a, String password) {
        return a.hash != null && a.hash.equals(sha256(a.salt + ":" + password));
    }

    String issueToken(Account a) {
        String t = randomHex(24);
        tokens.put(t, a.id);
        return t;
    }

    Account byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    Account byEmail(String email) {
        return email == null ? null : accounts.values().stream()
                .filter(a -> email.trim().equalsIgnoreCase(a.email)).findFirst().orElse(null);
    }

    Unit unitByRfid(String rfid) {
        String key = rfid == null ? "" : rfid.trim().toLowerCase(Locale.ROOT);
        return units.values().stream().filter(u -> u.rfid.equals(key)).findFirst().orElse(null);
    }

    void mail(String to, String subject, String body) {
        outbox.add(Map.of("to", String.valueOf(to), "subject", subject, "body", body));
    }

    /** Stores bytes under storage/&lt;path&gt; and returns the relative path. */
    String storeFile(String dir, Http.Upload up) {
        String name = randomHex(8) + extension(up.filename());
        String path = dir + "/" + name;
        files.put(path, new Blob(up.contentType() == null ? "application/octet-stream" : up.contentType(), up.bytes()));
        return path;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? ".bin" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".bin";
    }

    Owned link(Account a, Unit u) {
        JsonObject p = products.get(u.productId);
        Owned o = new Owned();
        o.id = nextId();
        o.product_id = u.productId;
        o.product_id_for_images = intOrNull(p, "product_id_for_images");
        o.account_id = a.id;
        o.rfid = u.rfid;
        o.speciality = p.has("speciality") && !p.get("speciality").isJsonNull() ? p.get("speciality").getAsString() : null;
        // created_at in the form the app parses it (util/Formatter: yyyy-MM-dd'T'hh:mm:ss).
        o.created_at = nowIso();
        o.updated_at = now();
        o.unit = u;
        u.owner = o;
        owned.add(o);
        return o;
    }

    static Integer intOrNull(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : null;
    }

    List<Owned> ownedBy(Account a) {
        return owned.stream().filter(o -> o.account_id == a.id && o.deleted_at == null).collect(Collectors.toList());
    }

    static boolean filled(String s) { return s != null && !s.isBlank(); }

    /** The fields the app's profile-completeness check needs. */
    static boolean profileComplete(Account a) {
        return filled(a.name) && filled(a.nickname) && filled(a.email) && filled(a.country)
                && filled(a.phone) && filled(a.state) && a.zip_code != null;
    }

    /**
     * Level rule of this stand-in (the app does not define one): 0 = no registered product,
     * 1 = at least one product, 2 = a product and a complete profile (the app lets level 2+ post
     * travel entries), 3 = two products and a complete profile, 4 = three or more and complete.
     */
    int level(Account a) {
        int n = ownedBy(a).size();
        if (n == 0) return 0;
        if (!profileComplete(a)) return 1;
        return Math.min(4, n + 1);
    }

    // ---- JSON views ----

    JsonObject tree(Object o) { return gson.toJsonTree(o).getAsJsonObject(); }

    /** A catalogue product as the app's Product model reads it, for one unit (or none). */
    JsonObject productJson(JsonObject p, Unit u) {
        JsonObject j = p.deepCopy();
        j.remove("available_nfts");
        j.addProperty("product_unit_id", u == null ? null : u.id);
        j.addProperty("serial_number", u == null ? null : u.serial_number);
        if (!j.has("images")) j.add("images", new JsonArray());
        return j;
    }

    JsonObject myProductJson(Owned o) {
        JsonObject j = tree(o);
        j.add("product_unit", tree(o.unit));
        JsonArray avail = new JsonArray();
        JsonObject p = products.get(o.product_id);
        for (JsonElement t : p.has("available_nfts") ? p.getAsJsonArray("available_nfts") : new JsonArray()) {
            JsonObject n = t.getAsJsonObject().deepCopy();
            String coll = n.get("collection").getAsString();
            n.addProperty("product_account_id", o.id);
            n.addProperty("time_left", secondsLeft(n));
            n.add("nft", nfts.stream().filter(x -> x.ownedId == o.id && x.collection.equals(coll))
                    .findFirst().map(this::tree).orElse(null));
            avail.add(n);
        }
        j.add("available_nfts", avail);
        return j;
    }

    /** Seconds until an NFT template's deadline, null without a deadline. */
    static Integer secondsLeft(JsonObject template) {
        OffsetDateTime d = deadline(template);
        if (d == null) return null;
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, d.toEpochSecond() - OffsetDateTime.now().toEpochSecond()));
    }

    static OffsetDateTime deadline(JsonObject template) {
        JsonElement d = template.get("deadline");
        return d == null || d.isJsonNull() ? null : OffsetDateTime.parse(d.getAsString());
    }

    JsonObject userJson(Account a) {
        JsonObject u = tree(a);
        int level = level(a);
        u.addProperty("level", level);
        JsonArray mine = new JsonArray(), all = new JsonArray();
        for (Owned o : ownedBy(a)) {
            JsonObject mp = myProductJson(o);
            mine.add(mp);
            all.addAll(mp.getAsJsonArray("available_nfts"));
        }
        u.add("my_products", mine);
        u.add("all_nfts", all);
        u.add("my_images", gson.toJsonTree(images.stream().filter(i -> i.account_id == a.id).collect(Collectors.toList())));
        u.add("news", gson.toJsonTree(newsReads.stream().filter(n -> n.account_id == a.id).collect(Collectors.toList())));
        JsonArray own = new JsonArray();
        entries.values().stream().filter(e -> e.account_id == a.id).forEach(e -> own.add(entryJson(e, a)));
        u.add("travel_book_entries", own);
        u.add("travel_book_stats", travelStats(a));
        u.add("my_special_images", specialImages(a, level));
        u.add("emojis", emojis(level));
        u.add("special_buttons", arr("special_buttons").deepCopy());
        JsonArray blocked = new JsonArray();
        for (int id : a.blocked) {
            Account b = accounts.get(id);
            if (b != null) blocked.add(gson.toJsonTree(mapOf("id", b.id, "nickname", b.nickname, "name", b.name)));
        }
        u.add("blocked_accounts", blocked);
        return u;
    }

    /** Level pictures (seed "special_images", those with min_level up to the account's level) and one per minted NFT. */
    JsonArray specialImages(Account a, int level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("special_images")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.remove("min_level").getAsInt() <= level) out.add(s);
        }
        for (Nft n : nfts) {
            if (n.accountId != a.id) continue;
            // Like the level pictures: a path under storage/, typed by the NFT's collection.
            String img = n.additional_info.get("image_url").getAsString().replace(base + "storage/", "");
            out.add(gson.toJsonTree(mapOf("id", "nft-" + n.id, "type", "nft-" + n.collection, "filename", img.substring(img.lastIndexOf('/') + 1), "url", img,
                    "shareable_url", img, "original_url", img, "thumbnail_url", img)));
        }
        return out;
    }

    JsonArray emojis(int level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("emojis")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.remove("min_level").getAsInt() <= level) out.add(s);
        }
        return out;
    }

    JsonObject travelStats(Account a) {
        Map<Integer, Long> countriesPerAccount = entries.values().stream().collect(Collectors.groupingBy(
                e -> e.account_id, Collectors.mapping(e -> e.country_name, Collectors.collectingAndThen(Collectors.toSet(), s -> (long) s.size()))));
        long mine = countriesPerAccount.getOrDefault(a.id, 0L);
        int rank = mine == 0 ? 0 : 1 + (int) countriesPerAccount.values().stream().filter(c -> c > mine).count();
        return gson.toJsonTree(mapOf("all_countries_count", arr("countries").size(),
                "account_countries_count", mine, "rank", rank)).getAsJsonObject();
    }

    JsonObject entryJson(Entry e, Account viewer) {
        JsonObject j = tree(e);
        Account author = accounts.get(e.account_id);
        JsonObject p = products.get(e.product_id);
        j.addProperty("product_name", p == null ? null : p.get("name").getAsString());
        j.addProperty("account_name", author == null ? null : author.name);
        j.addProperty("account_nickname", author == null ? null : author.nickname);
        j.addProperty("account_level", author == null ? 0 : level(author));
        j.addProperty("account_profile_picture", author == null ? null : author.profile_picture);
        j.addProperty("is_liked", viewer != null && e.likes.contains(viewer.id));
        j.addProperty("likes_count", e.likes.size());
        j.addProperty("comments_count", comments.stream().filter(c -> c.entity.equals("travel-book-entry") && c.entityId == e.id).count());
        j.add("account_emojis", author == null ? new JsonArray() : emojis(level(author)));
        return j;
    }

    JsonObject commentJson(Comment c) {
        Account a = accounts.get(c.accountId);
        return gson.toJsonTree(mapOf("id", c.id, "account_id", c.accountId, "account_level", a == null ? 0 : level(a),
                "account_name", a == null || a.name == null ? "" : a.name,
                "account_nickname", a == null || a.nickname == null ? "" : a.nickname,
                "account_profile_picture", a == null || a.profile_picture == null ? "" : a.profile_picture,
                "comment", c.text, "created_at", c.createdAt, "replies", List.of())).getAsJsonObject();
    }

    /** An insertion-ordered map from alternating keys and values (values may be null). */
    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
