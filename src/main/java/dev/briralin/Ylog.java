/*
 * Static Android debug logger that tags each message with the name of the class that called into
 * it, found by walking the current thread's stack. The d overloads turn numbers and objects into
 * strings and all funnel into d(String), and printAll uses reflection to log an object followed by
 * every field of its class hierarchy.
 */
package dev.briralin;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class Ylog {

    private final static String CLASS_NAME = Ylog.class.getName();

    /**
     * Skips frames until the first Ylog frame, then returns the first class after it that isn't
     * Ylog; since the chained d overloads are all Ylog frames, the tag is always the outside
     * caller, even when it entered through d(int).
     */
    private static String getClassName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int depth = 2;
        boolean find = false;
        while (true) {
            String className = stack[depth].getClassName();
            if (find && !CLASS_NAME.equals(className)) {
                return className;
            }
            if (!find && CLASS_NAME.equals(className)) {
                find = true;
            }
            depth++;
        }
    }

    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        return sts[3].getMethodName();
    }

    public static void d(String message) {
        String tag = getClassName();
        Log.d(tag, message);
    }

    public static void d(int message) {
        d(message + "");
    }

    public static void d(long message) {
        d(message + "");
    }

    public static void d(Object message) {
        d(message.toString());
    }

    /**
     * 输出当前对象的所有字段信息
     * <p>包括 变量名，变量值</p>
     *
     * @param anyObject 任何想要显示的对象
     */
    public static void printAll(Object anyObject) {
        // Logs the object's toString first, then one "name = value" line per field, private and
        // static ones included; a field that still can't be read prints its stack trace and the
        // loop moves on.
        Class obj = anyObject.getClass();
        List<Field> fields = new ArrayList<>();
        getAllFields(fields, obj);
        d(anyObject);
        for (Field f : fields) {
            try {
                f.setAccessible(true);
                d(f.getName() + " = " + f.get(anyObject));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the type's declared fields, then recurses up the superclass chain until a class has
     * no superclass, so subclass fields come before inherited ones.
     */
    private static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        Collections.addAll(fields, type.getDeclaredFields());

        if (type.getSuperclass() != null) {
            getAllFields(fields, type.getSuperclass());
        }

        return fields;
    }
}
