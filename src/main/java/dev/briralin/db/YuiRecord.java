/*
 * Adds to SugarRecord a loader that fills list fields with child rows, a key lookup that falls
 * back to a fresh instance, and a save that keeps the new id on the object. getNestedData matches
 * children on this record's key, either the @Primary field or the row id set by save.
 */
package dev.briralin.db;

import dev.briralin.db.dsl.Ignore;
import dev.briralin.db.dsl.Primary;
import dev.briralin.db.util.NamingHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class YuiRecord extends SugarRecord {

    /**
     * @param clazz      获取对象列表的元素类型
     * @param foreignKey 查询所用的 WHERE 关键字
     * @param <T>        获取对象列表的元素类型
     * @return 查询到的对象列表，并赋值给对应的嵌套字段；没有对应的嵌套字段或取主键失败时返回 null
     */
    public <T> List<T> getNestedData(Class<T> clazz, String foreignKey) {
        // Only public fields, inherited ones included, are scanned; the first List field marked
        // @Ignore(nested = true) whose element type equals clazz is filled and returned, so later
        // matching fields are never reached.
        Field[] fields = this.getClass().getFields();
        for (Field field : fields) {
            if (List.class.isAssignableFrom(field.getType())
                    && field.isAnnotationPresent(Ignore.class)
                    && field.getAnnotation(Ignore.class).nested()) {
                Type type = field.getGenericType();
                if (type == null) continue;
                if (type instanceof ParameterizedType) {
                    ParameterizedType pType = (ParameterizedType) type;
                    Class elementType = (Class) pType.getActualTypeArguments()[0];
                    if (elementType.equals(clazz)) {
                        field.setAccessible(true);
                        String primaryKey;
                        if (this.getClass().isAnnotationPresent(Primary.class)) {
                            primaryKey = this.getClass().getAnnotation(Primary.class).key();
                        } else {
                            primaryKey = "id";
                        }
                        List<T> nestedData = null;
                        String keyValue = null;
                        try {
                            // With @Primary on this class the field its key names is read, else
                            // the row id. An empty key makes getField fail, and null is returned.
                            if (this.getClass().isAnnotationPresent(Primary.class)) {
                                keyValue = String.valueOf(this.getClass().getField(primaryKey).get(this));
                            } else {
                                keyValue = String.valueOf(this.getId());
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            return null;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            // 执行搜索
                            nestedData = SugarRecord.find(clazz, NamingHelper.toSQLNameDefault(foreignKey) + " = ?", keyValue);
                            field.set(this, nestedData);
                        } catch (Exception e) {
                            // A failing query leaves nestedData null; a failing assignment still
                            // returns the queried list, just without storing it in the field.
                            Timber.d(
                                    "[" + this.getClass().getName() + ".getNestedData()]"
                                            + "set field failed: " + e.getMessage()
                            );
                        }
                        return nestedData;
                    }
                }
            }
        }

        return null;
    }

    /**
     * @param clazz      对象类型
     * @param primaryKey 主键的内容
     * @param <T>        对象类型
     * @return 通过主键值获取到的 T 类型的对象，如果符合条件的存储为空，则返回一个{@code T}的实例
     */
    public static <T> T get(Class<T> clazz, String primaryKey) {
        T result;
        String priKey = "id";
        // The @Primary key is used exactly as written, not passed through NamingHelper; without
        // the annotation the column is "id".
        if (clazz.isAnnotationPresent(Primary.class)) {
            priKey = clazz.getAnnotation(Primary.class).key();
        }
        List<T> resultList = find(clazz, priKey + " = ?", primaryKey);
        if (resultList != null & !resultList.isEmpty()) {
            result = resultList.get(0);
        } else {
            // With no match, the no-arg constructor supplies an empty instance; if that fails the
            // message is logged and null is returned.
            try {
                result = clazz.newInstance();
            } catch (Exception e) {
                Timber.d(e.getMessage());
                result = null;
            }
        }
        return result;
    }

    @Override
    public long save() {
        // Passing the id from super.save() to setId keeps getId, the key getNestedData uses, in
        // step with the saved row.
        long id = super.save();
        setId(id);
        return id;
    }
}
