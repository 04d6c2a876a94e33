package com.valmeto.pcsf.common.options;

import java.util.List;

/**
 * An option definition that supports choices should implement this.
 *
 */

interface ListChoices {

	/**
	 * Return the valid choices for this option.
	 * @return List A list of strings containing the valid choices that can be
	 *                 assigned to the associated option.
	 */
	public List choices();

}
