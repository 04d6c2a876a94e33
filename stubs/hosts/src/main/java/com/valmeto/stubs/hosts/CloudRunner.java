// Stand-in for the cloud platform's part of a run of the FAS cloud connector (com.valmeto.fas.cloud); the
// platform is not to be had. It does what the platform does and no more: it creates the plugin, hands it a
// logger and the operation context, reads the registration info, sets the connection attributes, connects,
// lists the records and fields, previews data, reads a record with a filter into an output buffer and writes
// the rows it read into a target record through insert. Like the platform's flat-file source, --rows=FILE
// gives rows to write instead: a CSV file whose first line declares the fields as NAME TYPE[(PRECISION[,SCALE])]
// in the plugin's type names (INT, VARCHAR(20), DECIMAL(10,2), TIMESTAMP, ...).
//
//   java ... com.valmeto.stubs.hosts.CloudRunner [--plugin=base|ics|express] [--source=SCHEMA.TABLE]
//        [--filter=FIELD=VALUE] [--rows=FILE] [--target=SCHEMA.TABLE] [--preview=N] "NAME=VALUE" ...
//
// Every other NAME=VALUE argument is a connection attribute under its registered name, for example
// "Connection URL=jdbc:infafas://dba@127.0.0.1:16000" "Username=dba" "Repository=/tmp/fas" "Service port=16002".
package com.valmeto.stubs.hosts;

import com.valmeto.cloud.api.adapter.common.ELogMsgLevel;
import com.valmeto.cloud.api.adapter.common.ILogger;
import com.valmeto.cloud.api.adapter.common.OperationContext;
import com.valmeto.cloud.api.adapter.connection.ConnectionAttribute;
import com.valmeto.cloud.api.adapter.connection.IConnection;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FieldInfo;
import com.valmeto.cloud.api.adapter.metadata.FilterInfo;
import com.valmeto.cloud.api.adapter.metadata.IMetadata;
import com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.plugin.IPlugin;
import com.valmeto.cloud.api.adapter.runtime.IRead;
import com.valmeto.cloud.api.adapter.runtime.IWrite;
import com.valmeto.cloud.api.adapter.runtime.utils.IInputDataBuffer;
import com.valmeto.cloud.api.adapter.runtime.utils.IOutputDataBuffer;
import com.valmeto.cloud.api.adapter.runtime.utils.OperationResult;
import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.ITypeSystem;
import com.valmeto.fas.cloud.ExpressPlugin;
import com.valmeto.fas.cloud.ICSPlugin;
import com.valmeto.fas.cloud.Plugin;

