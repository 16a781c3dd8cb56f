/*
 * Static helpers for exact-class checks and identity, plus a thread-serialized publish subject
 * held by each instance, shared through the INSTANCE singleton.
 */
package checkout.common;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class TypeUtils {
    // Compares the exact runtime class, not assignability
    public static Boolean isInstance(Class<?> cls, Object value) {
        // A null value throws NullPointerException, and a subclass instance yields false, e.g. an
        // Integer checked against Number.class.
        return value.getClass().equals(cls);
    }
    public final rx.subjects.Subject<Object, Object> subject;
    public static <T> T identity(T value) {
        return value;
    }
    public TypeUtils() {
        // Wrapping in SerializedSubject lets several threads call onNext safely; subscribers only
        // see items emitted after they subscribe.
        subject = new SerializedSubject<>(PublishSubject.create());
    }
    public static final TypeUtils INSTANCE = new TypeUtils();
}
