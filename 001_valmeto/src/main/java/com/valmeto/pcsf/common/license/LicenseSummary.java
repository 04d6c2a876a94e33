/*
 * Folds a set of license key strings into one view of a license: the base product details plus
 * timed entries for repositories, Metadata Manager users, options, connects, exchanges, flags and
 * per-platform CPU counts. The constructor sorts the keys, and loadKeys feeds them to addKey in
 * that order. The original key must come first because it sets the base fields that every
 * incremental key is checked against. Each key appends one dated LicenseElement per entry. The
 * query methods then scan those lists for elements active at a given time. licenseToString and
 * toLicenseFeatures build text and LicenseFeatures output from the same queries.
 */
package com.valmeto.pcsf.common.license;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.LoptMsg;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.math.IntegerConstants;
import com.valmeto.pcsf.common.utilities.DateUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.LicenseFeatures;
import com.valmeto.pcsf.metadata.LicenseOption;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class represents, in an organized fashion, the product and option
 * information contained in a set of license keys.<br>
 */
public final class LicenseSummary
{
    /**
     * Bus width that selects the 32-bit platform in platform(); any other width selects the 64-bit
     * variant.
     */
    private static final int BUS32 = 32;
    /**
     * Parsed keys in ascending compareTo order with no two equal; loadKeys relies on the original
     * key sitting at index 0.
     */
    private List<LicenseKey> keys;
    private String deployment = null;
    private String distributor = null;
    private String edition = null;
    private Date expiryDate = null;
    private Date issueDate = null;
    private String serialNumber = null;
    /**
     * These base fields come from the original key only; addKey may later move expiryDate to a
     * later date or to null.
     */
    private String validity = null;
    private String version = null;
    /**
     * Repositories and MM users get one element per key, in key order, so totals are sums over the
     * elements active at a time.
     */
    private List<LicenseElement> repositories = new ArrayList<LicenseElement>();;
    private List<LicenseElement> mmUsers = new ArrayList<LicenseElement>();;
    /**
     * Each map is keyed by feature or platform code, sorted by the TreeMap, and each list holds
     * one element per key naming that code, in key order.
     */
    private Map<String, List<LicenseElement>> connects = new TreeMap<String, List<LicenseElement>>();
    private Map<String, List<LicenseElement>> exchanges = new TreeMap<String, List<LicenseElement>>();
    private Map<String, List<LicenseElement>> flags = new TreeMap<String, List<LicenseElement>>();;
    private Map<String, List<LicenseElement>> options = new TreeMap<String, List<LicenseElement>>();;
    private Map<String, List<LicenseElement>> platforms = new TreeMap<String, List<LicenseElement>>();

