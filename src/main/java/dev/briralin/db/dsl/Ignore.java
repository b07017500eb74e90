package dev.briralin.db.dsl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该注解 {@link Ignore} 用于忽略某个字段，使该字段不被框架识别<br/>
 * <p>例：</p>
 * <p><br/>
 * {@literal @Ignore}<br/>
 * private List<Field> columns<br/>
 * </p>
 * <p>
 * 还有一个 "nested" 属性，用于 {@link YuiRecord} 中 list嵌套的 list对象<br/>
 * 在创建类时，如果设置了 {@code Ignore(nested = true)}<br/>
 * 查询该对象时，会自动将list赋值为数据库中对应的子 list对象<br/>
 * </p>
 * <pre>
 * <code>
 * private List<T> nestedOfT;
 * {@literal @Ignore(nested = true)}
 * private List<{@link T}> nestedOfList;
 * </code>
 * </pre>
 *
 * @see YuiRecord
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {
    /**
     * When true on a public List field, YuiRecord.getNestedData fills it with matching child rows.
     * Default false.
     */
    boolean nested() default false;
}
