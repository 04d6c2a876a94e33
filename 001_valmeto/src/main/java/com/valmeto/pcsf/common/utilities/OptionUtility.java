/*
 * Looks up, reads, writes and prints name/value options held in option groups, matching group and
 * option names without regard to case. The find methods return the index of the first match or -1,
 * and the get, value and update methods build on them. A miss at any level (null list, null group,
 * unknown name) therefore comes out as null, -1 or false rather than an exception. The toString
 * methods go through sort, which orders options by name before printing.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Utility methods for operating on OptionGroup, Option.
 */
public final class OptionUtility
{
	
	private OptionUtility()
	{
	}

	/**
	 * Scans in list order and returns the first case-insensitive match, so with groups "Log" and
	 * "LOG" the index of "Log" wins; a null list, null name or no match gives -1.
	 */
	public static int findOptionGroup( List optionGroups, String groupName )
	{
		int result = -1;
		if( ( optionGroups != null ) && ( groupName != null ) )
		{
			int size = optionGroups.size();
			for( int i = 0; i < size; ++ i )
			{
				OptionGroup optionGroup = (OptionGroup)optionGroups.get( i );
				if( groupName.equalsIgnoreCase( optionGroup.getName() ) )
				{
					result = i; break;
				}
			}
		}
		return result;
	}

	public static int findOption( OptionGroup optionGroup, String optionName )
	{
		int result = -1;
		if( optionGroup != null )
			result = findOption( optionGroup.getOptions(), optionName );
		return result;
	}

	public static int findOption( List options, String optionName )
	{
		int result = -1;
		if( ( options != null ) && ( optionName != null ) )
		{
			int size = options.size();
			for( int i = 0; i < size; ++ i )
			{
				Option option = (Option)options.get( i );
				if( optionName.equalsIgnoreCase( option.getName() ) )
				{
					result = i; break;
				}
			}
		}
		return result;
	}

	public static OptionGroup getOptionGroup( List optionGroups, String groupName )
	{
		int index = findOptionGroup( optionGroups, groupName );
		// The -1 test has to come before get, because get(-1) would throw
		// IndexOutOfBoundsException.
		return( index == -1 ) ? null : (OptionGroup)optionGroups.get( index );
	}

	public static Option getOption( List optionGroups, String groupName, String optionName )
	{
		// A missing group is passed on as null, and findOption turns that into -1, so the result
		// is null rather than an exception.
		return getOption( OptionUtility.getOptionGroup( optionGroups, groupName ), optionName );
	}

	public static Option getOption( OptionGroup optionGroup, String optionName )
	{
		int index = findOption( optionGroup, optionName );
		return( index == -1 ) ? null : (Option)optionGroup.getOptions().get( index );
	}

	public static String getOptionValue( List optionGroups, String groupName, String optionName )
	{
		return getOptionValue( getOptionGroup( optionGroups, groupName ), optionName );
	}
	
	public static String getOptionValue( OptionGroup optionGroup, String optionName )
	{
		Option option = getOption( optionGroup, optionName );
		return( option == null ) ? null : option.getValue();
	}

	public static int getOptionIntValue( List optionGroups, String groupName, String optionName )
	{
		return getOptionIntValue( getOptionGroup( optionGroups, groupName ), optionName );
	}

	public static int getOptionIntValue( OptionGroup optionGroup, String optionName )
	{
		String value = getOptionValue( optionGroup, optionName );
		// A missing option and a value that is not a decimal int, such as "12a" or "3000000000",
		// both return -1, so a stored "-1" reads the same as no option.
		if( value == null )
			return -1;
		try
		{
			return Integer.parseInt( value );
		}
		catch( NumberFormatException nfe )
		{
		}
		return -1;
	}

	public static void addOrUpdateOption( OptionGroup optionGroup, Option option )
	{
		List options = optionGroup.getOptions();
		// Replacing at the found index keeps the option's place in the list, and only a new name
		// is appended at the end; optionGroup must not be null, since getOptions is called on it
		// first.
		int index = findOption( optionGroup, option.getName() );
		if( index == -1 )
			options.add( option );
		else
			options.set( index, option );
	}
	
