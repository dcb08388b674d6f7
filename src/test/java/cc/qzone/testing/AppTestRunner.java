package cc.qzone.testing;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, keeping the screens of each test from its start (AppTesting.trackActivities)
 * and ending it with AppTesting.endTest() while the test's environment is still up: the whole suite
 * shares one JVM and one main looper.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTesting.class.getName())
                .getMethod("trackActivities").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTesting.class.getName())
                    .getMethod("endTest").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
