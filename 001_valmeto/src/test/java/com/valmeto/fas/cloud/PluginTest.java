/*
 * Starts one engine server for the whole class, on two free ports and a temporary repository, then
 * drives the Plugin the way the platform does: set the context, set the connection attributes,
 * connect, then use the metadata, the reader or the writer. The static fields filled in
 * startServer are shared by every test, and so is the repository, so each test writes its own
 * table names (ITEMS, PARTS, PRICES, DAYS) to keep tests from seeing each other's rows. The write
 * helper loads rows in a WRITE-context plugin, and the READ-context tests then find those rows
 * through metadata, reader and preview.
 */
package com.valmeto.fas.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmeto.cloud.api.adapter.common.OperationContext;
import com.valmeto.cloud.api.adapter.connection.IConnection;
import com.valmeto.cloud.api.adapter.connection.InsufficientConnectInfoException;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FieldInfo;
import com.valmeto.cloud.api.adapter.metadata.FilterInfo;
import com.valmeto.cloud.api.adapter.metadata.IMetadata;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.runtime.IRead;
import com.valmeto.cloud.api.adapter.runtime.IWrite;
import com.valmeto.cloud.api.adapter.runtime.utils.IInputDataBuffer;
import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.JavaDataType;
import com.valmeto.fas.engine.Server;
import com.valmeto.fas.engine.Setup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The connector driven as the platform drives it, against the FAS engine stand-in (server on loopback). */
public class PluginTest {

