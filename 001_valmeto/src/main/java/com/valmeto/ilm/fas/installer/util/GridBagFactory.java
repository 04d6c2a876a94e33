/*
 * Supplies preset GridBagConstraints for dialog rows. Labels sit top-left in their cell, text
 * fields and headers stretch across the remaining width and end the row, full cells grow in both
 * directions, and buttons align to the line end. Each call returns a new instance, so a caller can
 * adjust it without affecting other components; all presets except the two fillers use 2px top and
 * 6px side insets.
 */
package com.valmeto.ilm.fas.installer.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagFactory {

	public static GridBagConstraints getLabelConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(2, 6, 2, 6);
		return c;
	}
	
	public static GridBagConstraints getTextConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 6, 2, 6);
		c.weightx = 1;
		return c;
	}
	
	public static GridBagConstraints getFullConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 6, 6, 6);
		c.weightx = 1;
		c.weighty = 1;
		return c;
	}
	
	public static GridBagConstraints getButtonConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_END;
		c.insets = new Insets(2, 6, 2, 6);
		return c;
	}
	
	public static GridBagConstraints getHeaderConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 6, 0, 6);
		c.weightx = 1;
		return c;
	}
	
	/**
	 * Spacers with no insets that absorb spare horizontal width; the right one also ends the row.
	 */
	public static GridBagConstraints getFillLeftSpace() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		return c;
	}
	
	public static GridBagConstraints getFillRightSpace() {
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		return c;
	}
	
}
