// Stand-in for the vendor's DB2 JDBC driver (com.valmeto.jdbc.db2.DB2Driver, not to be had) that
// MMUserProvider and RTMUserProvider load by name: it takes their URL form
// jdbc:<vendor>:db2://host:port;DatabaseName=name[;User=u;Password=p][;more] and opens the H2
// database of that name on the H2 TCP server at host:port, in H2's DB2 mode.
package com.valmeto.jdbc.db2;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DB2Driver implements Driver {

    private static final Pattern URL = Pattern.compile("jdbc:[^:]+:db2://([^;]+)((?:;[^;=]+=[^;]*)*);?");

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && URL.matcher(url).matches();
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Matcher m = URL.matcher(url);
        m.matches();
        Properties props = new Properties();
        if (info != null) {
            props.putAll(info);
        }
        for (String pair : m.group(2).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                props.setProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String name = props.getProperty("DatabaseName");
        if (name == null) {
            throw new SQLException("No DatabaseName in " + url);
        }
        String user = props.getProperty("user", props.getProperty("User"));
        String password = props.getProperty("password", props.getProperty("Password"));
        return DriverManager.getConnection("jdbc:h2:tcp://" + m.group(1) + "/" + name + ";MODE=DB2", user, password);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
