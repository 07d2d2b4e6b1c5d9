package reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for a renamed Kotlin standard-library type: a bound function reference
 * (receiver::name, kotlin.jvm.internal.FunctionReferenceImpl). invoke(x) calls the method of
 * owner that the JVM signature names, on the receiver.
 */
public final class MethodReference implements Function1 {
    private final Object receiver;
    private final Class<?> owner;
    private final String signature;

    public MethodReference(int arity, Object receiver, Class<?> owner, String name, String signature,
            int flags, int unused, int unused2) {
        this.receiver = receiver;
        this.owner = owner;
        this.signature = signature;
    }

    @Override
    public Object invoke(Object argument) {
        for (Class<?> type = owner; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (signature.equals(signatureOf(method))) {
                    method.setAccessible(true);
                    try {
                        return method.invoke(receiver, argument);
                    } catch (InvocationTargetException e) {
                        throw MethodReference.<RuntimeException>sneaky(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + signature + " in " + owner);
    }

    /** Rethrows a checked exception without declaring it, as Kotlin code does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    /** The method's name and JVM descriptor, e.g. getSystemProperty(Ljava/lang/String;)Ljava/lang/String; */
    private static String signatureOf(Method method) {
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        for (Class<?> type : method.getParameterTypes()) {
            sb.append(descriptorOf(type));
        }
        return sb.append(')').append(descriptorOf(method.getReturnType())).toString();
    }

    private static String descriptorOf(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (type.isPrimitive()) {
            if (type == void.class) {
                return "V";
            }
            if (type == boolean.class) {
                return "Z";
            }
            if (type == long.class) {
                return "J";
            }
            // byte B, char C, short S, int I, float F, double D
            return String.valueOf(Character.toUpperCase(type.getName().charAt(0)));
        }
        return "L" + type.getName().replace('.', '/') + ";";
    }
}
