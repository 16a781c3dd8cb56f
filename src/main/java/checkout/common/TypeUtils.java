package checkout.common;

import e0.u.a;
import e0.u.b;

public class TypeUtils {
    // Compares the exact runtime class, not assignability
    public static Boolean isInstance(Class<?> cls, Object value) {
        // A null value throws NullPointerException, and an instance of a subclass yields false.
        return value.getClass().equals(cls);
    }
    public final e0.u.c<Object, Object> subject;
    public static <T> T identity(T value) {
        return value;
    }
    public TypeUtils() {
        // Each construction creates its own subject; INSTANCE holds the shared one.
        subject = new b<>(a.k());
    }
    public static final TypeUtils INSTANCE = new TypeUtils();
}
