/*
 * Binds the ImageFile model to a two-column Realm table holding url and thumbnailUrl strings. The
 * nested column-info class resolves both column indices from the schema. realm$injectObjectContext
 * must run before any accessor, because the getters and setters read and write the bound row
 * through proxyState and columnInfo. The static helpers copy unmanaged objects in (copy,
 * copyOrUpdate and the JSON builders), insert rows in bulk with an identity cache that stops an
 * object being written twice, and detach managed rows back into plain objects. equals and hashCode
 * identify an object by realm path, table name and row index, not by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one table row, and its accessors read and write that row instead of
 * Java fields.
 */
public  class com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy extends com.dalbetec.android.sevenfriday.db.realm.ImageFile
    implements RealmObjectProxy, com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface {

    /**
     * Caches the column indices of the two ImageFile properties as resolved from the opened
     * schema, so accessors never look a column up by name.
     */
    static final class ImageFileColumnInfo extends ColumnInfo {
        long urlColumnIndex;
        long thumbnailUrlColumnIndex;

        ImageFileColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 2 matches the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ImageFile");
            // Each call maps the Java field name to the column of the same name in the "ImageFile"
            // object schema and returns that column's index.
            this.urlColumnIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.thumbnailUrlColumnIndex = addColumnDetails("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ImageFileColumnInfo src = (ImageFileColumnInfo) rawSrc;
            final ImageFileColumnInfo dst = (ImageFileColumnInfo) rawDst;
            dst.urlColumnIndex = src.urlColumnIndex;
            dst.thumbnailUrlColumnIndex = src.thumbnailUrlColumnIndex;
        }
    }

    /**
     * Built once at class load and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private ImageFileColumnInfo columnInfo;
    private ProxyState<com.dalbetec.android.sevenfriday.db.realm.ImageFile> proxyState;

    com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ImageFileColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dalbetec.android.sevenfriday.db.realm.ImageFile>(this);
        proxyState.setRealm$realm(context.a);
        proxyState.setRow$realm(context.getRow());
        // The default-value and exclude-field settings are copied so that setters called during
        // construction can consult them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().b();
        // Reads the string stored in the url column of the bound row.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlColumnIndex);
    }

    public void realmSet$url(String value) {
        // During construction the row is written through its Table with a trailing true flag;
        // after construction the Row setters are used instead.
        if (proxyState.isUnderConstruction()) {
            // while the object is being created, write straight to the table
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            // Null goes to setNull, because setString is only ever given non-null values here.
            if (value == null) {
                row.getTable().setNull(columnInfo.urlColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        // After construction, null and non-null values take separate Row calls, as in the
        // construction branch.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlColumnIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$thumbnailUrl() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbnailUrlColumnIndex);
    }

    /**
     * Same two-phase logic as realmSet$url, applied to the thumbnailUrl column.
     */
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // while the object is being created, write straight to the table
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbnailUrlColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.thumbnailUrlColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbnailUrlColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.thumbnailUrlColumnIndex, value);
    }

    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares class "ImageFile" with 2 persisted and 0 computed properties. Both are strings with
     * the primary-key, indexed and required flags all false, which lets the setters store null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ImageFile", 2, 0);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("thumbnailUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ImageFileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ImageFileColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ImageFile";
    }

    /**
     * Constant form of the class name; it matches getSimpleClassName and the schema name.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ImageFile";
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.dalbetec.android.sevenfriday.db.realm.ImageFile createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        com.dalbetec.android.sevenfriday.db.realm.ImageFile obj = new com.dalbetec.android.sevenfriday.db.realm.ImageFile();
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token, so the reader moves on to the next name.
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                } else {
                    objProxy.realmSet$url((java.lang.String) reader.nextString());
                }
            } else if (name.equals("thumbnailUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumbnailUrl(null);
                } else {
                    objProxy.realmSet$thumbnailUrl((java.lang.String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when it is already managed by a realm at the same path. Otherwise it
     * reuses a copy already recorded in cache, or makes a new one through copy.
     */
    public static com.dalbetec.android.sevenfriday.db.realm.ImageFile copyOrUpdate(Realm realm, com.dalbetec.android.sevenfriday.db.realm.ImageFile object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null) {
                // A mismatch here throws before the path comparison runs, so such an object is
                // rejected even when the paths match.
                if (proxyRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (proxyRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (com.dalbetec.android.sevenfriday.db.realm.ImageFile) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.dalbetec.android.sevenfriday.db.realm.ImageFile copy(Realm realm, com.dalbetec.android.sevenfriday.db.realm.ImageFile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dalbetec.android.sevenfriday.db.realm.ImageFile) cachedRealmObject;
        }

        com.dalbetec.android.sevenfriday.db.realm.ImageFile realmObject = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class, false, Collections.<String>emptyList());
        // The mapping is stored before the fields are copied, so a later lookup of the same source
        // in this copy pass returns this object instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface realmObjectSource = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) newObject;
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface realmObjectCopy = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectCopy.realmSet$thumbnailUrl(realmObjectSource.realmGet$thumbnailUrl());
        return realmObject;
    }

    /**
     * Returns the row index for object. An object already managed in a realm at the same path
     * reuses its existing row. Otherwise a new row is created and only non-null fields are
     * written, so null fields keep the new row's initial value.
     */
    public static long insert(Realm realm, com.dalbetec.android.sevenfriday.db.realm.ImageFile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long tableNativePtr = table.getNativePtr();
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo columnInfo = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long rowIndex = OsObject.createRow(table);
        // The index is recorded before the fields are written, so callers sharing this cache
        // already see the object as inserted.
        cache.put(object, rowIndex);
        String realmGet$url = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$thumbnailUrl = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column info are looked up once for the whole iterator,
     * and objects already present as cache keys are skipped, so an object repeated in the input
     * gets one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long tableNativePtr = table.getNativePtr();
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo columnInfo = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        com.dalbetec.android.sevenfriday.db.realm.ImageFile object = null;
        while (objects.hasNext()) {
            object = (com.dalbetec.android.sevenfriday.db.realm.ImageFile) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects in a realm at the same path are mapped to their existing
                    // row, and no row is created for them.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$url = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
                }
                String realmGet$thumbnailUrl = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$thumbnailUrl();
                if (realmGet$thumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
                }
            }
        }
    }

    /**
     * Differs from insert only in writing nulls explicitly with nativeSetNull, so every column of
     * the new row is set from the object. A new row is still created for any object not managed at
     * this path.
     */
    public static long insertOrUpdate(Realm realm, com.dalbetec.android.sevenfriday.db.realm.ImageFile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long tableNativePtr = table.getNativePtr();
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo columnInfo = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$url = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and same-path reuse as the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        long tableNativePtr = table.getNativePtr();
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo columnInfo = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy.ImageFileColumnInfo) realm.getSchema().c(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class);
        com.dalbetec.android.sevenfriday.db.realm.ImageFile object = null;
        while (objects.hasNext()) {
            object = (com.dalbetec.android.sevenfriday.db.realm.ImageFile) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$url = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
                }
                String realmGet$thumbnailUrl = ((com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) object).realmGet$thumbnailUrl();
                if (realmGet$thumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and uses cache to share one copy per source object.
     * Returns null past maxDepth or for a null source. A cached copy reached again at the same or
     * a deeper depth is returned as is; one reached at a shallower depth has its fields refilled
     * and its minDepth lowered. Example: a copy cached at depth 2 and revisited at depth 3 is
     * returned unchanged, while a revisit at depth 1 recopies its fields and sets minDepth to 1.
     */
    public static com.dalbetec.android.sevenfriday.db.realm.ImageFile createDetachedCopy(com.dalbetec.android.sevenfriday.db.realm.ImageFile realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.dalbetec.android.sevenfriday.db.realm.ImageFile unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.dalbetec.android.sevenfriday.db.realm.ImageFile();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dalbetec.android.sevenfriday.db.realm.ImageFile) cachedObject.object;
            }
            unmanagedObject = (com.dalbetec.android.sevenfriday.db.realm.ImageFile) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface unmanagedCopy = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) unmanagedObject;
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface realmSource = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$thumbnailUrl(realmSource.realmGet$thumbnailUrl());
        return unmanagedObject;
    }

    /**
     * Creates a managed ImageFile and applies only the keys present in json. getString throws
     * JSONException for values it cannot convert.
     */
    @SuppressWarnings("cast")
    public static com.dalbetec.android.sevenfriday.db.realm.ImageFile createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        com.dalbetec.android.sevenfriday.db.realm.ImageFile obj = realm.a(com.dalbetec.android.sevenfriday.db.realm.ImageFile.class, true, excludeFields);
        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface objProxy = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxyInterface) obj;
        // A key missing from json leaves the column untouched, while a key present with JSON null
        // sets the column to null.
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((java.lang.String) json.getString("url"));
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                objProxy.realmSet$thumbnailUrl(null);
            } else {
                objProxy.realmSet$thumbnailUrl((java.lang.String) json.getString("thumbnailUrl"));
            }
        }
        return obj;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // When RealmObject.isValid is false, no column is read and "Invalid object" is returned.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: ImageFile = proxy[{url:a.jpg},{thumbnailUrl:null}].
        StringBuilder stringBuilder = new StringBuilder("ImageFile = proxy[");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy aImageFile = (com_dalbetec_android_sevenfriday_db_realm_ImageFileRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aImageFile.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aImageFile.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aImageFile.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
