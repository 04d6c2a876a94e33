/*
 * Builds GridBagConstraints for the rows of a form, as a new object on each call so callers may
 * change it freely. Labels keep their natural size, while text fields and headers run to the end
 * of the row and take the extra width.
 */
package com.valmeto.ilm.installer.utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagFactory
{
   public static GridBagConstraints getLabelConstraints()
   {
      GridBagConstraints c = new GridBagConstraints();
      // Label cells do not fill or stretch; they sit at the top-left corner of their cell.
      c.anchor = GridBagConstraints.FIRST_LINE_START;
      c.insets = new Insets(2, 6, 2, 6);
      return c;
   }

   /**
    * Constraints used for the text fields
    */
   public static GridBagConstraints getTextConstraints()
   {
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      // REMAINDER ends the row after the field, so the next component starts a new row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets = new Insets(2, 6, 2, 6);
      c.weightx = 1.0d;
      return c;
   }

   /**
    * Constraints used for the panel that will contains everything
    */
   public static GridBagConstraints getFullConstraints()
   {
      GridBagConstraints c = new GridBagConstraints();
      // Fills both ways and, with weighty 1.0, takes the spare vertical space; the bottom inset is
      // 6 instead of 2.
      c.fill = GridBagConstraints.BOTH;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets = new Insets(2, 6, 6, 6);
      c.weightx = 1.0;
      c.weighty = 1.0;
      return c;
   }

   /**
    * Constraints used for the button lines
    */
   public static GridBagConstraints getButtonConstraints()
   {
      GridBagConstraints c = new GridBagConstraints();
      // No gridwidth is set, so several buttons can share one row, each held against the line end.
      c.anchor = GridBagConstraints.LINE_END;
      c.insets = new Insets(2, 6, 2, 6);
      return c;
   }

   public static GridBagConstraints getHeaderConstraints()
   {
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // Same as the text constraints except that the bottom inset is 0, which keeps a header tight
      // against the row below.
      c.insets = new Insets(2, 6, 0, 6);
      c.weightx = 1.0d;
      return c;
   }

   public static GridBagConstraints getFillLeftSpace()
   {
      GridBagConstraints c = new GridBagConstraints();
      // Takes spare width without ending the row, which pushes the cells that follow it to the
      // right.
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0d;
      return c;
   }

   public static GridBagConstraints getFillRightSpace()
   {
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      // Like getFillLeftSpace, but it also ends the row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0d;
      return c;
   }
}
