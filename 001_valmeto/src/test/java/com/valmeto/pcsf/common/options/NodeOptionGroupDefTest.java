/*
 * Checks NodeOptionGroupDef. A documented option group comes out as NodeOptions, with
 * MinProcessPort defaulting to 11000 and ThreadPoolSize to 0, and it validates clean. Raising
 * MinProcessPort to 12000 makes group validation fail with one PCSF_10445 error.
 */
package com.valmeto.pcsf.common.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeto.pcsf.metadata.NodeOptions;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NodeOptionGroupDefTest
{
	@Test
	public void groupValidatorChecksPortRange() throws Exception
	{
		OptionGroupDef def = NodeOptionGroupDef.getInstance();
		OptionGroup group = def.createOptionGroup(OptionType.DOCUMENTED);
		assertTrue(group instanceof NodeOptions);
		assertEquals("NodeOptions", group.getName());
		assertEquals(11000, def.fetchIntValue(group, "MinProcessPort"));
		assertEquals(0, def.fetchIntValue(group, "ThreadPoolSize"));

		List errorList = new ArrayList();
		// The same errorList is reused across both calls. It stays empty after this first
		// validate, so the later size of 1 counts only the port error.
		assertTrue(def.validate(group, "Node", errorList));
		// 12000 must break the group-level port check. The error is prefixed with the path Node
		// passed in, followed by the group name.
		def.setOption(group, "MinProcessPort", "12000");
		assertFalse(def.validate(group, "Node", errorList));
		assertEquals(1, errorList.size());
		assertTrue(errorList.get(0).toString().startsWith("Node.NodeOptions: [PCSF_10445]"));
	}
}
