package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.checks.NullChecks;
import app.randomsupport.PlatformRandom;

/**
 * Backs the random source with the calling thread's {@link ThreadLocalRandom}.
 */
public final class RandomProvider extends PlatformRandom {

    /**
     * Returns the current thread's instance; callers should not share the returned Random across
     * threads.
     */
    @Override
    public Random getRandom() {

        final ThreadLocalRandom random = ThreadLocalRandom.current();
        NullChecks.checkExpressionNotNull(random, "current()");
        return random;
    }

}
