// Stand-in for the log service agent of a node, /coreservices/LogServiceAgent, and for the LogService
// operations beside the isAlive of LogServiceServlet (neither is in the repo): logevent keeps the
// events that GuaranteedMessageLogger and LogServiceAppender post, fetchlog returns them through its
// filters, registerLog and listRegisteredLogs keep and list the log files of a run, and the agent
// gives a registered file's size (GetRegisteredLogFileMetadata) and serves it in pieces (readLogFile)
// to SessionLogReader's RemoteFileInputStream. The node's configuration service, through whose
// lookup SessionLogReader finds the node, is entered as hosted on this node; the code calls none of
// its operations.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.OperationManager;
import com.valmeto.pcsf.common.PCSFBin;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.protocol.common.LogServiceAgentOperations;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;
import com.valmeto.pcsf.common.protocol.common.NodeConfigOperations;
import com.valmeto.pcsf.logservice.Cursor;
import com.valmeto.pcsf.logservice.FetchLogRequestParameter;
import com.valmeto.pcsf.logservice.FetchLogResult;
import com.valmeto.pcsf.logservice.ListRegisteredLogRequestParameter;
import com.valmeto.pcsf.logservice.LogEventRequestParameter;
import com.valmeto.pcsf.logservice.ReadLogFileRequestParameter;
import com.valmeto.pcsf.logservice.RegisterLogRequestParameter;
import com.valmeto.pcsf.logservice.RegisteredLogFile;
import com.valmeto.pcsf.logservice.RegisteredLogFileMetadata;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;

public class LogServiceAgentServlet extends CoreServiceServlet {

    public static final String SERVICE_URI = LogServiceAgentOperations.SERVICE_URI;

    private static final String LOG_SERVICE = LogServiceOperations.SERVICE_URI;

    public LogServiceAgentServlet() {
        super(SERVICE_URI);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void registerOperations(CoreServices services) {
        final LogStore store = new LogStore();

        add(LOG_SERVICE, LogServiceOperations.LOG_EVENT, PCSFQName.LOG_EVENT_REQUEST_PARAMETER, PCSFQName.PCSF_VOID,
            request -> {
                LogEventRequestParameter posted = (LogEventRequestParameter) request.getPayload();
                store.add(posted.getLogCallContext(), posted.getLogEvents());
                return null;
            });

        add(LOG_SERVICE, LogServiceOperations.FETCH_LOG, PCSFQName.FETCH_LOG_REQUEST_PARAMETER,
            PCSFQName.FETCH_LOG_RESULT, request -> {
                FetchLogRequestParameter fetch = (FetchLogRequestParameter) request.getPayload();
                FetchLogResult result = new FetchLogResult();
                result.setLogEvents(store.fetch(fetch.getFilterValues(), fetch.isStartFromMostRecent()));
                // every match is in this reply: the cursor is at its end, so no fetchmorelog follows
                Cursor cursor = new Cursor();
                cursor.setEof(true);
                cursor.setFilterValues(fetch.getFilterValues());
                result.setCursor(cursor);
                return result;
            });

        add(LOG_SERVICE, LogServiceOperations.REGISTER_LOG, PCSFQName.REGISTER_LOG_REQUEST_PARAMETER,
            PCSFQName.PCSF_VOID, request -> {
                store.register((RegisterLogRequestParameter) request.getPayload());
                return null;
            });

        add(LOG_SERVICE, LogServiceOperations.LIST_REGISTERED_LOGS, PCSFQName.LIST_REGISTERED_LOG_REQUEST_PARAMETER,
            PCSFQName.PCSF_VECTOR, request ->
                PCSFUtils.wrap(store.list(((ListRegisteredLogRequestParameter) request.getPayload()).getRegisteredRun())));

        add(LogServiceAgentOperations.GET_REGISTERED_LOG_METADATA, PCSFQName.REGISTERED_LOGFILE,
            PCSFQName.REGISTERED_LOGFILE_METADATA, request -> {
                RegisteredLogFileMetadata metadata = new RegisteredLogFileMetadata();
                metadata.setFileSize(registeredFile(store, (RegisteredLogFile) request.getPayload()).length());
                return metadata;
            });

        add(LogServiceAgentOperations.READ_LOG_FILE, PCSFQName.READ_LOGFILE_REQUEST_PARAMETER, PCSFQName.PCSF_BIN,
            request -> {
                ReadLogFileRequestParameter read = (ReadLogFileRequestParameter) request.getPayload();
                File file = registeredFile(store, read.getLogFile());
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    int size = (int) Math.max(0, Math.min(read.getBytesToRead(), in.length() - read.getFileOffset()));
                    PCSFBin piece = PCSFBin.getInstance(size);
                    in.seek(read.getFileOffset());
                    in.readFully(piece.getBuffer(), 0, size);
                    piece.setDataSize(size);
                    return piece;
                } catch (IOException e) {
                    throw new PCSFHardException(e);
                }
            });

        OperationManager.getServiceTable().putIfAbsent(NodeConfigOperations.SERVICE_URI,
                Collections.synchronizedMap(new HashMap()));
    }

    private static File registeredFile(LogStore store, RegisteredLogFile logFile) throws PCSFException {
        String name = logFile.getAbsoluteFileName();
        if (!store.isRegistered(name, logFile.getNode().getName())) {
            throw UserStore.unknown(name);
        }
        return new File(name);
    }
}
