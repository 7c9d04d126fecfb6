/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The Method is looked up once, in a nested holder's static initializer. If no
 * matching method was found, addSuppressed does nothing. Any throwable raised on the way, such as
 * a failed null check or an InvocationTargetException from the call, is rethrown as is without
 * being wrapped or declared. getStrategy returns a new DefaultStrategy on each call.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.collections.ArraysKt;

import app.intrinsics.Intrinsics;

import app.strategy.DefaultStrategy;
import app.strategy.SuppressStrategy;

public class ThrowableSuppressor
{
    public SuppressStrategy getStrategy()
    {
        return new DefaultStrategy();
    }

    public void addSuppressed(Throwable cause, Throwable exception)
    {
        try
        {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // The first access to this field triggers ThrowableMethods' static initializer, so the
            // lookup happens lazily and only once.
            Method m = ThrowableSuppressor.ThrowableMethods.addSuppressedMethod;
            if(m != null)
                m.invoke(cause, exception);
        }
        catch(Throwable thrown)
        {
            // sneakyThrow never returns normally; the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Generic erasure makes this cast unchecked, so the original throwable propagates
        // unchanged even when it is a checked exception.
        throw (T) thrown;
    }

    private static final class ThrowableMethods
    {
        public static final ThrowableMethods instance = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static
        {
            // getMethods returns public methods, including inherited ones, so both loops search
            // the same array.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            Method found = null;
            for(Method m : throwableMethods)
            {
                if(Intrinsics.areEqual(m.getName(), "addSuppressed"))
                {
                    Class[] types = m.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(types, "it.parameterTypes");
                    // Matches the addSuppressed overload whose first parameter type is Throwable.
                    if(Intrinsics.areEqual(ArraysKt.first(types), Throwable.class))
                    {
                        found = m;
                        break;
                    }
                }
            }

            addSuppressedMethod = found;

            // getSuppressed is matched by name only, and the first match is kept.
            Method getSuppressed = null;
            for(Method m : throwableMethods)
            {
                if(Intrinsics.areEqual(m.getName(), "getSuppressed"))
                {
                    getSuppressed = m;
                    break;
                }
            }

            getSuppressedMethod = getSuppressed;
        }
    }
}
