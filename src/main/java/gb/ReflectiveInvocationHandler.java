/*
 * Forwards every call on a dynamic proxy to a ServiceLocator delegate. Each call reloads the
 * declaring class of the called method through the class loader that loaded ServiceLocator. It
 * then finds the method with the same name and parameter types and invokes it on the delegate.
 * Exceptions thrown by the delegate are unwrapped, and other reflection failures are reported and
 * give null.
 */
package gb;

import a1.Failures;

import e2.ServiceLocator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final ServiceLocator delegate;

    public ReflectiveInvocationHandler(ServiceLocator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ReflectiveInvocationHandler) {
            // Two handlers are equal when their delegates are equal. Any other object is compared
            // directly against the delegate.
            return delegate.equals(((ReflectiveInvocationHandler) obj).delegate);
        }
        return delegate.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the delegate's hash so that it stays consistent with equals.
        return delegate.hashCode();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ServiceLocator delegate = this.delegate;
        ClassLoader loader = ServiceLocator.class.getClassLoader();
        try {
            // Resolve the called method through the delegate's class loader
            Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), /* initialize= */ true,
                    loader);
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones.
            Method delegateMethod = clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
            return delegateMethod.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets the proxy caller receive the delegate's own exception, not an
            // InvocationTargetException.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            Failures.reportFailure("Reflection failed for method ", method, e);
            return null;
        }
    }
}
