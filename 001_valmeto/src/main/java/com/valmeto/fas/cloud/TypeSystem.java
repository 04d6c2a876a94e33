package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.ITypeSystem;
import com.valmeto.cloud.api.adapter.typesystem.JavaDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Class implementing data type translation and mapping between JDBC and
 Informatica cloud. Here's a conversion table:

 <UL>
 <LI>Informatica Cloud      JDBC          Java/JDBC Rowset
 <LI>char                   CHAR          java.lang.String
 <LI>varchar                VARCHAR       java.lang.String
 <LI>blob                   BLOB          byte[]
 <LI>decimal                DECIMAL       java.math.BigDecimal
 <LI>biginteger             NUMERIC       java.math.BigInteger
 <LI>smallint               SMALLINT      short
 <LI>int                    INTEGER       int
 <LI>unsigned               BIGINT        java.lang.Long
 <LI>real                   REAL          float
 <LI>float                  FLOAT         java.lang.Double
 <LI>double                 DOUBLE        java.lang.Double
 <LI>date                   DATE          java.sql.Timestamp
 <LI>time                   TIME          java.sql.Timestamp
 <LI>timestamp              TIMESTAMP     java.sql.Timestamp
 </UL>

 @note : TIME is handled as a Java timestamp

 */

/*****************************************************************************

 TABLE OF CONTENTS

 1)  Fields
 2)  Inner classes
 3)  TypeSystem( Plugin plugin )
 4)  getId( int nJDBCType )
 5)  getDataType( int nJDBCType )
 6)  getJavaDataType( int nJDBCType )
 7)  getType( int nJDBCType )
 8)  isSupported( int nJDBCType )
 9)  makeDataType( int nJDBCType, int nPrecision, int nScale )
 10) getDatatypeMapping()
 11) getNativeDataTypes()

 *****************************************************************************/

	final class TypeSystem extends Logger.Loggable implements ITypeSystem
	{

	/******************************/
	private Map<DataType, List<JavaDataType>> m_DataTypes = null;
	/******************************/
	private List<DataType>                    m_NativeTypes = null;

	/******************************/
	final static int DEFAULT_LOB_PRECISION = 32766;

	/*****************************************************************************/

/*
 * This enum defines how the JDBC types map to Cloud data types and
 * Java data types.
 */

	enum TYPE
	{
	    /* char( x ) in SQL */
	    CHAR( 1, "CHAR", java.sql.Types.CHAR, JavaDataType.JAVA_STRING ),
	    /* varchar( x ) in SQL */
	    VARCHAR( 2, "VARCHAR", java.sql.Types.VARCHAR,
	             JavaDataType.JAVA_STRING ),
	    /* BLOB in SQL */
	    BYTES( 3, "BLOB", java.sql.Types.BLOB,
	           JavaDataType.JAVA_PRIMITIVE_BYTEARRAY ),
	    /* decimal( x, y ) in SQL */
	    DECIMAL( 4, "DECIMAL", java.sql.Types.DECIMAL,
	             JavaDataType.JAVA_BIGDECIMAL, 0, 0 ),
	    /* numeric in SQL, mapped to BigInteger */
	    BIGINTEGER( 5, "BIGINTEGER", java.sql.Types.NUMERIC,
	                JavaDataType.JAVA_BIGINTEGER, 32, 0 ),
	    /* smallint in SQL */
	    SMALLINT( 6, "SMALLINT", java.sql.Types.SMALLINT,
	              JavaDataType.JAVA_SHORT, 5 ),
	    /* int in SQL */
	    INTEGER( 7, "INT", java.sql.Types.INTEGER, JavaDataType.JAVA_INTEGER,
	             10 ),
	    /* unsigned bigint in SQL */
	    UNSIGNED( 8, "UNSIGNED", java.sql.Types.BIGINT,
	              JavaDataType.JAVA_LONG, 19 ),
	    /* real in SQL - 32-bit floating point */
	    REAL( 9, "REAL", java.sql.Types.REAL, JavaDataType.JAVA_FLOAT ),
	    /* FLOAT in SQL */
	    FLOAT( 10, "FLOAT", java.sql.Types.FLOAT, JavaDataType.JAVA_DOUBLE,
	           15 ),
	    /* DOUBLE in SQL - 64-bit floating point  ( 15 precision ) */
	    DOUBLE( 11, "DOUBLE", java.sql.Types.DOUBLE, JavaDataType.JAVA_DOUBLE,
	            15 ),
	    /* date in SQL */
	    DATE( 12, "DATE", java.sql.Types.DATE, JavaDataType.JAVA_TIMESTAMP,
	          10 ),
	    /* time in SQL */
	    TIME( 13, "TIME", java.sql.Types.TIME, JavaDataType.JAVA_TIMESTAMP,
	          8 ),
	    /* timestamp in SQL */
	    TIMESTAMP( 14, "TIMESTAMP", java.sql.Types.TIMESTAMP,
	               JavaDataType.JAVA_TIMESTAMP, 29, 12 );

	    /**
	     * Each constant sets these once in initialize(). The DataType built there is one shared
	     * instance, returned by getDataType(), getDatatypeMapping() and getNativeDataTypes(), so
	     * per-column precision and scale go onto a copy made by makeDataType().
	     */
	    private String                    m_szName     = null;
	    private int                       m_JDBCType   = 0;
	    private JavaDataType              m_JavaType   = null;
	    private com.valmeto.cloud.api.adapter.typesystem.DataType m_DataType   =
	        null;

	    TYPE( int nNameId, String szName, int nJDBCType,
	          JavaDataType JavaType )
	    {
	        // Types declared without a precision get 0 and, through the five-argument constructor,
	        // no scale; CHAR, VARCHAR, BLOB and REAL take this path.
	        this( nNameId, szName, nJDBCType, JavaType, 0 );
	    }

	    TYPE( int nNameId, String szName, int nJDBCType, JavaDataType JavaType,
	          int nPrecision )
	    {
	        // initialize() creates m_DataType, so it must run before any setter on it in each
	        // constructor.
	        initialize( nNameId, szName, nJDBCType, JavaType, nPrecision );
	        m_DataType.setHasScale( false );
	    }

	    TYPE( int nNameId, String szName, int nJDBCType, JavaDataType JavaType,
	          int nPrecision, int nScale )
	    {
	        initialize( nNameId, szName, nJDBCType, JavaType, nPrecision );
	        // Only the six-argument form marks a type as scaled: DECIMAL, BIGINTEGER and
	        // TIMESTAMP.
	        m_DataType.setHasScale( true );
	        // A zero scale leaves the default scale as DataType starts it rather than writing 0;
	        // DECIMAL and BIGINTEGER pass 0, and TIMESTAMP passes 12.
	        if( nScale > 0 )
	            m_DataType.setDefaultScale( nScale );
	    }

	    // ============================================================
	    // getDataType()
	    /**
	      Return the cloud data type for this type.

	      @return      com.valmeto.cloud.api.adapter.typesystem.DataType
	     */
	    // ============================================================
	    final DataType getDataType()
	    {
	        return m_DataType;
	    }

	    // ============================================================
	    // getJavaType()
	    /**
	      Return the Java type that this type maps.

	      @return      JavaDataType
	     */
	    // ============================================================
	    final JavaDataType getJavaType()
	    {
	        return m_JavaType;
	    }

	    // ============================================================
	    // getId()
	    /**
	      Return the Informatica Cloud type ID.

	      @return      int
	     */
	    // ============================================================
	    final int getId()
	    {
	        return m_DataType.getId();
	    }

	    // ============================================================
	    // getJDBCType()
	    /**
	      Return the JDBC type.

	      @return      int
	     */
	    // ============================================================
	    final int getJDBCType()
	    {
	        return m_JDBCType;
	    }

	    // ============================================================
	    // getName()
	    /**
	      Return the data type name.

	      @return      String
	     */
	    // ============================================================
	    final String getName()
	    {
	        return m_szName;
	    }

	    // ============================================================
	    // initialize()
	    /**
	      Internal initializer.

	      @param   int         nId - Unique ID type
	      @param   String      szName - Type name, also used as label
	      @param   int         nJDBCType
	      @param   JavaDataType   JavaType
	      @param   int         nPrecision - Default precision
	     */
	    // ============================================================
	    private void initialize( int nId, String szName, int nJDBCType,
	                             JavaDataType JavaType, int nPrecision )
	    {
	        m_szName     = szName;
	        m_JDBCType   = nJDBCType;
	        m_JavaType   = JavaType;
	        // The name also serves as the label, and nId becomes the cloud type ID that getId()
	        // reports.
	        m_DataType   = new DataType( szName, nId );
	        m_DataType.setLabel( szName );
	        m_DataType.setDefaultPrecision( nPrecision );
	    }
	}

	/*****************************************************************************/

	// ============================================================
	// TypeSystem()
	/**
	      Constructor

	      @param   Plugin         Plug-in handle
	     */
	// ============================================================
	TypeSystem( Plugin plugin )
	    {
	        super( plugin );
	        log( "->",
	             "TypeSystem(" + ( ( plugin == null ) ? "null" :
	                               plugin.getID() ) + ")" );
	        log( "<-", "TypeSystem()" );
	}

	// ============================================================
	// getId()
	/**
	   Return the ID for the data type

	   @param   int         JDBC type
	   @return  int
	  */
	// ============================================================
	static final int getId( int nJDBCType )
	{
	    // The JDBC type must be mapped (see isSupported()); getDataType() returns null for any
	    // other code, and that result is dereferenced here.
	    return getDataType( nJDBCType ).getId();
	}

	// ============================================================
	// getDataType()
	/**
	   Return the data type structure for the plug-in.

	   @param   int         JDBC type
	   @return  DataType
	  */
	// ============================================================
	static final DataType getDataType( int nJDBCType )
	{
	    // Unmapped JDBC codes give null here, so callers must check the result.
	    TypeSystem.TYPE nType = getType( nJDBCType );
	    if( nType != null )
	        return nType.getDataType();

	    return null;

	}

	// ============================================================
	// getJavaDataType()
	/**
	   Return the Java data type that maps a given JDBC type.

	   @param   int         JDBC type
	   @return  JavaDataType
	  */
	// ============================================================
	static final JavaDataType getJavaDataType( int nDataType )
	{
	    TypeSystem.TYPE nType = getType( nDataType );
	    if( nType != null )
	        return nType.getJavaType();

	    return null;
	}

	// ============================================================
	// getType()
	/**
	      Return the type for a given JDBC type

	      @param   int         JDBC type
	      @return  TypeSystem.TYPE
	     */
	// ============================================================
	static final TypeSystem.TYPE getType( int nJDBCType )
	{
	    // This is a linear scan in declaration order that returns the first match. Every constant
	    // uses a distinct java.sql.Types code, so the match is unique.
	    for( TypeSystem.TYPE Type : TypeSystem.TYPE.values() )
	    {
	        if( Type.getJDBCType() == nJDBCType )
	            return Type;
	    }

	    // Any JDBC code outside the fourteen constants, such as Types.CLOB or Types.BOOLEAN, ends
	    // here.
	    return null;
	}

	// ============================================================
	// isSupported()
	/**
	      Return whether or not the JDBC type has a known mapping
	      to the cloud type system.

	      @param   int         JDBC Type
	      @return  boolean     true
	     */
	// ============================================================
	static final boolean isSupported( int nDataType )
	{
	    // This is the same test as getType() != null.
	    for( TypeSystem.TYPE Type : TypeSystem.TYPE.values() )
	    {
	        if( Type.getJDBCType() == nDataType )
	            return true;
	    }

	    return false;
	}

	// ============================================================
	// makeDataType()
	/**
	      Return DataType for a JDBC Type

	      @param   int         JDBC type
	      @param   int         Precision
	      @param   int         Scale
	      @return  DataType
	     */
	// ============================================================
	final static DataType makeDataType( int nJDBCType, int nPrecision,
	                                    int nScale )
	{
	    DataType TypeSrc = null;
	    DataType TypeDst = null;

	    TypeSystem.TYPE nType = getType( nJDBCType );
	    if( nType != null )
	    {
	        TypeSrc = nType.getDataType();

	        // A fresh DataType with the same name and ID, so the precision and scale set below
	        // stay on this column and never reach the shared instance in the enum.
	        TypeDst = new DataType( TypeSrc.getName(), TypeSrc.getId() );

	        if( TypeSrc.getLabel() != null )
	            TypeDst.setLabel( TypeSrc.getLabel() );

	        // Editable precision takes the caller's value only when it is positive. Non-editable
	        // precision is copied from the type's default and nPrecision is ignored. For example,
	        // makeDataType(Types.SMALLINT, 3, 0) gives precision 5 if SMALLINT's precision is not
	        // editable, and 3 if it is.
	        if( TypeSrc.isPrecisionEditable() )
	        {
	            if( nPrecision > 0 )
	                TypeDst.setDefaultPrecision( nPrecision );
	        }
	        else
	            TypeDst.setDefaultPrecision( TypeSrc.getDefaultPrecision() );

	        // hasScale is copied before the scale branch because scale is only considered for
	        // scaled types, so INT or SMALLINT never receive nScale.
	        TypeDst.setHasScale( TypeSrc.hasScale() );
	        if( TypeDst.hasScale() )
	        {
	            if( TypeSrc.isScaleEditable() )
	            {
	                // A zero or negative scale is ignored, so a DECIMAL column with scale 0 keeps
	                // the scale the new DataType started with.
	                if( nScale > 0 )
	                    TypeDst.setDefaultScale( nScale );
	            }
	            else
	                TypeDst.setDefaultScale( TypeSrc.getDefaultScale() );

	        }
	    }

	    // This is null when the JDBC type is unmapped.
	    return TypeDst;
	}

	// ============================================================
	// getDatatypeMapping()
	/**
	   Get a mapping of the supported types and the form of the java data type
	   they correspond to in Informatica Cloud.

	   @return Map<DataType, List<JavaDataType>>
	  */
	// ============================================================
	public final Map<DataType, List<JavaDataType>> getDatatypeMapping()
	{
	    log( "->", "getDatatypeMapping()" );

	    // The map is built on the first call and cached. Later calls return the same map object,
	    // so changes a caller makes to it persist.
	    if( m_DataTypes == null )
	    {
	        m_DataTypes = new HashMap<DataType, List<JavaDataType>>();
	        for( TypeSystem.TYPE Type : TypeSystem.TYPE.values() )
	        {
	            // Each cloud type maps to exactly one Java type, the one declared on its constant.
	            // FLOAT and DOUBLE share JAVA_DOUBLE, and DATE, TIME and TIMESTAMP share
	            // JAVA_TIMESTAMP.
	            ArrayList<JavaDataType> JavaTypes = new ArrayList<JavaDataType>();
	            JavaTypes.add( Type.getJavaType() );

	            // Keys are the shared DataType instances from the enum, not copies.
	            m_DataTypes.put( Type.getDataType(), JavaTypes );
	        }
	    }

	    log( "<-",
	         "getDatatypeMapping(): " + buildDataTypesMapString( m_DataTypes ) );

	    return m_DataTypes;

	}

	/*****************************************************************************/
	// ============================================================
	// getNativeDataTypes()
	/**
	      Get the list of supported data types.

	      @return List
	     */
	// ============================================================
	public final List<DataType> getNativeDataTypes()
	{
	    log( "->", "getNativeDataTypes()" );

	    if( m_NativeTypes == null )
	    {
	        // The order follows the enum declaration, CHAR first and TIMESTAMP last, and the list
	        // is cached like the mapping above.
	        m_NativeTypes = new ArrayList<DataType>();
	        for( TypeSystem.TYPE Type : TypeSystem.TYPE.values() )
	            m_NativeTypes.add( Type.getDataType() );
	    }

	    log( "<-",
	         "getNativeDataTypes(): " + buildDataTypesString( m_NativeTypes ) );

	    return m_NativeTypes;
	}
}
