/*
 * Copies values between objects through public fields marked @Inject, using reflection. createIn
 * builds the target and fills each of its annotated fields from a field of the source object,
 * while create walks the source object's annotated fields and pushes each value into a target
 * field. Both need a public no-arg constructor on the target class and only look at public fields.
 */
package dev.briralin.modelInjector;

import dev.briralin.modelInjector.dsl.Inject;

import java.lang.reflect.Field;

import timber.log.Timber;

@Deprecated
public class ModelInject {

    @Deprecated
    public static <T> T createIn(Class<T> clazz, Class root, Object oData) {
        try {
            // 仅获取第一层内容
            T result = clazz.newInstance();
            Field[] fields = clazz.getFields();
            // Without a root, source fields are looked up on the data object's own class.
            Class dataClazz =
                    null == root ? oData.getClass() : root;
            for (Field field : fields) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    Class injectType = field.getAnnotation(Inject.class).content();
                    String filledFieldName = field.getAnnotation(Inject.class).target();
                    // Object.class is the default content and means "use the data class".
                    if (injectType == Object.class) {
                        injectType = dataClazz;
                    }
                    if (filledFieldName.equals("")) {
                        filledFieldName = field.getName();
                    }
                    try {
                        // A source field missing from the resolved class is logged and the target
                        // field keeps its default; the other fields are still filled.
                        field.set(result, injectType.getField(filledFieldName).get(oData));
                    } catch (NoSuchFieldException e) {
                        Timber.d(field.getName() + "is not set with {" + injectType.getName() + ": " + filledFieldName);
                    }
                }
            }
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public static <T> T createIn(Class<T> clazz, String fieldName, Object oData) throws NoSuchFieldException {
        // Uses the declared type of oData's public field fieldName as the lookup class; a missing
        // field throws NoSuchFieldException to the caller.
        Class dataClazz = oData.getClass().getField(fieldName).getType();
        return createIn(clazz, dataClazz, oData);
    }

    public static <T> T create(Class<T> clazz, Object oData) {
        T result = null;
        try {
            result = clazz.newInstance();
            Class<?> dataClazz = oData.getClass();
            for (Field field : dataClazz.getFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    String filledFieldName = field.getAnnotation(Inject.class).target();
                    if (filledFieldName.isEmpty()) {
                        filledFieldName = field.getName();
                    }
                    Field srcField = null;
                    try {
                        if (field.getAnnotation(Inject.class).path() != new String[]{}) {
                            // Each path name is resolved as a public field, first on clazz and
                            // then on the previous field's type; a missing name throws
                            // NoSuchFieldException, which skips this field's copy.
                            for (String path : field.getAnnotation(Inject.class).path()) {
                                if (srcField == null) {
                                    srcField = clazz.getField(path); // 第一次添充值
                                } else {
                                    srcField = srcField.getType().getField(path); // 之后
                                }
                            }
                        }
                        clazz.getField(filledFieldName).set(result, field.get(oData));
                    } catch (NoSuchFieldException e) {
                        Timber.d(field.getName() + "is not set with {" + clazz.getName() + ": " + filledFieldName + "}");
                    }
                }
            }
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // After an instantiation failure result is still null, but an access failure after
        // construction returns the partly filled instance.
        return result;
    }
}
