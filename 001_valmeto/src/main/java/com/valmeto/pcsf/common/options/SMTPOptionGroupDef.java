/*
 * Defines the SMTPOptions group as one instance, created at class initialisation and returned by
 * getInstance, and passes the SMTPOptions class to the base constructor. It registers four
 * optional string options, each given "" as its third argument, and one optional integer option
 * for the port.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.SMTPOptions;

public class SMTPOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME = "SMTPOptions";

	// The option names in this group.

	public static final String OPTION_SMTP_HOST =
		"SMTPHost";
	public static final String OPTION_SMTP_PORT =
		"SMTPPort";
	public static final String OPTION_SMTP_USERNAME =
		"SMTPUsername";
	public static final String OPTION_SMTP_PASSWORD =
		"SMTPPassword";
	public static final String OPTION_SMTP_SENDER_ADDRESS =
		"SMTPSenderAddress";

	private static OptionGroupDef listDef = new SMTPOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	private SMTPOptionGroupDef() {
		super(OPTION_GROUP_NAME, SMTPOptions.class);
		
		add(new StringOptionDef(OPTION_SMTP_HOST,
		                        OptionType.OPTIONAL,
		                        "",
		                        -1,
		                        null));
		// The port accepts integers from 0 to 100000 inclusive, with default 25. For example,
		// "587" passes, while "-25" fails the range check and gets a message carrying 0 and 100000
		// as bounds.
		add(new NumberOptionDef(OPTION_SMTP_PORT,
								  OptionType.OPTIONAL, 
								  25,
		   						  0,
		   						  100000,
		   						  null));
		add(new StringOptionDef(OPTION_SMTP_USERNAME,
		                        OptionType.OPTIONAL,
		                        "",
		                        -1,
		                        null));
		add(new StringOptionDef(OPTION_SMTP_PASSWORD,
		                        OptionType.OPTIONAL,
		                        "",
		                        -1,
		                        null));
		add(new StringOptionDef(OPTION_SMTP_SENDER_ADDRESS,
		                        OptionType.OPTIONAL,
		                        "",
		                        -1,
		                        null));
	}

}
