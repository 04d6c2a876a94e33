/*
 * Unit of work run through execute() by ThreadPool workers, with its logger.
 */
package com.valmeto.pcsf.common.threads;

import com.valmeto.pcsf.common.logclient.AbstractLogger;

public interface ThreadPoolJob {
    void execute();
    AbstractLogger getLogger();
}