    /**
     * Set once in startServer and read by every test; dir holds both the engine folder and the
     * repository.
     */
    private static File dir;
    private static File fas;
    private static int port;
    private static int servicePort;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = Files.createTempDirectory("fascloud").toFile();
        // The folder Setup.write returns is what connected passes as FASDIR.
        fas = Setup.write(new File(dir, "fas"));
        // port goes into the connection URL, servicePort into the "Service port" attribute; both
        // must differ, which two separate free-port lookups give here.
        port = freePort();
        servicePort = freePort();
        // The server gets the same data folder that server() names as Repository. The tests run
        // only after this call returns.
        Server.main(new String[] {"" + port, "" + servicePort, new File(dir, "data").getPath()});
    }

    /**
     * Port 0 lets the system pick any free port. The socket is closed by try-with-resources before
     * the number is used.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The context is set before the attributes and before connect. FASDIR is put into the caller's
     * map, so that map is changed.
     */
    private static Plugin connected(Plugin plugin, Map<String, String> attributes, OperationContext context) throws Exception {
        plugin.setContext(context);
        attributes.put("FASDIR", fas.getPath());
        plugin.getConnection().setConnectionAttributes(attributes);
        plugin.getConnection().connect();
        return plugin;
    }

    /**
     * A new map on each call, so a test can remove an entry without touching other tests;
     * LinkedHashMap keeps the attributes in insertion order.
     */
    private static Map<String, String> server() {
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("Connection URL", "jdbc:infafas://dba@127.0.0.1:" + port);
        a.put("Username", "dba");
        a.put("Repository", new File(dir, "data").getPath());
        a.put("Service port", "" + servicePort);
        return a;
    }

    /**
     * For example, field("NAME", JavaDataType.JAVA_STRING, "VARCHAR", 2, 20) is a VARCHAR column
     * of precision 20.
     */
    private static Field field(String name, JavaDataType java, String type, int id, int precision) {
        Field f = new Field();
        f.setUniqueName(name);
        f.setJavaDatatype(java);
        f.setDatatype(new DataType(type, id));
        f.setPrecision(precision);
        return f;
    }

    /** Writes the rows into table S.<table> through Write.insert; the disconnect that ends the write task commits the load. */
    private static int write(String table, List<Field> fields, Object[]... rows) throws Exception {
        Plugin plugin = connected(new Plugin(), server(), OperationContext.WRITE);
        RecordInfo target = new RecordInfo();
        target.setCatalogName("S");
        target.setRecordName(table);
        IWrite writer = plugin.getWriter(plugin.getConnection());
        writer.setPrimaryRecord(target);
        writer.setFieldList(fields);
        // The anonymous buffer hands insert one row per getData while hasMoreRows is true. The
        // size of the list insert returns is what callers compare with the row count.
        final Iterator<Object[]> next = Arrays.asList(rows).iterator();
        int written = writer.insert(new IInputDataBuffer() {
            public boolean hasMoreRows() {
                return next.hasNext();
            }

            public Object[] getData() {
                return next.next();
            }
        }).size();
        plugin.getConnection().disconnect();
        return written;
    }

    /**
     * Exact name match over all records; null when the table is absent, and that null goes on to
     * the metadata calls.
     */
    private static RecordInfo record(IMetadata metadata, String table) throws Exception {
        for (RecordInfo r : metadata.getAllRecords()) {
            if (r.getRecordName().equals(table)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void rowsWrittenThroughInsertAreReadBackByFilter() throws Exception {
        // Three rows, two of them named "two", so the filter below must match exactly two.
        assertEquals(3, write("ITEMS", Arrays.asList(field("ID", JavaDataType.JAVA_INTEGER, "INT", 7, 10),
                field("NAME", JavaDataType.JAVA_STRING, "VARCHAR", 2, 20)),
                new Object[] {1, "one"}, new Object[] {2, "two"}, new Object[] {3, "two"}));

        Plugin plugin = connected(new Plugin(), server(), OperationContext.READ);
        IConnection connection = plugin.getConnection();
        IMetadata metadata = plugin.getMetadata(connection);
        RecordInfo record = record(metadata, "ITEMS");
        List<Field> fields = metadata.getFields(record, true);
        IRead reader = plugin.getReader(connection);
        reader.setPrimaryRecord(record);
        reader.setFieldList(fields);
        // fields.get(1) is NAME because the table was written with ID then NAME; equals "two"
        // keeps rows 2 and 3 in that order.
        reader.setFilters(Collections.singletonList(
                new FilterInfo(fields.get(1), FilterInfo.FilterOperator.equals, Collections.singletonList("two"))));
        final List<Object[]> matching = new ArrayList<Object[]>();
        // Each row is copied, so the stored rows do not share the array the reader passes in.
        reader.read(row -> matching.add(row.clone()));
        assertEquals(2, matching.size());
        assertArrayEquals(new Object[] {2, "two"}, matching.get(0));
        assertArrayEquals(new Object[] {3, "two"}, matching.get(1));
        // a preview limit of 0 asks the engine for 100 rows and returns every row it got
        assertEquals(3, metadata.getDataPreview(record, 0, new ArrayList<>()).length);
        connection.disconnect();
    }

    @Test
    public void aPreviewAfterTheFieldsOfAnotherTableShowsItsOwnColumns() throws Exception {
        write("PARTS", Collections.singletonList(field("PART", JavaDataType.JAVA_STRING, "VARCHAR", 2, 20)), new Object[] {"bolt"});
        write("PRICES", Collections.singletonList(field("PRICE", JavaDataType.JAVA_INTEGER, "INT", 7, 10)), new Object[] {5});

        Plugin plugin = connected(new Plugin(), server(), OperationContext.READ);
        IMetadata metadata = plugin.getMetadata(plugin.getConnection());
        // Fields of PARTS are fetched first, so the preview of PRICES must not report the columns
        // of the table looked at last.
        metadata.getFields(record(metadata, "PARTS"), true);
        List<FieldInfo> columns = new ArrayList<FieldInfo>();
        // The preview fills the columns list and returns the cells as text: one row, one column,
        // "5".
        assertArrayEquals(new String[][] {{"5"}}, metadata.getDataPreview(record(metadata, "PRICES"), 0, columns));
        assertEquals("PRICE", columns.get(0).getUniqueName());
        plugin.getConnection().disconnect();
    }

    @Test
    public void aDateColumnIsWrittenAndReadBack() throws Exception {
        // the type system gives DATE a Java timestamp of precision 10
        write("DAYS", Collections.singletonList(field("SHIPPED", JavaDataType.JAVA_TIMESTAMP, "DATE", 12, 10)),
                new Object[] {Timestamp.valueOf("2024-01-02 00:00:00")});

        Plugin plugin = connected(new Plugin(), server(), OperationContext.READ);
        IMetadata metadata = plugin.getMetadata(plugin.getConnection());
        // Written in the WRITE context and found here through the READ metadata by name.
        RecordInfo record = record(metadata, "DAYS");
        IRead reader = plugin.getReader(plugin.getConnection());
        reader.setPrimaryRecord(record);
        reader.setFieldList(metadata.getFields(record, true));
        final List<Object[]> read = new ArrayList<Object[]>();
        reader.read(row -> read.add(row.clone()));
        assertEquals(1, read.size());
        // The value read back must equal the Timestamp that was written, through the DATE type of
        // precision 10.
        assertEquals(Timestamp.valueOf("2024-01-02 00:00:00"), read.get(0)[0]);
        plugin.getConnection().disconnect();
    }

    @Test
    public void connectWithoutTheMandatoryUrlIsRefused() throws Exception {
        Map<String, String> attributes = server();
        attributes.remove("Connection URL");
        try {
            connected(new Plugin(), attributes, OperationContext.READ);
            fail("connected without a URL");
        } catch (InsufficientConnectInfoException e) {
            // Connect is refused with an exact message naming the missing attribute.
            assertEquals("Missing Connection URL", e.getMessage());
        }
    }

    @Test
    public void columnsOfAOneLineDdlFileDeclareTheTable() throws Exception {
        // A single CREATE TABLE line with two columns; the VARCHAR(30) gives the second field its
        // precision.
        File ddl = new File(dir, "orders.ddl");
        Files.write(ddl.toPath(), "CREATE TABLE ORDERS (ID INT, NOTE VARCHAR(30))\n".getBytes("UTF-8"));
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("Schema", "S");
        attributes.put("Table", "ORDERS");
        attributes.put("Columns", ddl.getPath());
        // ICSPlugin is given Schema, Table and a Columns file instead of a URL and a server.
        Plugin plugin = connected(new ICSPlugin(), attributes, OperationContext.WRITE);
        IMetadata metadata = plugin.getMetadata(plugin.getConnection());
        List<Field> fields = metadata.getFields(record(metadata, "ORDERS"), true);
        assertEquals(2, fields.size());
        assertEquals(30, fields.get(1).getPrecision());
        plugin.getConnection().disconnect();
    }
}
