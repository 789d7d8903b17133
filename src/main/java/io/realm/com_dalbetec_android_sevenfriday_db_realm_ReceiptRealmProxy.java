/*
 * Maps a Receipt model onto one Realm table row that holds a nullable integer purchasedAt column
 * and a link column pointing at an ImageFile row. A proxy is bound lazily:
 * realm$injectObjectContext takes the realm, row and column indices from BaseRealm.objectContext,
 * and after that the getters and setters read and write the row directly. The static helpers build
 * Receipts from JSON objects, JSON streams and unmanaged objects, or write them as raw rows. Each
 * helper hands the image to the ImageFile proxy's matching method with the same cache, so one
 * ImageFile reached twice maps to one row. Equality and hashing come from realm path, table name
 * and row index, not from field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dalbetec.android.sevenfriday.db.realm.ImageFile;
import com.dalbetec.android.sevenfriday.db.realm.Receipt;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy extends Receipt
        implements RealmObjectProxy, com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface {

    /**
     * Holds the column indices of the two Receipt properties as resolved against the schema that
     * is actually open, so the accessors never assume fixed column positions.
     */
    static final class ReceiptColumnInfo extends ColumnInfo {
        long purchasedAtColumn;
        long imageColumn;

        ReceiptColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 sizes the column map for the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Receipt");
            this.purchasedAtColumn = addColumnDetails("purchasedAt", "purchasedAt", objectSchemaInfo);
            this.imageColumn = addColumnDetails("image", "image", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            ReceiptColumnInfo src2 = (ReceiptColumnInfo) src;
            ReceiptColumnInfo dst2 = (ReceiptColumnInfo) dst;
            dst2.purchasedAtColumn = src2.purchasedAtColumn;
            dst2.imageColumn = src2.imageColumn;
        }
    }

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext runs, and every
     * accessor dereferences them.
     */
    private ReceiptColumnInfo columnInfo;
    private ProxyState<Receipt> proxyState;

    /**
     * Marks construction finished, so later setter calls write through to the row instead of
     * taking the default-value path. This needs proxyState to be non-null already.
     */
    com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    public void realm$injectObjectContext() {
        // The null check makes injection run once; a second call keeps the first binding.
        if (this.proxyState == null) {
            // The context carries the realm, row, column info, default-value flag and excluded
            // fields set up by the code that is creating this proxy.
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (ReceiptColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.a);
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    public Long realmGet$purchasedAt() {
        // checkIfValid throws if the realm can't be used here, before the row is touched.
        this.proxyState.getRealm$realm().checkIfValid();
        // getLong has no way to express null, so a stored null is tested first and returned as
        // null. Any other value comes back boxed.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.purchasedAtColumn)) {
            return null;
        }
        return Long.valueOf(this.proxyState.getRow$realm().getLong(this.columnInfo.purchasedAtColumn));
    }

    public void realmSet$purchasedAt(Long value) {
        // While the object is being constructed, an assignment is dropped unless default values
        // are accepted. If they are accepted, it is written through the table, and the trailing
        // true marks the write as a default.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.purchasedAtColumn, row.getIndex(), true);
            } else {
                row.getTable().setLong(this.columnInfo.purchasedAtColumn, row.getIndex(), value.longValue(), true);
            }
        } else {
            // After construction, this is the normal path: validate the realm, then write null or
            // the long straight to the row.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.purchasedAtColumn);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.purchasedAtColumn, value.longValue());
            }
        }
    }

    public ImageFile realmGet$image() {
        this.proxyState.getRealm$realm().checkIfValid();
        // An empty link gives null. Otherwise the linked row is wrapped as a managed ImageFile
        // through the realm's a method, with no excluded fields.
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.imageColumn)) {
            return null;
        }
        return this.proxyState.getRealm$realm().a(ImageFile.class, this.proxyState.getRow$realm().getLink(this.columnInfo.imageColumn), Collections.<String>emptyList());
    }

    public void realmSet$image(ImageFile value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "image" in the excluded fields when the JSON
            // carries it, so the default is skipped here and the JSON value is applied afterwards.
            if (!this.proxyState.getExcludeFields$realm().contains("image")) {
                ImageFile value2 = value;
                // A link can only target an existing row, so an unmanaged default ImageFile is
                // first copied into the realm, and the copy is what gets linked.
                if (value != null && !RealmObject.isManaged(value)) {
                    value2 = (ImageFile) ((Realm) this.proxyState.getRealm$realm()).copyToRealm(value);
                }
                Row row = this.proxyState.getRow$realm();
                if (value2 == null) {
                    row.nullifyLink(this.columnInfo.imageColumn);
                    return;
                }
                this.proxyState.checkValidObject(value2);
                // Stores the target's row index as the link, and the trailing true marks it as a
                // default-value write.
                row.getTable().setLink(this.columnInfo.imageColumn, row.getIndex(), ((RealmObjectProxy) value2).realmGet$proxyState().getRow$realm().getIndex(), true);
                return;
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.imageColumn);
            return;
        }
        // Outside construction the value is not copied into the realm: it is checked by
        // checkValidObject, and then its row index is stored as the link target.
        this.proxyState.checkValidObject(value);
        this.proxyState.getRow$realm().setLink(this.columnInfo.imageColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new Receipt row on every call and applies only the keys present in json. Absent
     * keys keep their defaults, and an explicit JSON null writes null. The update flag is only
     * passed on to the ImageFile proxy.
     */
    public static Receipt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = new ArrayList<>(1);
        // When json has "image", even as null, the default image is excluded. For {"image":null}
        // the default is skipped and then realmSet$image(null) clears the link.
        if (json.has("image")) {
            excludeFields.add("image");
        }
        // The true lets constructor defaults be applied to the new row, apart from the excluded
        // fields.
        Receipt obj = (Receipt) realm.createObjectInternal(Receipt.class, true, excludeFields);
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) obj;
        if (json.has("purchasedAt")) {
            if (json.isNull("purchasedAt")) {
                objProxy.realmSet$purchasedAt(null);
            } else {
                objProxy.realmSet$purchasedAt(json.getLong("purchasedAt"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                // The nested JSON object is built or updated by the ImageFile proxy with the same
                // update flag, and the result is then linked.
                objProxy.realmSet$image(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged Receipt and copies it into the realm at the end.
     * Keys other than purchasedAt and image are skipped. A nested image object is consumed by the
     * ImageFile proxy's own stream reader.
     */
    @TargetApi(11)
    public static Receipt createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Receipt obj = new Receipt();
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (!name.equals("purchasedAt")) {
                if (!name.equals("image")) {
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                } else {
                    objProxy.realmSet$image(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                objProxy.realmSet$purchasedAt(null);
            } else {
                // nextLong throws if the value is not a number that fits in a long, and the
                // Receipt is then never copied.
                objProxy.realmSet$purchasedAt(Long.valueOf(reader.nextLong()));
            }
        }
        reader.endObject();
        // The Receipt row is written only after endObject, once the whole object has been read.
        return (Receipt) realm.copyToRealm(obj);
    }

    /**
     * Returns object unchanged when it is already managed by a realm with the same path, and
     * throws when it belongs to a realm on another thread. Otherwise it returns this operation's
     * cached copy, or makes a new one.
     */
    public static Receipt copyOrUpdate(Realm realm, Receipt object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from another thread
            // throws even when the paths match.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (Receipt) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is registered in cache before the fields are copied. A cycle that leads back to
     * newObject then resolves to this row instead of recursing forever.
     */
    public static Receipt copy(Realm realm, Receipt newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Receipt) cachedRealmObject;
        }
        // false means constructor defaults are not applied, because every field is copied
        // explicitly below.
        Receipt realmObject = realm.createObjectInternal(Receipt.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface realmObjectSource = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) newObject;
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface realmObjectCopy = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$purchasedAt(realmObjectSource.realmGet$purchasedAt());
        ImageFile imageObj = realmObjectSource.realmGet$image();
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            // An ImageFile already copied during this operation is reused, so two Receipts that
            // share one image end up linked to a single row.
            ImageFile cacheimage = (ImageFile) cache.get(imageObj);
            if (cacheimage != null) {
                realmObjectCopy.realmSet$image(cacheimage);
            } else {
                realmObjectCopy.realmSet$image(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes object straight into a new row without creating a proxy, and returns the row index.
     * An object already managed by a realm with the same path returns its existing index and
     * nothing is written. A null purchasedAt or image is left unwritten on the new row.
     */
    public static long insert(Realm realm, Receipt object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Receipt.class);
        long tableNativePtr = table.getNativePtr();
        ReceiptColumnInfo columnInfo2 = (ReceiptColumnInfo) realm.getSchema().getColumnInfo(Receipt.class);
        long rowIndex = OsObject.createRow(table);
        // Caching before following the image lets a cycle back to this Receipt find its row index
        // instead of inserting it again.
        cache.put(object, Long.valueOf(rowIndex));
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface receiptInterface = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) object;
        Long realmGet$purchasedAt = receiptInterface.realmGet$purchasedAt();
        if (realmGet$purchasedAt != null) {
            // The final false marks this as a normal write, not a default value.
            Table.nativeSetLong(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex, realmGet$purchasedAt.longValue(), false);
        }
        ImageFile imageObj = receiptInterface.realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = Long.valueOf(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insert(realm, imageObj, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo2.imageColumn, rowIndex, cacheimage.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Does the same as the single insert for each object, but resolves the table pointer and
     * column info once. Objects already in cache are skipped, so a Receipt that appears twice in
     * the iterator yields one row. Managed objects from the same realm path are only recorded with
     * their existing index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Receipt.class);
        long tableNativePtr = table.getNativePtr();
        ReceiptColumnInfo columnInfo2 = (ReceiptColumnInfo) realm.getSchema().getColumnInfo(Receipt.class);
        while (it.hasNext()) {
            Receipt object = (Receipt) it.next();
            if (!cache.containsKey(object)) {
                if (!(object instanceof RealmObjectProxy) || ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex));
                    com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface receiptInterface = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) object;
                    Long realmGet$purchasedAt = receiptInterface.realmGet$purchasedAt();
                    if (realmGet$purchasedAt != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex, realmGet$purchasedAt.longValue(), false);
                    }
                    ImageFile imageObj = receiptInterface.realmGet$image();
                    if (imageObj != null) {
                        Long cacheimage = cache.get(imageObj);
                        if (cacheimage == null) {
                            cacheimage = Long.valueOf(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insert(realm, imageObj, cache));
                        }
                        // Sets the link through the Table instance rather than the static native
                        // call, with the same column, row, target and false default flag.
                        table.setLink(columnInfo2.imageColumn, rowIndex, cacheimage.longValue(), false);
                    }
                } else {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                }
            }
        }
    }

    /**
     * Works like insert, but it writes null purchasedAt explicitly, clears the image link when
     * there is no image, and uses ImageFile's insertOrUpdate. The schema gives Receipt no primary
     * key, so unmanaged input always gets a new row rather than updating one.
     */
    public static long insertOrUpdate(Realm realm, Receipt object, Map<RealmModel, Long> cache) {
        long rowIndex;
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Receipt.class);
        long tableNativePtr = table.getNativePtr();
        ReceiptColumnInfo columnInfo2 = (ReceiptColumnInfo) realm.getSchema().getColumnInfo(Receipt.class);
        long rowIndex2 = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex2));
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface receiptInterface = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) object;
        Long realmGet$purchasedAt = receiptInterface.realmGet$purchasedAt();
        if (realmGet$purchasedAt != null) {
            // rowIndex ends up equal to rowIndex2 in both branches, and the writes that follow use
            // it.
            rowIndex = rowIndex2;
            Table.nativeSetLong(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex2, realmGet$purchasedAt.longValue(), false);
        } else {
            rowIndex = rowIndex2;
            Table.nativeSetNull(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex, false);
        }
        ImageFile imageObj = receiptInterface.realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = Long.valueOf(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insertOrUpdate(realm, imageObj, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo2.imageColumn, rowIndex, cacheimage.longValue(), false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo2.imageColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It resolves the table pointer and column info once and skips
     * objects already in cache. Same-realm managed objects are recorded with their existing index
     * and are not rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        long rowIndex;
        long linkRowIndex;
        Table table = realm.getTable(Receipt.class);
        long tableNativePtr = table.getNativePtr();
        ReceiptColumnInfo columnInfo2 = (ReceiptColumnInfo) realm.getSchema().getColumnInfo(Receipt.class);
        while (it.hasNext()) {
            Receipt object = (Receipt) it.next();
            if (!cache.containsKey(object)) {
                if (!(object instanceof RealmObjectProxy) || ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex2 = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex2));
                    com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface receiptInterface = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) object;
                    Long realmGet$purchasedAt = receiptInterface.realmGet$purchasedAt();
                    if (realmGet$purchasedAt != null) {
                        rowIndex = rowIndex2;
                        Table.nativeSetLong(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex2, realmGet$purchasedAt.longValue(), false);
                    } else {
                        rowIndex = rowIndex2;
                        Table.nativeSetNull(tableNativePtr, columnInfo2.purchasedAtColumn, rowIndex, false);
                    }
                    ImageFile imageObj = receiptInterface.realmGet$image();
                    if (imageObj != null) {
                        Long cacheimage = cache.get(imageObj);
                        if (cacheimage == null) {
                            // linkRowIndex is the Receipt's own row in both branches. Only the
                            // source of cacheimage differs between them.
                            linkRowIndex = rowIndex;
                            cacheimage = Long.valueOf(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.insertOrUpdate(realm, imageObj, cache));
                        } else {
                            linkRowIndex = rowIndex;
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo2.imageColumn, linkRowIndex, cacheimage.longValue(), false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo2.imageColumn, rowIndex);
                    }
                } else {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth, and returns null for a null object or when
     * currentDepth exceeds maxDepth. The cache, keyed by the managed object, keeps the shallowest
     * depth reached. Example: first met at depth 2 and later at depth 1, minDepth drops to 1 and
     * the fields are copied again, so the image can go one level deeper.
     */
    public static Receipt createDetachedCopy(Receipt realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject == null) {
                cachedObject = new RealmObjectProxy.CacheData<>(currentDepth, new Receipt());
                cache.put(realmObject, cachedObject);
            } else if (currentDepth >= cachedObject.minDepth) {
                return (Receipt) cachedObject.object;
            } else {
                cachedObject.minDepth = currentDepth;
            }
            Receipt unmanagedObject = (Receipt) cachedObject.object;
            com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface unmanagedCopy = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) unmanagedObject;
            com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface realmSource = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxyInterface) realmObject;
            unmanagedCopy.realmSet$purchasedAt(realmSource.realmGet$purchasedAt());
            // The image is copied at currentDepth + 1, so the depth limit is applied by the
            // ImageFile proxy's copy.
            unmanagedCopy.realmSet$image(com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.createDetachedCopy(realmSource.realmGet$image(), currentDepth + 1, maxDepth, cache));
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Prints purchasedAt, and prints only the type name "ImageFile" for a present image, not its
     * contents. An invalid object prints "Invalid object" without reading any field.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Receipt = proxy[");
        stringBuilder.append("{purchasedAt:");
        stringBuilder.append(realmGet$purchasedAt() != null ? realmGet$purchasedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "ImageFile" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme, which keeps it
     * consistent with equals. The long row index is folded to an int: for row 5 the result is 5 ^
     * 0 = 5.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        int i = 0;
        int result2 = (result * 31) + (realmName != null ? realmName.hashCode() : 0);
        if (tableName != null) {
            i = tableName.hashCode();
        }
        return (((result2 * 31) + i) * 31) + ((int) (rowIndex ^ (rowIndex >>> 32)));
    }

    /**
     * Two proxies are equal only if they have the same class, realm path, table name and row
     * index. Field values are not compared, so two rows holding identical data are unequal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy thatObj = (com_dalbetec_android_sevenfriday_db_realm_ReceiptRealmProxy) o;
        String path = this.proxyState.getRealm$realm().getPath();
        String path2 = thatObj.proxyState.getRealm$realm().getPath();
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String tableName2 = this.proxyState.getRow$realm().getTable().getName();
        String tableName3 = thatObj.proxyState.getRow$realm().getTable().getName();
        if (tableName2 == null ? tableName3 != null : !tableName2.equals(tableName3)) {
            return false;
        }
        if (this.proxyState.getRow$realm().getIndex() == thatObj.proxyState.getRow$realm().getIndex()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same "Receipt" name used for the schema, the column info and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Receipt";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Receipt";
    }

    /**
     * Declares two persisted properties and no computed ones. purchasedAt is INTEGER with primary
     * key, indexed and required all false, so it is nullable. image is an OBJECT link to the
     * ImageFile class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Receipt", 2, 0);
        builder.addPersistedProperty("purchasedAt", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("image", RealmFieldType.OBJECT, "ImageFile");
        return builder.build();
    }

    /**
     * Each call builds fresh indices resolved against schemaInfo's "Receipt" object schema.
     */
    public static ReceiptColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReceiptColumnInfo(schemaInfo);
    }
}
