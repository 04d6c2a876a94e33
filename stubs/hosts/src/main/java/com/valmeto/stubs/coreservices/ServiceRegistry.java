// Stand-in for the domain service's record of running service processes (not in the repo): what
// each service process controller (serviceprocesscontroller.ClientLib) reports every 10 seconds,
// kept by its instance id. A process is available while it reports itself initialized and its last
// report is recent; name service lookups are answered from these reports.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.service.RuntimeState;
import com.valmeto.pcsf.domainservice.ProcessStatus;

import java.util.LinkedHashMap;
import java.util.Map;

final class ServiceRegistry {

    /** Three missed 10-second reports and a process counts as gone. */
    static final long REPORT_TIMEOUT_MILLIS = 30000L;

    private static final class Report {
        final ProcessStatus status;
        final long at;

        Report(ProcessStatus status, long at) {
            this.status = status;
            this.at = at;
        }
    }

    private final Map<String, Report> reports = new LinkedHashMap<String, Report>();

    synchronized void report(String instanceId, ProcessStatus status) {
        reports.put(instanceId, new Report((ProcessStatus) status.clone(), System.currentTimeMillis()));
    }

    /**
     * The available process of the service (names compared without case), the primary one first;
     * null when none is.
     */
    synchronized ProcessStatus find(String serviceName) {
        long now = System.currentTimeMillis();
        ProcessStatus found = null;
        for (Report report : reports.values()) {
            ProcessStatus status = report.status;
            if (status.getServiceName() != null && status.getServiceName().equalsIgnoreCase(serviceName)
                    && RuntimeState.INITIALIZED.toString().equals(status.getState())
                    && now - report.at <= REPORT_TIMEOUT_MILLIS && (found == null || status.isPrimary())) {
                found = status;
            }
        }
        return found == null ? null : (ProcessStatus) found.clone();
    }
}