import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudRunner {

    /** The platform's log: one line per message on the given stream. */
    public static final class StreamLogger implements ILogger {
        private final PrintStream out;

        public StreamLogger(PrintStream out) {
            this.out = out;
        }

        @Override
        public void logMessage(String pluginName, String operationName, ELogMsgLevel level, String messageText) {
            out.println(level + " [" + pluginName + "] " + operationName + " " + messageText);
        }
    }

    /** Rows the platform hands to a writer. */
    public static final class InputRows implements IInputDataBuffer {
        private final List<Object[]> rows;
        private int next;

        public InputRows(List<Object[]> rows) {
            this.rows = rows;
        }

        @Override
        public boolean hasMoreRows() {
            return next < rows.size();
        }

        @Override
        public Object[] getData() {
            return rows.get(next++);
        }
    }

    /** Rows a reader hands to the platform; each row is copied, as a reader may reuse its array. */
    public static final class OutputRows implements IOutputDataBuffer {
        public final List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public void setData(Object[] row) {
            rows.add(row.clone());
        }
    }

    private CloudRunner() {
    }

    /** The plugin class the platform loads for the given kind: base, ics or express. */
    public static IPlugin createPlugin(String kind) {
        if ("ics".equalsIgnoreCase(kind)) {
            return new ICSPlugin();
        }
        if ("express".equalsIgnoreCase(kind)) {
            return new ExpressPlugin();
        }
        return new Plugin();
    }

    /** The record named SCHEMA.TABLE (or TABLE) among the records the metadata lists, or null. */
    public static RecordInfo findRecord(IMetadata metadata, String name) {
        int dot = name.lastIndexOf('.');
        String schema = dot < 0 ? null : name.substring(0, dot);
        List<RecordInfo> records = metadata.filterRecords(Pattern.compile(Pattern.quote(name.substring(dot + 1))));
        for (RecordInfo record : records == null ? Collections.<RecordInfo>emptyList() : records) {
            if (schema == null || schema.equalsIgnoreCase(record.getCatalogName())) {
                return record;
            }
        }
        return null;
    }

    /** The field of the list with the given name, or null. */
    public static Field findField(List<Field> fields, String name) {
        for (Field field : fields) {
            if (field.getUniqueName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    /** Fields declared as NAME TYPE[(PRECISION[,SCALE])], comma-separated, typed by the plugin's type system. */
    public static List<Field> declareFields(ITypeSystem types, String header) {
        List<Field> fields = new ArrayList<Field>();
        Matcher m = Pattern.compile("\\s*(\\S+)\\s+(\\w+)\\s*(?:\\(\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\))?\\s*(,|$)").matcher(header);
        while (m.regionStart() < header.length() && m.lookingAt()) {
            DataType type = null;
            for (DataType candidate : types.getNativeDataTypes()) {
                if (candidate.getName().equalsIgnoreCase(m.group(2))) {
                    type = candidate;
                }
            }
            if (type == null) {
                throw new IllegalArgumentException("no type " + m.group(2) + " in the plugin's type system");
            }
            Field field = new Field();
            field.setUniqueName(m.group(1));
            field.setDatatype(type);
            field.setJavaDatatype(types.getDatatypeMapping().get(type).get(0));
            field.setPrecision(m.group(3) == null ? type.getDefaultPrecision() : Integer.parseInt(m.group(3)));
            field.setScale(m.group(4) == null ? type.getDefaultScale() : Integer.parseInt(m.group(4)));
            fields.add(field);
            m.region(m.end(), header.length());
        }
        return fields;
    }

    /** One CSV line as the Java values of the fields; an empty value is null. */
    public static Object[] values(List<Field> fields, String line) {
        String[] text = line.split(",", -1);
        Object[] row = new Object[fields.size()];
        for (int i = 0; i < row.length; i++) {
            String v = i < text.length ? text[i].trim() : "";
            if (v.isEmpty()) {
                continue;
            }
            switch (fields.get(i).getJavaDatatype()) {
                case JAVA_SHORT: row[i] = Short.valueOf(v); break;
                case JAVA_INTEGER: row[i] = Integer.valueOf(v); break;
                case JAVA_LONG: row[i] = Long.valueOf(v); break;
                case JAVA_FLOAT: row[i] = Float.valueOf(v); break;
                case JAVA_DOUBLE: row[i] = Double.valueOf(v); break;
                case JAVA_BIGDECIMAL: row[i] = new BigDecimal(v); break;
                case JAVA_BIGINTEGER: row[i] = new BigInteger(v); break;
                case JAVA_TIMESTAMP: row[i] = Timestamp.valueOf(v.length() == 10 ? v + " 00:00:00" : v); break;
                case JAVA_PRIMITIVE_BYTEARRAY: row[i] = v.getBytes(StandardCharsets.UTF_8); break;
                default: row[i] = v;
            }
        }
        return row;
    }

    /** Reads the record's fields, filtered by field = value when a field is given, into an output buffer. */
    public static List<Object[]> read(IPlugin plugin, IConnection connection, RecordInfo record, List<Field> fields,
            Field filterField, String filterValue) throws Exception {
        IRead reader = plugin.getReader(connection);
        reader.setPrimaryRecord(record);
        reader.setFieldList(fields);
        reader.setFilters(filterField == null ? null : Collections.singletonList(
                new FilterInfo(filterField, FilterInfo.FilterOperator.equals, Collections.singletonList(filterValue))));
        reader.setOperationAttributes(new LinkedHashMap<String, String>());
        OutputRows out = new OutputRows();
        reader.read(out);
        return out.rows;
    }

    /** Writes the rows into the record through insert; returns the number of rows reported as written. */
    public static int write(IPlugin plugin, IConnection connection, RecordInfo record, List<Field> fields,
            List<Object[]> rows) throws Exception {
        IWrite writer = plugin.getWriter(connection);
        writer.setPrimaryRecord(record);
        writer.setFieldList(fields);
        writer.setOperationAttributes(new LinkedHashMap<String, String>());
        int written = 0;
        for (OperationResult result : writer.insert(new InputRows(rows))) {
            if (result.isSuccess()) {
                written++;
            }
        }
        return written;
    }

    public static void main(String[] args) throws Exception {
        String kind = "base";
        String source = null;
        String target = null;
        String filter = null;
        String rowsFile = null;
        int preview = 10;
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (arg.startsWith("--plugin=")) {
                kind = arg.substring(eq + 1);
            } else if (arg.startsWith("--source=")) {
                source = arg.substring(eq + 1);
            } else if (arg.startsWith("--target=")) {
                target = arg.substring(eq + 1);
            } else if (arg.startsWith("--filter=")) {
                filter = arg.substring(eq + 1);
            } else if (arg.startsWith("--rows=")) {
                rowsFile = arg.substring(eq + 1);
            } else if (arg.startsWith("--preview=")) {
                preview = Integer.parseInt(arg.substring(eq + 1));
            } else if (eq > 0) {
                attributes.put(arg.substring(0, eq), arg.substring(eq + 1));
            } else {
                System.err.println("usage: CloudRunner [--plugin=base|ics|express] [--source=SCHEMA.TABLE]"
                        + " [--filter=FIELD=VALUE] [--rows=FILE] [--target=SCHEMA.TABLE] [--preview=N] \"ATTRIBUTE=VALUE\" ...");
                System.exit(2);
            }
        }

        IPlugin plugin = createPlugin(kind);
        plugin.setLogger(new StreamLogger(System.err));
        plugin.setContext(target == null ? OperationContext.READ : OperationContext.WRITE);

        IRegistrationInfo info = plugin.getRegistrationInfo();
        System.out.println("plugin: " + info.getName() + " (" + info.getPluginShortName() + ") "
                + plugin.getVersion() + " " + info.getPluginUUID() + " " + plugin.getCapabilities());
        for (ConnectionAttribute attribute : info.getConnectionAttributes()) {
            System.out.println("  attribute: " + attribute.getName() + (attribute.isMandatory() ? " (mandatory)" : "")
                    + (attribute.getDefaultValue() == null ? "" : " default " + attribute.getDefaultValue()));
        }

        IConnection connection = plugin.getConnection();
        connection.setConnectionAttributes(attributes);
        connection.connect();
        try {
            IMetadata metadata = plugin.getMetadata(connection);
            for (RecordInfo record : metadata.getAllRecords()) {
                System.out.println("record: " + record.getCatalogName() + "." + record.getRecordName());
            }
            List<Field> fields = null;
            List<Object[]> rows = null;
            if (source != null) {
                RecordInfo record = findRecord(metadata, source);
                if (record == null) {
                    throw new IllegalArgumentException("no record " + source);
                }
                fields = metadata.getFields(record, true);
                for (Field field : fields) {
                    System.out.println("  field: " + field.getUniqueName() + " " + field.getDatatype().getName() + "("
                            + field.getPrecision() + "," + field.getScale() + ") " + field.getJavaDatatype());
                }

                List<FieldInfo> columns = new ArrayList<FieldInfo>();
                String[][] data = metadata.getDataPreview(record, preview, columns);
                System.out.println("preview: " + data.length + " rows");
                for (String[] row : data) {
                    System.out.println("  " + Arrays.toString(row));
                }

                Field filterField = null;
                String filterValue = null;
                if (filter != null) {
                    int eq = filter.indexOf('=');
                    filterField = findField(fields, filter.substring(0, eq));
                    filterValue = filter.substring(eq + 1);
                    if (filterField == null) {
                        throw new IllegalArgumentException("no field " + filter.substring(0, eq));
                    }
                }
                rows = read(plugin, connection, record, fields, filterField, filterValue);
                System.out.println("read: " + rows.size() + " rows");
                for (Object[] row : rows) {
                    System.out.println("  " + Arrays.toString(row));
                }
            }
            if (rowsFile != null) {
                List<String> lines = Files.readAllLines(new File(rowsFile).toPath(), StandardCharsets.UTF_8);
                fields = declareFields(plugin.getRegistrationInfo().getTypeSystem(), lines.get(0));
                rows = new ArrayList<Object[]>();
                for (String line : lines.subList(1, lines.size())) {
                    if (!line.trim().isEmpty()) {
                        rows.add(values(fields, line));
                    }
                }
            }

            if (target != null && rows != null) {
                int dot = target.lastIndexOf('.');
                RecordInfo targetRecord = new RecordInfo();
                targetRecord.setCatalogName(dot < 0 ? null : target.substring(0, dot));
                targetRecord.setRecordName(target.substring(dot + 1));
                System.out.println("written: " + write(plugin, connection, targetRecord, fields, rows) + " rows into "
                        + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
