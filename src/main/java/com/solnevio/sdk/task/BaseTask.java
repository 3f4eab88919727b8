/*
 * A unit of work whose whole contract is one no-argument start call.
 */
package com.solnevio.sdk.task;

public interface BaseTask {
    void start();
}
