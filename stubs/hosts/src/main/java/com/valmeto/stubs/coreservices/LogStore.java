// Stand-in for the LogService's store on the gateway (not in the repo): the log events that clients
// post with logevent, each stamped with the service, type, node and process of the call context it
// came with, kept in memory in arrival order and returned by fetchlog through the request's filters;
// and the log files registered for a run (registerLog), listed for that run (listRegisteredLogs) and
// served by the LogServiceAgent.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.logservice.ClientNodeFilterValue;
import com.valmeto.pcsf.logservice.FilterValue;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.logservice.MessageCodeFilterValue;
import com.valmeto.pcsf.logservice.MessageFilterValue;
import com.valmeto.pcsf.logservice.ProcessFilterValue;
import com.valmeto.pcsf.logservice.RegisterLogRequestParameter;
import com.valmeto.pcsf.logservice.RegisteredLogFile;
import com.valmeto.pcsf.logservice.RegisteredRun;
import com.valmeto.pcsf.logservice.ServiceFilterValue;
import com.valmeto.pcsf.logservice.ServiceTypeFilterValue;
import com.valmeto.pcsf.logservice.SeverityFilterValue;
import com.valmeto.pcsf.logservice.StringFilterValue;
import com.valmeto.pcsf.logservice.ThreadNameFilterValue;
import com.valmeto.pcsf.logservice.TimestampFilterValue;
import com.valmeto.pcsf.logservice.UserFilterValue;
import com.valmeto.pcsf.metadata.NodeDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

final class LogStore {

    private final List<LogEvent> events = new ArrayList<LogEvent>();

    private final List<RegisterLogRequestParameter> registered = new ArrayList<RegisterLogRequestParameter>();

    synchronized void add(LogCallContext context, List<LogEvent> posted) {
        for (LogEvent event : posted) {
            if (context != null) {
                event.setService(context.getServiceName());
                event.setServiceType(context.getServiceType());
                event.setClientNode(context.getClientNode());
                event.setPid(context.getPid());
            }
            events.add(event);
        }
    }

    /** The kept events that pass every filter, oldest first or, from the most recent, newest first. */
    synchronized List<LogEvent> fetch(List<FilterValue> filters, boolean startFromMostRecent) {
        List<LogEvent> found = new ArrayList<LogEvent>();
        for (LogEvent event : events) {
            boolean pass = true;
            for (FilterValue filter : filters) {
                pass &= matches(filter, event) != filter.isNegated();
            }
            if (pass) {
                found.add(event);
            }
        }
        if (startFromMostRecent) {
            Collections.reverse(found);
        }
        return found;
    }

    private static boolean matches(FilterValue filter, LogEvent event) {
        if (filter instanceof SeverityFilterValue) {
            // the given severity and the more severe ones (lower numbers)
            return event.getSeverity() <= ((SeverityFilterValue) filter).getSeverity();
        }
        if (filter instanceof TimestampFilterValue) {
            TimestampFilterValue time = (TimestampFilterValue) filter;
            return event.getTimestamp() >= time.getBeginTimestamp()
                    && (time.getEndTimestamp() <= 0 || event.getTimestamp() <= time.getEndTimestamp());
        }
        if (filter instanceof ProcessFilterValue) {
            return event.getPid() == ((ProcessFilterValue) filter).getPid();
        }
        StringFilterValue text = (StringFilterValue) filter;
        if (filter instanceof ServiceFilterValue) {
            return matches(text, ((ServiceFilterValue) filter).getService(), event.getService());
        }
        if (filter instanceof ServiceTypeFilterValue) {
            return matches(text, ((ServiceTypeFilterValue) filter).getServiceType(), event.getServiceType());
        }
        if (filter instanceof ClientNodeFilterValue) {
            return matches(text, ((ClientNodeFilterValue) filter).getClientNode(), event.getClientNode());
        }
        if (filter instanceof MessageCodeFilterValue) {
            return matches(text, ((MessageCodeFilterValue) filter).getMessageCode(), event.getMessageCode());
        }
        if (filter instanceof MessageFilterValue) {
            return matches(text, ((MessageFilterValue) filter).getMessage(), event.getMessage());
        }
        if (filter instanceof ThreadNameFilterValue) {
            return matches(text, ((ThreadNameFilterValue) filter).getThreadName(), event.getThreadName());
        }
        return matches(text, ((UserFilterValue) filter).getUserName(), event.getUser());
    }

    private static boolean matches(StringFilterValue filter, String wanted, String value) {
        if (value == null) {
            return false;
        }
        if (filter.isRegex()) {
            return Pattern.compile(wanted, filter.isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE).matcher(value).matches();
        }
        return filter.isCaseSensitive() ? value.equals(wanted) : value.equalsIgnoreCase(wanted);
    }

    /** Registers a log file for its run; unless old log information is retained, it replaces the run's earlier files. */
    synchronized void register(RegisterLogRequestParameter log) {
        if (!log.isRetainOldLogInfo()) {
            registered.removeIf(r -> r.getRegisteredRun().equals(log.getRegisteredRun()));
        }
        registered.add(log);
    }

    /** The files registered for the run, in registration order. */
    synchronized List<RegisteredLogFile> list(RegisteredRun run) {
        List<RegisteredLogFile> files = new ArrayList<RegisteredLogFile>();
        for (RegisterLogRequestParameter log : registered) {
            if (log.getRegisteredRun().equals(run)) {
                RegisteredLogFile file = new RegisteredLogFile();
                file.setAbsoluteFileName(log.getAbsoluteFileName());
                NodeDef node = new NodeDef();
                node.setName(log.getNode());
                file.setNode(node);
                files.add(file);
            }
        }
        return files;
    }

    /** Whether a file of this name on this node is registered: the agent serves no other file. */
    synchronized boolean isRegistered(String absoluteFileName, String node) {
        for (RegisterLogRequestParameter log : registered) {
            if (log.getAbsoluteFileName().equals(absoluteFileName) && log.getNode().equalsIgnoreCase(node)) {
                return true;
            }
        }
        return false;
    }
}
