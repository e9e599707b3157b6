/*
 * Callable whose call() result depends on id. Id 0 returns the next request code from the shared
 * AtomicInteger of a RequestCodeGenerator.Impl. Any other id returns the temp/ folder under a
 * ResourceProvider.Impl's cache directory, creating it first if missing. The receiver must be the
 * type its id casts to, or the cast throws ClassCastException.
 */
package io.zendaro.client.platform;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallableTask implements Callable {
    public final int id;
    public final Object receiver;

    public CallableTask(int id, Object receiver) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0:
                {
                    AtomicInteger counter = ((RequestCodeGenerator.Impl) this.receiver).requestCounter;
                    // Resets the counter once it reaches 65535, so codes wrap: a counter at 65535
                    // is set to 0 and this call returns 1, while 65534 simply becomes 65535.
                    counter.compareAndSet(65535, 0);
                    return counter.incrementAndGet();
                }
            default:
                {
                    ResourceProvider.Impl provider = (ResourceProvider.Impl) this.receiver;
                    File file = new File(provider.context.getCacheDir(), "temp/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    return file;
                }
        }
    }
}
