/*
 * Checks a Group's name and description, then reports repeated child group references and repeated
 * user references. Every message goes into errorList with the caller's trace plus '.Group' as its
 * prefix. Duplicates are found with TreeSets ordered by the ref comparators, so two refs count as
 * the same when the comparator returns zero, whatever equals() says.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.comparators.GroupRefComparator;
import com.valmeto.pcsf.common.utilities.comparators.UserRefComparator;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.GroupRef;
import com.valmeto.pcsf.metadata.UserRef;

import java.util.List;
import java.util.TreeSet;

public class GroupValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final Group g = (Group)obj;	
		// Only the local copy of the trace changes; the caller's string keeps its old value.
		objTrace+=".Group"; 
		
		validatePrincipalName(g.getGroupName(), objTrace+".GroupName", errorList);	
		
		validateDescription(g.getDescription(), objTrace+".Description", errorList);
		
		//checking for duplicates in the ChildGroups and UserRefs
		TreeSet<GroupRef> uniqueChildGroupRefs = new TreeSet<>(GroupRefComparator.getInstance());
		// Each ref kind gets its own set, so a user and a group with the same name never collide.
		TreeSet<UserRef> uniqueUserRefs = new TreeSet<>(UserRefComparator.getInstance());
		List<GroupRef> childGroupRefs = g.getChildGroupRefs();
		List<UserRef> userRefs = g.getUserRefs();
		// for the ChildGroups
		for( GroupRef childRef : childGroupRefs ) {
			// A ref listed three times gives two messages: the first copy goes into the set, and
			// each later copy hits contains.
			if( uniqueChildGroupRefs.contains(childRef) ) {
				Object[] args = {childRef.getGroupName(), childRef.getNameSpace(), g.getGroupName(), g.getNameSpace()};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DUPLICATE_CHILD_GROUPS_DETECTED    ,args); 				
				errorList.add(objTrace+": "+err.toString());
			} else {
				uniqueChildGroupRefs.add(childRef);				
			}
		}
		// for the UserRefs
		for( UserRef userRef : userRefs ) {
			// This is the same first-seen rule as for child groups, with the user's name and
			// namespace in the message arguments.
			if( uniqueUserRefs.contains(userRef) ) {
				Object[] args = {userRef.getUserName(), userRef.getNameSpace(), g.getGroupName(), g.getNameSpace()};
				InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DUPLICATE_USERS_IN_GROUP_DETECTED    ,args); 				
				errorList.add(objTrace+": "+err.toString());
			} else {
				uniqueUserRefs.add(userRef);				
			}
		}		
	}
		
}