    /**
     * Attempts to encapsulate the functionality described by the keys
     * contained in the provided list. This list should contain only String
     * objects. If the list is null or empty, this constructor throws an
     * <code>IllegalArgumentException</code>, as it does if two keys compare
     * as equal, if the first key is not an original one, if more than one
     * original key is present, or if an incremental key does not match the
     * original one.
     *
     * @param   keys Collection of Strings representing all the known keys.
     */
    public LicenseSummary(List keys)
    {
        if(keys == null)
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_NO_KEYS);
            throw new IllegalArgumentException(err.toString());
        }
        int size = keys.size();
        if(size == 0)
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_NO_KEYS);
            throw new IllegalArgumentException(err.toString());
        }
        // Builds the list by insertion sort: each new key goes before the first placed key that
        // compares greater, so the list stays ordered after each step.
        this.keys = new ArrayList<LicenseKey>();
        /*
         * Insert each key in sorted order, so that the original key is
         * expected to come first.
         */
        this.keys.add(new LicenseKey((String)keys.get(0)));
        // For example, keys B, A, C with A < B < C give [B], then A goes in at index 0 to make [A,
        // B], then C finds no larger key and is appended to make [A, B, C].
        for(int i = 1; i < size; ++i)
        {
            LicenseKey key = new LicenseKey((String)keys.get(i));
            int j;
            for(j = 0; j < i; ++j)
            {
                // A compare result of zero means the two keys are equal, and the whole set is
                // rejected instead of being silently merged.
                int compare = this.keys.get(j).compareTo(key);
                if(compare == 0)
                {
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_DUPLICATE_KEYS);
                    throw new IllegalArgumentException(err.toString());
                }
                else if(compare > 0)
                {
                    this.keys.add(j, key);
                    break;
                }
            }
            // j only reaches i when no placed key compared greater, so the new key is the largest
            // so far and goes at the end.
            if(i == j)
            {
                this.keys.add(key);
            }
        }
        // Runs only after sorting is finished, because the validation in loadKeys depends on
        // position in the sorted list.
        loadKeys();
    }

    /**
     * Checks that exactly one original key exists and that it sorts first, then merges each key in
     * order. A lone non-original key and a non-original first key of several get different error
     * messages. addKey needs this order because it dereferences the base fields that only an
     * original key sets.
     */
    private void loadKeys()
    {
        int size = keys.size();
        for(int i = 0; i < size; ++i)
        {
            LicenseKey key = keys.get(i);
            if(i == 0)
            {
                if(!key.isOriginal())
                {
                    if(size == 1)
                    {
                        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_NEED_ORIGINAL_KEY);
                        throw new IllegalArgumentException(err.toString());
                    }
                    else
                    {
                        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_ORIGINAL_ISSUE);
                        throw new IllegalArgumentException(err.toString());
                    }
                }
            }
            else if(key.isOriginal())
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_TWO_ORIGINALS);
                throw new IllegalArgumentException(err.toString());
            }
            addKey(key);
        }
    }

    /**
     * Merges one key into the summary. An original key resets all base fields and collections. An
     * incremental key must agree with the original's deployment, distributor, edition, serial
     * number and the first character of its version. Only the first mismatch in that order is
     * reported. After the checks, every key adds its own dated elements.
     */
    private void addKey(LicenseKey key)
    {
        Date keyBegin = key.getBeginDate();
        Date keyExpiry = key.getExpiryDate();
        String keyValidity = key.getValidity();
        if(key.isOriginal())
        {
            this.deployment = key.getDeployment();
            this.distributor = key.getDistributor();
            this.edition = key.getEdition();
            this.expiryDate = keyExpiry;
            this.issueDate = key.getIssueDate();
            this.serialNumber = key.getSerialNumber();
            this.validity = keyValidity;
            this.version = key.getVersion();
            repositories.clear();
            mmUsers.clear();
            connects.clear();
            exchanges.clear();
            flags.clear();
            options.clear();
            platforms.clear();
        }
        else
        {
            PcsfMsg errCode = null;
            // Each incremental key is compared against the values stored from the original, which
            // loadKeys has already processed.
            if(!deployment.equals(key.getDeployment()))
            {
                errCode = PcsfMsg.LICENSE_INCR_BAD_DEPLOYMENT;
            }
            else if(!distributor.equals(key.getDistributor()))
            {
                errCode = PcsfMsg.LICENSE_INCR_BAD_DISTRIBUTOR;
            }
            else if(!edition.equals(key.getEdition()))
            {
                errCode = PcsfMsg.LICENSE_INCR_BAD_EDITION;
            }
            else if(!serialNumber.equals(key.getSerialNumber()))
            {
                errCode = PcsfMsg.LICENSE_INCR_BAD_SERIAL;
            }
            else if(version.charAt(0) != key.getVersion().charAt(0))
            {
                // Only the leading character of the version is compared, so versions with the same
                // first character pass this check.
                errCode = PcsfMsg.LICENSE_INCR_BAD_VERSION;
            }
            if(errCode != null)
            {
                throw new IllegalArgumentException(PcsfMsg.getInfaMessage(errCode).toString());
            }
            // The expiry date can only be extended. A null key expiry means no expiry and replaces
            // any date. Once the summary's expiry is null, it stays null, so an original expiring
            // on day 100 plus an increment expiring on day 200 gives day 200.
            if((this.expiryDate != null) &&
                ((keyExpiry == null) || (keyExpiry.after(this.expiryDate))))
            {
                this.expiryDate = keyExpiry;
            }
        }
        // Each element carries the key's begin date, validity and expiry, so each entry is active
        // only within its own key's window.
        updateRepositories(key.getRepositories(), keyBegin, keyValidity, keyExpiry);
        updateMmUsers(key.getMmUsers(), keyBegin, keyValidity, keyExpiry);
        updateFeatures(this.connects, key.getConnects(), keyBegin, keyValidity, keyExpiry);
        updateFeatures(this.exchanges, key.getExchanges(), keyBegin, keyValidity, keyExpiry);
        updateFeatures(this.flags, key.getFlags(), keyBegin, keyValidity, keyExpiry);
        updateFeatures(this.options, key.getOptions(), keyBegin, keyValidity, keyExpiry);
        updatePlatforms(key, keyBegin, keyValidity, keyExpiry);
    }

    /**
     * Records a repository count from one key; numberOfRepositories later sums the counts whose
     * window holds the query time.
     */
    private void updateRepositories(int count, Date begin, String period, Date expiry)
    {
        Integer repos = new Integer(count);
        this.repositories.add(new LicenseElement(repos, begin, period, expiry));
    }

    private void updateMmUsers(int count, Date begin, String period, Date expiry)
    {
        Integer users = new Integer(count);
        this.mmUsers.add(new LicenseElement(users, begin, period, expiry));
    }

    /**
     * Adds one element per code in the key's list. A code prefixed with '-' turns the feature off
     * and is stored without the prefix. For example, "-X" stores count 0 under "X", while "X"
     * stores count 1. Both land in the same list, so hasFeature can let a later key override an
     * earlier one.
     */
    private void updateFeatures(Map<String, List<LicenseElement>> map, List list,
        Date begin, String period, Date expiry)
    {
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
            String code = (String)iter.next();
            Integer plus = IntegerConstants.ONE;
            // Count 1 is what LicenseElement.isOn treats as on; 0 records an explicit removal.
            if(code.charAt(0) == '-')
            {
                plus = IntegerConstants.ZERO;
                code = code.substring(1);
            }
            List<LicenseElement> elements = map.get(code);
            if(elements == null)
            {
                elements = new ArrayList<LicenseElement>();
                map.put(code, elements);
            }
            elements.add(new LicenseElement(plus, begin, period, expiry));
        }
    }

    /**
     * Turns each platform entry of the key into a CPU-count element. A value ending in "unlimited"
     * becomes null (unlimited), or Integer.MIN_VALUE when it starts with '-', which marks all CPUs
     * removed. Any other value must parse as a signed integer, so "-2" subtracts two CPUs in
     * cpus().
     */
    private void updatePlatforms(LicenseKey key, Date begin, String period, Date expiry)
    {
        Map keyPlatforms = key.getPlatforms();
        Iterator iter = keyPlatforms.keySet().iterator();
        while(iter.hasNext())
        {
            String platform = (String)iter.next();
            List<LicenseElement> elements = platforms.get(platform);
            if(elements == null)
            {
                elements = new ArrayList<LicenseElement>();
                this.platforms.put(platform, elements);
            }
            String value = (String)keyPlatforms.get(platform);
            Integer cpus;
            if(value.endsWith("unlimited"))
            {
                cpus = value.charAt(0) == '-'? IntegerConstants.MIN_VALUE: null;
            }
            else
            {
                // A value that is not a number rejects the whole summary with an
                // IllegalArgumentException that names the bad value.
                try
                {
                    cpus = new Integer(value);
                }
                catch(NumberFormatException nfe)
                {
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.LICENSE_INVALID_CPUS, new String[] {value});
                    throw new IllegalArgumentException(err.toString());
                }
            }
            elements.add(new LicenseElement(cpus, begin, period, expiry));
        }
    }

    /**
     * Finds which map holds a code, searching options, connects, exchanges and then flags, so a
     * code present in two maps resolves to the first one in that order. Returns null when no map
     * holds it.
     */
    private Map featureMap(String name)
    {
        Map map = null;
        if(options.containsKey(name))
        {
            map = options;
        }
        else if(connects.containsKey(name))
        {
            map = connects;
        }
        else if(exchanges.containsKey(name))
        {
            map = exchanges;
        }
        else if(flags.containsKey(name))
        {
            map = flags;
        }
        return map;
    }

    /**
     * Determines whether the feature, flag or option specified by <code>name</code>
     * should be considered active at the time specified by <code>time</code>.
     */
    public boolean hasFeature(String name, long time)
    {
        // The last active element in key order decides the result. For example, an original
        // enabling X and an active later key with "-X" gives false. With no active element, the
        // result is false.
        boolean active = false;
        Map map = featureMap(name);
        if(map != null)
        {
            List elements = (List)map.get(name);
            if(elements != null)
            {
                int size = elements.size();
                for(int i = 0; i < size; ++i)
                {
                    LicenseElement element = (LicenseElement)elements.get(i);
                    if(element.isActive(time))
                    {
                        active = element.isOn();
                    }
                }
            }
        }
        return active;
    }

    /**
     * Determines whether the license corresponding to this summary had expired
     * prior to the time specified by <code>time</code>.
     */
    public boolean hasExpired(long time)
    {
        // A null expiry never expires; otherwise the expiry must be strictly before the time.
        return ((this.expiryDate != null) && (this.expiryDate.getTime() < time));
    }

    /**
     * Determines whether the operating system specified by <code>name</code>
     * was licensed at the time specified by <code>time</code>. One reason that
     * the platform might not be licensed is if all processors on that platform
     * are currently inactive for any reason.
     */
    public boolean hasPlatform(String name, long time)
    {
        // A platform counts as licensed if its CPUs are unlimited (null) or total at least one,
        // once OS_ALL CPUs are included.
        Integer cpus = numberOfCpus(name, time);
        return ((cpus == null) || (cpus.intValue() >= 1));
    }

    /**
     *
     * @return null if the number of CPUs for this OS is unlimited.
     */
    public Integer numberOfCpus(String platform, long time)
    {
        // Adds the CPUs granted to all platforms under the code OS_ALL to those of this platform.
        // Either being unlimited makes the result unlimited. For example, 2 for this OS plus 4 for
        // OS_ALL gives 6, and a platform with no entry still gets the OS_ALL count, since cpus()
        // returns zero for it.
        Integer countThisOS = cpus(platform, time);
        Integer countAllPlatforms = cpus("OS_ALL", time);
        return ((countThisOS == null) || (countAllPlatforms == null))?
            null: new Integer(countThisOS.intValue() + countAllPlatforms.intValue());
    }

    /**
     * Totals a platform's active elements in key order. null (unlimited) sticks against later
     * numbers. Integer.MIN_VALUE marks all removed and is replaced by the next number. Plain
     * numbers add up. For example, +4, then "-unlimited", then +2 gives 2, while +4 then -6 sums
     * to -2 and is returned as zero.
     */
    public Integer cpus(String platform, long time)
    {
        List<LicenseElement> list = this.platforms.get(platform);
        // An unknown platform has zero CPUs, not an error.
        if(list == null)
        {
            // Okay for no cpus to support a platform.
            return IntegerConstants.ZERO;
        }
        Integer number = IntegerConstants.ZERO;
        int size = list.size();
        for(int i = 0; i < size; ++i)
        {
            LicenseElement element = (LicenseElement)list.get(i);
            if(element.isActive(time))
            {
                Integer count = element.getCount();
                // Unlimited overrides any running total, and a later number cannot lower it
                // because the sum branch below needs a non-null total.
                if(count == null)
                {
                    number = null;
                }
                else if(count.intValue() == Integer.MIN_VALUE)
                {
                    number = count;
                }
                else if(number != null)
                {
                    // A count that follows a removal starts the total again from that count
                    // instead of adding to the marker value.
                    if(number.intValue() == Integer.MIN_VALUE)
                    {
                        number = count;
                    }
                    else
                    {
                        number = new Integer(number.intValue() + count.intValue());
                    }
                }
            }
        }
        // The null and MIN_VALUE markers pass through for callers to interpret; only an ordinary
        // negative sum is clamped to zero.
        return (((number == null) || (number.intValue() == Integer.MIN_VALUE)
                  || (number.intValue() >= 0)))? number: IntegerConstants.ZERO;
    }

    /**
     * Returns the number of repositories active at the time specified by
     * <code>time</code>, never less than zero.
     */
    public int numberOfRepositories(long time)
    {
        int number = 0;
        int size = this.repositories.size();
        for(int i = 0; i < size; ++i)
        {
            LicenseElement element = (LicenseElement)this.repositories.get(i);
            if(element.isActive(time))
            {
                Integer count = element.getCount();
                // Every repository element holds a non-null count from updateRepositories, so
                // unboxing here does not meet the null used by platforms.
                number += count.intValue();
            }
        }
        return Math.max(0, number);
    }

    /**
     * Returns the number of Metadata Manager users active at the time
     * specified by <code>time</code>, never less than zero.
     */
    public int numberOfMmUsers(long time)
    {
        int number = 0;
        int size = this.mmUsers.size();
        for(int i = 0; i < size; ++i)
        {
            LicenseElement element = (LicenseElement)this.mmUsers.get(i);
            if(element.isActive(time))
            {
                Integer count = element.getCount();
                number += count.intValue();
            }
        }
        return Math.max(0, number);
    }

    /**
     * Returns an informative multi-line String representation of this object.
     */
    public String toString()
    {
        return licenseToString(true);
    }

    /**
     * With summary true, the text shows totals and ON/OFF states at the current time. With false,
     * the time passed on is 0, which mapToString treats as a request to list every element with
     * its own dates. Base values are printed first, then platforms, repositories, MM users when
     * enabled, then options, connects and exchanges. Flags are not listed and only decide whether
     * MM users appear.
     */
    public String licenseToString(boolean summary)
    {
        long now = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        valueToString(sb, PcsfMsg.EDITION, this.edition, true);
        valueToString(sb, PcsfMsg.VERSION, this.version, false);
        valueToString(sb, PcsfMsg.DISTRIBUTOR, this.distributor, true);
        valueToString(sb, PcsfMsg.ISSUEDATE,
            DateUtility.toDateString(this.issueDate), false);
        if(this.expiryDate != null)
        {
            valueToString(sb, PcsfMsg.EXPIRYDATE,
                DateUtility.toDateString(this.expiryDate), false);
        }
        valueToString(sb, PcsfMsg.VALIDITY, this.validity, true);
        valueToString(sb, PcsfMsg.SERIALNUMBER, this.serialNumber, false);
        valueToString(sb, PcsfMsg.DEPLOYMENT, this.deployment, true);
        sb.append('\n');
        // Zero is the signal mapToString and the platform loop use for detail mode; it is also the
        // time hasFeature checks below in that mode.
        long time = summary? now: 0;
        if(platforms.size() > 0)
        {
            sb.append(PcsfMsg.getText(PcsfMsg.PLATFORMS)).append('\n');
            Iterator iter = platforms.keySet().iterator();
            while(iter.hasNext())
            {
                String platform = (String)iter.next();
                List<LicenseElement> elements = this.platforms.get(platform);
                if(!summary)
                {
                    listToString(sb, null, platform, elements, false);
                }
                else
                {
                    // The platform's own total is shown without OS_ALL, so unlimited, all-removed
                    // and numeric totals each get their own message.
                    Integer cpus = cpus(platform, time);
                    String value = "";
                    PcsfMsg code;
                    if(cpus == null)
                    {
                        code = PcsfMsg.OS_UNLIMITED;
                    }
                    else if(cpus.intValue() == Integer.MIN_VALUE)
                    {
                        code = PcsfMsg.OS_REMOVED_ALL;
                    }
                    else
                    {
                        code = PcsfMsg.OS_ACTIVE;
                        value = cpus.toString();
                    }

                    sb.append("   ").append(PcsfMsg.getText(code,
                        new String[]{LicenseMessageHelper.getText(platform), value})).append('\n');
                }
            }
        }
        if(summary)
        {
            valueToString(sb, PcsfMsg.REPOSITORIES,
                Integer.toString(numberOfRepositories(now)), false);
        }
        else
        {
            listToString(sb, PcsfMsg.REPOSITORIES,
                PcsfMsg.REPOSITORY.getMsgKey(), repositories, false);
        }
        // MM users are shown only when one of the two enforcement flags is on at the chosen time.
        if(hasFeature(LoptMsg.FLAG_ENFORCE_NAMED_MM_USERS.getMsgKey(), time) ||
         hasFeature(LoptMsg.FLAG_ENFORCE_CONCUR_MM_USERS.getMsgKey(), time))
        {
            if(summary)
            {
                valueToString(sb, PcsfMsg.MM_USERS,
                    Integer.toString(numberOfMmUsers(now)), false);
            }
            else
            {
                listToString(sb, PcsfMsg.MM_USERS,
                    PcsfMsg.MM_USER.getMsgKey(), mmUsers, false);
            }
        }
        sb.append('\n');
        // The TreeMaps make each section list its codes in sorted order.
        mapToString(sb, PcsfMsg.OPTIONS, this.options, time);
        mapToString(sb, PcsfMsg.CONNECTS, this.connects, time);
        mapToString(sb, PcsfMsg.EXCHANGES, this.exchanges, time);
        return sb.toString();
    }

    /**
     * Writes one labelled line, with the label padded to 18 characters. When toMsg is true, the
     * value is a code turned into display text. Nothing is written when the label has no message
     * available.
     */
    private void valueToString(StringBuffer sb, PcsfMsg label, String value, boolean toMsg)
    {
        if(PcsfMsg.isAvailable(label))
        {
            sb.append(StringUtility.pad(PcsfMsg.getText(label), 18))
                .append(' ').append(toMsg? LicenseMessageHelper.getText(value): value).append('\n');
        }
    }

    /**
     * Writes an optional group heading and then one indented line per element. Nothing is written
     * for an empty list, so headings never appear without rows.
     */
    private void listToString(StringBuffer sb, PcsfMsg group,
        String label, List elements, boolean isFeature)
    {
        int size = elements.size();
        if(size > 0)
        {
            if(group != null)
            {
                sb.append(PcsfMsg.getText(group)).append('\n');
            }
            for(int i = 0; i < size; ++i)
            {
                LicenseElement element = (LicenseElement)elements.get(i);
                sb.append("   ");
                element.toString(sb, label, isFeature);
            }
        }
    }

    /**
     * With time 0, every element of every code is listed with its dates. Otherwise each code is
     * reduced to its state at that time and written in two passes, all ON codes and then all OFF
     * codes, each pass in sorted code order. Codes without display text are skipped in both modes.
     */
    private void mapToString(StringBuffer sb, PcsfMsg group, Map map, long time)
    {
        int size = map.size();
        if(size > 0)
        {
            if(group != null)
            {
                sb.append(PcsfMsg.getText(group)).append('\n');
            }
            String[] args = new String[1];
            if(time == 0L)
            {
                Iterator iter = map.keySet().iterator();
                while(iter.hasNext())
                {
                    String key = (String)iter.next();
                    List elements = (List)map.get(key);
                    listToString(sb, null, key, elements, true);
                }
            }
            else
            {
                // Two passes over the same sorted keys group the ON lines ahead of the OFF lines
                // without building a second list.
                for(int pass = 0; pass <= 1; pass ++) // First pass is ON. Second pass is OFF.
                {
                    Iterator iter = map.keySet().iterator();
                    while(iter.hasNext())
                    {
                        String key = (String)iter.next();
                        if(LicenseMessageHelper.isAvailable(key))
                        {
                            List elements = (List)map.get(key);
                            args[0] = LicenseMessageHelper.getText(key);
                            boolean on = hasFeature(key, time);
                            if(pass == 0 && on ) // ON
                            {
                                sb.append("   ").append(PcsfMsg.getText(PcsfMsg.LICENSE_FEATURE_ON,
                                    args)).append('\n');
                            }
                            else if(pass == 1 && !on) // OFF
                            {
                                sb.append("   ").append(PcsfMsg.getText(PcsfMsg.LICENSE_FEATURE_OFF,
                                    args)).append('\n');
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Maps an operating-system name, compared case-insensitively, and a bus size to a platform
     * code. Only 32 selects a 32-bit code, and z/OS ignores the bus size. HP-UX IPF has no 32-bit
     * code and returns null.
     */
    public static LoptMsg platform(String os, int busSize)
    {
        if(os.equalsIgnoreCase("AIX"))
        {
            return (busSize == BUS32)? LoptMsg.OS_AIX32: LoptMsg.OS_AIX64;
        }
        else if(os.equalsIgnoreCase("HP-UX PA-RISC"))
        {
            return (busSize == BUS32)? LoptMsg.OS_HPUX32: LoptMsg.OS_HPUXPARISC64;
        }
        else if(os.equalsIgnoreCase("HP-UX IPF"))
        {
            return (busSize == BUS32)? null:
                LoptMsg.OS_HPUXIPF64;
        }
        else if(os.equalsIgnoreCase("Linux"))
        {
            return (busSize == BUS32)? LoptMsg.OS_LINUX32: LoptMsg.OS_LINUX64;
        }
        else if(os.equalsIgnoreCase("Solaris"))
        {
            return (busSize == BUS32)? LoptMsg.OS_SOLARIS32: LoptMsg.OS_SOLARIS64;
        }
        else if(os.equalsIgnoreCase("Windows"))
        {
            return (busSize == BUS32)? LoptMsg.OS_WINDOWS32: LoptMsg.OS_WINDOWS64;
        }
        else if(os.equalsIgnoreCase("z/OS"))
        {
            return LoptMsg.OS_ZOS;
        }
        // An unknown name fails here when assertions are enabled; otherwise the method returns
        // null.
        assert (false);
        return null;
    }

    /**
     * Builds a snapshot of the license at the current time. Each display field gets both the
     * translated text and the raw code. Times are in epoch milliseconds, with -1 meaning no
     * expiry. The snapshot includes platform entries with CPU units and active date ranges, the
     * repository and MM user totals, and one LicenseOption per option, connect, exchange and flag
     * code.
     */
    public LicenseFeatures toLicenseFeatures(String licenseName) {
		LicenseFeatures features = new LicenseFeatures();
		long now = System.currentTimeMillis();

		features.setCheckTime(now);

		features.setLicenseName(licenseName);
		features.setEdition(LicenseMessageHelper.getText(edition));
		features.setEditionId(edition);
		features.setSerialNumber(serialNumber);
		features.setDeployment(LicenseMessageHelper.getText(deployment));
		features.setDeploymentId(deployment);
		features.setProductVersion(version);
		features.setDistributor(LicenseMessageHelper.getText(distributor));
		features.setDistributorId(distributor);
		features.setValidityPeriod(LicenseMessageHelper.getText(validity));
		features.setValidityPeriodId(validity);

		// issueDate is always set, because loadKeys guarantees an original key was merged.
		features.setIssueTime(issueDate.getTime());

		if (this.expiryDate == null) {
			features.setExpiryTime(-1L);
		} else {
			features.setExpiryTime(this.expiryDate.getTime());
		}

		if (this.platforms.size() > 0) {
			List<LicenseOption> platformOpts = new ArrayList<LicenseOption>(this.platforms.size());
			Iterator iter = this.platforms.keySet().iterator();
			while (iter.hasNext()) {
				String platform = (String) iter.next();
				LicenseOption option = new LicenseOption();
				option.setId(platform);
				option.setName(LicenseMessageHelper.getText(platform));
				option.setActive(true);

				// Uses the platform's own total without OS_ALL. Unlimited becomes units -1.
				// All-removed leaves units unset and marks the option inactive.
				Integer cpus = this.cpus(platform, now);
				if (cpus == null) {
					// Unlimited
					option.setUnits(-1);
				} else if (cpus.intValue() == Integer.MIN_VALUE) {
					option.setActive(false);
				} else {
					option.setUnits(cpus.intValue());
				}

				List<LicenseElement> elements = this.platforms.get(platform);
				Long earliest = null;
				Long latest = null;

				Iterator innerIter = elements.iterator();
				while (innerIter.hasNext()) {
					LicenseElement element = (LicenseElement) innerIter.next();
					if (!element.isActive(now)) {
						continue;
					}

					// Issue time is the earliest begin date among the active elements, and expiry
					// is the latest expiry among them. Elements that are not active at now are
					// ignored, so with none active both times stay unset.
					long begin = element.getBeginDate().getTime();
					if (earliest == null || begin < earliest.longValue()) {
						earliest = new Long(begin);
						option.setIssueTime(begin);
					}

					// An active element without expiry sets -1 and ends the scan, so no later
					// element in key order updates the issue or expiry time.
					if (element.getExpiryDate() == null) {
						option.setExpiryTime(-1L);
						break;
					} else {
						long expiry = element.getExpiryDate().getTime();
						if (latest == null || expiry > latest.longValue()) {
							latest = new Long(expiry);
							option.setExpiryTime(expiry);
						}
					}

				}

				platformOpts.add(option);
			}
			features.setPlatforms(platformOpts);

		} // platform ends.

		features.setNumOfRepositories(this.numberOfRepositories(now));
		features.setNumOfMmUsers(this.numberOfMmUsers(now));

		features.setOptions(this.toLicenseOptions(this.options, now));
		features.setConnects(this.toLicenseOptions(this.connects, now));
		features.setExchanges(this.toLicenseOptions(this.exchanges, now));
		features.setFlags(this.toLicenseOptions(this.flags, now));

		return features;
	}

    /**
     * Produces one LicenseOption per code in sorted order. As in hasFeature, the last active
     * element decides the active state, and its own begin and expiry dates are used. A code with
     * no active element is marked inactive and takes the license's issue and expiry dates.
     */
    private List toLicenseOptions(Map map, long time)
	{
		List<LicenseOption> list = new ArrayList<LicenseOption>();
		if (map.size() > 0) {
			Iterator iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				LicenseOption option = new LicenseOption();
				option.setId(key);
				option.setName(LicenseMessageHelper.getText(key));
				List elements = (List) map.get(key);
				boolean isOnSet = false;
				if (elements != null) {
					int size = elements.size();

					for (int i = 0; i < size; ++i) {
						LicenseElement element = (LicenseElement) elements.get(i);
						if (element.isActive(time)) {
							option.setActive(element.isOn());
							option.setIssueTime(element.getBeginDate().getTime());
							if (element.getExpiryDate() == null) {
								option.setExpiryTime(-1L);
							} else {
								option.setExpiryTime(element.getExpiryDate().getTime());
							}

							isOnSet = true;
						}
					}
				}

				if (!isOnSet) {
					// No element for this key is active at this time; fall
					// back to the license's own dates.
					option.setActive(false);
					option.setIssueTime(this.issueDate.getTime());
					if (this.expiryDate == null) {
						option.setExpiryTime(-1L);
					} else {
						option.setExpiryTime(this.expiryDate.getTime());
					}
				}
				list.add(option);
			}
		} // end if

		return list;
	}

    /**
     * Returns the summary's own map, not a copy, so changes made through it alter later query
     * results; the same holds for the other collection getters.
     */
    public Map getConnects() {
		return connects;
	}

	/**
	 * Compares the stored deployment code from the original key with the production deployment
	 * code.
	 */
	public boolean isProduction() {
		return deployment.equals(LoptMsg.DEPLOYMENT_PRODUCTION.getMsgKey());
	}

	public String getDistributor() {
		return distributor;
	}

	public String getEdition() {
		return edition;
	}

	public Map getExchanges() {
		return exchanges;
	}

	public Map getFlags() {
		return flags;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public Map getOptions() {
		return options;
	}

	public Map getPlatforms() {
		return platforms;
	}

	public List getRepositories() {
		return repositories;
	}

	public List getMmUsers() {
		return mmUsers;
	}


	public String getSerialNumber() {
		return serialNumber;
	}

	public String getValidity() {
		return validity;
	}

	public String getVersion() {
		return version;
	}

	/**
     * Describes one row of repository, MM user, feature or option data. The
     * basic structure is the same in all these cases, although each has its
     * own quirks.
     */
    private class LicenseElement
    {
        /**
         * For features the count is 1 (on) or 0 (off). For repositories and users it is a count.
         * For platforms it is a CPU count, null for unlimited or Integer.MIN_VALUE for all
         * removed.
         */
        private Integer count;
        private Date beginDate;
        private Date expiryDate;
        private String validity;

        /**
         * Simple constructor taking the same parameters as the class's
         * data member of the same name.
         */
        LicenseElement(Integer count, Date beginDate, String validity,
            Date expiryDate)
        {
            this.count = count;
            this.beginDate = beginDate;
            this.validity = validity;
            this.expiryDate = expiryDate;
        }

        /**
         * Returns an appropriate String representation of this object,
         * depending on the values contained in it. This method is used for
         * repositories, MM users, features and various options.
         *
         * @param    sb Buffer to which to append this object's String representation.
         * @param    label The description of the item in question.
         * @param    isFeature Set true to show whether a feature is active or not.
         */
        void toString(StringBuffer sb, String label, boolean isFeature)
        {
            // Lines whose label has no display text are skipped. For features, only count 1 reads
            // as active. Other rows report unlimited, all removed or the numeric count, filling
            // args[1] only in the numeric case.
            if(LicenseMessageHelper.isAvailable(label))
            {
                String[] args = rangeArgs();
                args[0] = LicenseMessageHelper.getText(label);
                args[1] = "";
                PcsfMsg code;
                if(isFeature)
                {
                    code = (count.intValue() == 1)?
                        PcsfMsg.LICENSE_FEATURE_ACTIVE:
                        PcsfMsg.LICENSE_FEATURE_INACTIVE;
                }
                else
                {
                    if(count == null)
                    {
                        code = PcsfMsg.LICENSE_DETAIL_UNLIMITED;
                    }
                    else if(count.intValue() == Integer.MIN_VALUE)
                    {
                        code = PcsfMsg.LICENSE_DETAIL_REMOVED_ALL;
                    }
                    else
                    {
                        args[1] = count.toString();
                        code = PcsfMsg.LICENSE_DETAIL_ACTIVE;
                    }
                }
                sb.append(PcsfMsg.getText(code, args)).append('\n');
            }
        }

        /**
         * Returns five message arguments. Slots 0 and 1 are left for the caller, and slots 2 to 4
         * hold the begin date, the validity text padded to 10 characters and the expiry text.
         */
        String[] rangeArgs()
        {
            String[] args = new String[5];
            // args[0] is for description, leave calling method to set it.
            // args[1] is for unit count, leave calling method to set it.
            args[2] = PcsfMsg.getText(PcsfMsg.BEGINS_ON,
                        new String[]{DateUtility.toDateString(this.beginDate)});
            args[3] = StringUtility.pad(LicenseMessageHelper.getText(this.validity), 10);
            if(this.expiryDate == null)
            {
                // A fixed placeholder stands in for the expiry column when the element never
                // expires.
                args[4] = "    ---    ";
            }
            else
            {
                args[4] = PcsfMsg.getText(PcsfMsg.EXPIRES_ON,
                    new String[]{DateUtility.toDateString(this.expiryDate)});
            }
            return args;
        }

        /**
         * Returns true if this element is active at the time indicated by
         * <code>time</code>. An inactive element is one that expired
         * prior to that time or began after it.
         */
        boolean isActive(long time)
        {
            // Both ends are inclusive, so an element is active exactly at its begin time and at
            // its expiry time. A null expiry leaves it active from its begin time onward.
            return (this.beginDate.getTime() <= time) &&
                ((this.expiryDate == null) || (this.expiryDate.getTime() >= time));
        }

        /**
         * Returns true if a feature described by this element is on,
         * that is, if <code>count</code> is 1.
         */
        boolean isOn()
        {
            return (this.count != null) && (this.count.intValue() == 1);
        }

        Integer getCount()
        {
            return count;
        }

        Date getBeginDate()
        {
            return beginDate;
        }

        Date getExpiryDate()
        {
            return expiryDate;
        }

    }

}
