package com.lanrania.host;

import com.lanrania.stub.StubServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in of the app's servers started once per JVM before the app is created and the
 * setting `app.server` pointing the app at it. The server stays outside the sandbox, so the app and the tests
 * see the same one.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Started once, when this class loads, on a free port (0) before any app code runs.
     */
    public static final StubServer SERVER = start();

    private static StubServer start() {
        try {
            StubServer server = StubServer.start(0);
            // Set before the app is created, so the app reads this server's address.
            System.setProperty("app.server", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AppTestRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The sandbox has its own AppHost class, so it is looked up through the test's class
            // loader; a direct call would reach the outer copy, whose host is always null.
            Class.forName(AppHost.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                    .getMethod("endOfTest").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Teardown runs before Robolectric's own, while the sandbox is still up.
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Kept out of the sandbox so SERVER and the stub classes are one shared instance.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class)
                .doNotAcquirePackage("com.lanrania.stub")
                .build();
    }
}
