/*
 * Static helpers for raw Lists: adding without duplicates, case-insensitive lookup, element-wise
 * comparison, set difference, token replacement, sorting, deep copying, comparator-based search
 * and conversion to and from strings. Only addUnique, addAll and replaceTokens change a list they
 * are given; the others read their inputs and return new values. Case-insensitive paths cast
 * elements to String, so they need String items.
 */
package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.common.PCSFObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Common utilities to help doing common things for List.
 */
public final class ListUtility {

    private ListUtility() {
    }
    
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Returns true only when the item was added; with ignoreCase the item is cast to String, so a
     * non-String item throws ClassCastException.
     */
    public static boolean addUnique(List list, Object item, boolean ignoreCase) {
        if (ignoreCase ? containsIgnoreCase(list, (String)item) :list.contains(item)) {
            return false;
        } else {
            list.add(item);
            return true;
        }
    }

    /**
     * With unique set, items already in the list and repeats within the array are both skipped, so
     * adding [a, A, b] to [b] with ignoreCase leaves [b, a].
     */
    public static void addAll(List list, Object[] array, boolean unique, boolean ignoreCase) {
        for (int i = 0; i < array.length; i++) {
            Object item = array[i];
            if (!unique) {
                list.add(item);
            } else {
                addUnique(list, item, ignoreCase);
            }
        }
    }

    public static boolean containsIgnoreCase(List list, String text) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            // Non-String elements, including null, never match.
            if (item instanceof String && text.equalsIgnoreCase((String)item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equals(List list1, List list2) {
        if (list1 == list2 || (list1 == null && list2 == null)) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        int size = list1.size();
        if (size != list2.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            Object obj1 = list1.get(i);
            Object obj2 = list2.get(i);
            // Two nulls count as equal; otherwise both must be non-null and equal, and order
            // matters, so [a, b] and [b, a] differ.
            if ((obj1 != null || obj2 != null) && (obj1 == null || obj2 == null || !obj1.equals(obj2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Modify list by replacing each token in any of its String elements with the replacement text.
     * 
     * @param list A list with String elements
     * @param tokens A Map of <token,replacement> pairs to substitute
     */
    public static void replaceTokens(List list, Map tokens) {
        int size = list.size();
        if (size > 0 && !tokens.isEmpty()) {
            for (int i = 0; i < size; i++) {
                // Every element must be a String or this cast throws ClassCastException.
                String text = (String) list.get(i);
                // Tokens are applied one after another in the map's key order, each working on the
                // text left by the previous one, so with overlapping tokens the result depends on
                // that order.
                Iterator iter = tokens.keySet().iterator();
                while(iter.hasNext()) {
                    String token = (String) iter.next();
                    String substitute = (String) tokens.get(token);
                    text = StringUtility.replaceAll(text, token, substitute);
                }
                list.set(i, text);
            }
        }
    }

    public static String toString(List list, boolean multi) {
        return toString(list.iterator(), multi);
    }
    
    public static String toString(Iterator iter, boolean multi) {
    	StringBuffer sb = new StringBuffer();
        // The single-line form is '[ a, b ]' and an empty iterator gives '[' and ']' with two
        // spaces between; the multi form puts each element and each bracket on its own line.
        sb.append("[" + (multi ? LINE_SEPARATOR : " "));
        int i = 0;
        while(iter.hasNext()) {
            if (i > 0) {
              sb.append((multi ? LINE_SEPARATOR : ", "));
           	}
            Object next = iter.next();
           	sb.append((next == null)? "<null>" : next.toString());
           	++i;
    	}
        sb.append((multi ? LINE_SEPARATOR : " ") + "]");
    	return sb.toString();
    }
    
    /**
     * Return a string representation of a list.
     * 
     * @param list The list to represent as a string
     * @param separator The token to use as field separator in the resulting string
     * @return A string representing the contents of the list with tokens interjected between elements
     */
    public static String toString(List list, String separator) {
        // No brackets are added here and nulls print as <null>, so [a, null] with separator ';'
        // gives 'a;<null>'.
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
        	if (i > 0) {
        		sb.append(separator);
        	}
            Object next = list.get(i);
            sb.append((next == null)? "<null>" : next.toString());
        }
        return sb.toString();
    }
    
    public static List fromString(String line, String separator) {
        // StringTokenizer treats each character of separator as a delimiter and drops empty
        // tokens, so 'a,,b;c' split on ',;' gives [a, b, c].
        StringTokenizer st = new StringTokenizer(line, separator);
        List list = new ArrayList(st.countTokens());
        while(st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        return list;
    }
    
    public static boolean isEmpty(List list) {
        return (list == null || list.size() == 0);
    }
    
    /**
     * Return the elements of list1 that are not contained in list2.
     */
    public static List exclusive(List list1, List list2, boolean ignoreCase) {
        // A new list is always returned, never list1 itself, and list1's order and duplicates are
        // kept.
        if (isEmpty(list1)) {
            return new ArrayList();
        }
        if (isEmpty(list2)) {
            return new ArrayList(list1);
        }
        
        List list = new ArrayList();
        int size1 = list1.size();
        int size2 = list2.size();
        for (int i=0; i<size1; i++) {
            Object element = list1.get(i);
            if (ignoreCase) {
                boolean found = false;
                for (int j=0; j<size2; j++) {
                    // Case-insensitive matching needs String elements on both sides; for example
                    // [A, b, a] minus [a] gives [b].
                    if (((String)element).equalsIgnoreCase((String)list2.get(j))) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    list.add(element);
                }
            } else {
                if (!list2.contains(element)) {
                    list.add(element);
                }
            }
        }
        return list;
    }
    
    /**
     * Sort a list.
     * @param list
     * @return sorted list
     */
    public static List sort(List list) {
        // TreeSet uses natural ordering, so elements must be mutually Comparable and those that
        // compare equal collapse to one; [b, a, b] gives [a, b].
        TreeSet sorted = new TreeSet(list);
        return new ArrayList(sorted);
    }

    /**
     * Return a deep copy list of passed elements.
     * 
     * @param elements elements to copy
     * @return List<T> list of copied elements
     */
    @SuppressWarnings("unchecked")
    public static<T> List<T> deepCopyList(List<? extends PCSFObject> elements) {
    	// Each element is cloned and cast unchecked to T, so a wrong T only shows up when the
    	// caller reads an element.
    	List<T> copy = new ArrayList<T>(elements.size());
    	for (PCSFObject pcsfObject : elements) {
			copy.add((T)pcsfObject.clone());
		}
        return copy;
    }
    
    /**
     * Uses the comparator rather than equals and returns true at the first element that compares
     * as 0.
     */
    public static<T> boolean contains(Collection<T> elements, T compareElement, Comparator<T> comparator) {
        for (T element : elements) {
			if (comparator.compare(element, compareElement) == 0) {
				return true;
			}
		}
        return false;
    }

    /**
     * Returns the index of the first element the comparator reports as 0, or -1 when none does.
     */
    public static<T> int indexOf(List<T> elements, T compareElement, Comparator<T> comparator) {
        for (int i = 0; i < elements.size(); i++) {
			if (comparator.compare(elements.get(i), compareElement) == 0) {
				return i;
			}
		}
        return -1;
    }
    
}