	public static boolean updateOption( OptionGroup optionGroup, Option option )
	{
		List options = optionGroup.getOptions();
		int index = findOption( optionGroup, option.getName() );
		if( index == -1 )
			return false;
		options.set( index, option );
		return true;
	}
	
	public static Option createOption( String optionName, String optionValue )
	{
		Option option = new Option();
		option.setName( optionName );
		option.setValue( optionValue );
		return option;
	}
	
	public static Option createOption( String optionName, int optionValue )
	{
		return createOption( optionName, Integer.toString( optionValue ) );
	}
	
	/**
	 * Returns the matching Option object itself, so setOptionValue changes the instance held in
	 * the list; a null list gives size 0 and null.
	 */
	public static Option getOption( List options, String optionName )
	{
		int size = 0;
		if( options != null )
			size = options.size();
		for( int i = 0; i < size; ++i )
		{
			Option option = (Option)options.get( i );
			if( optionName.equalsIgnoreCase( option.getName() ) )
				return option;
		}
		return null;
	}

	public static void setOptionValue( List options, String optionName, String newOptionValue )
	{
		Option option = OptionUtility.getOption( options, optionName );
		if( option != null )
			option.setValue( newOptionValue );
	}
	
	/**
	 * Names and values are compared case-insensitively and order is ignored, but group names are
	 * not compared: {a=1, b=2} and {B=2, A=1} of the same class reach matched 2 of size 2, so
	 * true.
	 */
	public static boolean isSameOptionGroup( OptionGroup group1, OptionGroup group2 )
	{
		boolean isSame = false;
		if( ( group1 != null ) && ( group2 != null ) && ( group1.getClass() == group2.getClass() ) )
		{
			List options1 = group1.getOptions(), options2 = group2.getOptions();
			int size = options1.size();
			if( size == options2.size() )
			{
				int matched = 0;
				for( int i = 0; i < size; ++i )
				{
					Option option1 = (Option)options1.get( i );
					for( int j = 0; j < size; ++j )
					{
						Option option2 = (Option)options2.get( j );
						if( option1.getName().equalsIgnoreCase( option2.getName() ) &&
							option1.getValue().equalsIgnoreCase( option2.getValue() ) )
						{
							++matched;
							break;
						}
					}
				}
				isSame = ( matched == size );
			}
		}
		return isSame;
	}

	public static String toString( OptionGroup group )
	{
		return group.getName() + ":\n" + toString( group.getOptions(), 2 );
	}

	public static String namesToString( List optionGroups )
	{
		StringBuffer buf = new StringBuffer();
		for( int i = 0; i < optionGroups.size(); i++ )
		{
			buf.append( ( (OptionGroup)optionGroups.get( i ) ).getName() );
			buf.append( " " );
		}
		// Names "A" and "B" build "A B ", and deleting the last character gives "A B"; the length
		// check keeps an empty list from deleting out of an empty buffer.
		if( buf.length() > 0 )
			buf.deleteCharAt( buf.length() - 1 );
		return buf.toString();
	}
	
	public static String toString( List options, int indent )
	{
		StringBuffer buf = new StringBuffer();
		Map sorted = sort( options );
		Iterator iter = sorted.keySet().iterator();
		while( iter.hasNext() )
		{
			String key = (String)iter.next();
			buf.append( StringUtility.blanks( indent ) ).append( key ).append( " = " ). 
				append( sorted.get( key ) ).append( '\n' );
		}
		return buf.toString();
	}
	
	public static Map sort( List options )
	{
		// TreeMap orders names by case-sensitive String order, so "B" sorts before "a", and a
		// repeated name keeps the value of its last occurrence.
		Map map = new TreeMap();
		int size = options.size();
		for( int i = 0; i < size; ++i )
		{
			Option option = (Option)options.get( i );
			map.put( option.getName(), option.getValue() );
		}
		return map;
	}

}
