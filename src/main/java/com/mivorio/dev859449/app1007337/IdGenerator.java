package com.mivorio.dev859449.app1007337;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for PendingIntents, unique within the process.
 */
public final class IdGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    private IdGenerator() { }

    public static int next() {
        return NEXT.getAndIncrement();
    }
}
