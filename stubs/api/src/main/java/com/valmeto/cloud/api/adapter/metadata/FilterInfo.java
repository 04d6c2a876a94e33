// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): one filter
// condition of a read (field, operator, values) and how it joins the conditions before it.
package com.valmeto.cloud.api.adapter.metadata;

import java.util.List;

public class FilterInfo
{
	public enum FilterOperator
	{
		contains, endsWith, equals, greaterOrEquals, greaterThan, isNotNull, isNull, lessOrEquals, lessThan, notEquals, startsWith
	}

	public enum FilterCondition
	{
		AND, OR;

		public String value()
		{
			return name();
		}
	}

	private Field field;
	private RecordInfo record;
	private List<String> values;
	private FilterOperator operator;
	private FilterCondition condition = FilterCondition.AND;

	public FilterInfo(Field field, FilterOperator operator, List<String> values)
	{
		this.field = field;
		this.operator = operator;
		this.values = values;
	}

	public Field getField() { return field; }
	public RecordInfo getRecord() { return record; }
	public List<String> getValues() { return values; }
	public FilterOperator getOperator() { return operator; }
	public FilterCondition getCondition() { return condition; }
}
