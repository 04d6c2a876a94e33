/*
 * Parses and caches credential tokens that are encrypted and checked against tampering. The
 * constructor decrypts the string, checks the trailing MD5 against the rest, splits it into fields
 * and rejects unknown types, wrong versions and credentials of another domain unless they are
 * cross-domain. The static factory credential keeps up to 32 parsed credentials in a map shared by
 * all threads, keyed by the encrypted string and locked on the map itself, evicting the least
 * recently used entry when full. isActive compares issue time with clearedAt, so resetCredentials
 * makes every expiring credential issued before the reset inactive, cached or not.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Contains information about a user or internal
 * service: domain, subject, namespace, issue and expiry time,
 * renew interval and the credential type.
 */
public final class Credential
{
  // encrypted content layout, tab delimited:
  //type(1) + version(1), domain, subject, namespace, extra, issued(hex), expiry(hex),
  //renew interval(hex), nonExpiring, MD5 of the preceding content
  //types: S -- core service, U -- user, R -- repository user, L -- linked user, C -- cross-domain
  private static final String DELIMITER = "\t";
  /**
   * The second character of the first field; a token carrying any other version is rejected.
   */
  public static final char VERSION = '5';

  public static final char CRED_CORE_SERVICE = 'S';
  public static final char CRED_USER = 'U';
  public static final char CRED_REPO_USER = 'R';
  public static final char CRED_LINKED_USER = 'L';
  public static final char CRED_CROSS_DOMAIN = 'C';

  public static final String READ_ONLY = "ReadOnly";

  /**
   * The type character must be one of these letters or parsing fails.
   */
  private static final String VALID_TYPES = "SURLC";

  /**
   * Reset to null by resetCredentials; nothing in this class sets it otherwise.
   */
  public static String nodeCredential = null;

  /**
   * The verified data is nine fields, each followed by a tab, so splitting it with limit 10 gives
   * those nine plus one empty trailing string, which makes ten.
   */
  private static final int FIELD_COUNT = 10;
  private static final int MAX_CACHE_SIZE = 32;

  private static Map cache = new HashMap(MAX_CACHE_SIZE);
  /**
   * Millisecond time of the last reset; 0 means no reset has happened and issue time is not
   * checked.
   */
  private static long clearedAt = 0;

  private String encryptedCred;
  private final String domainName;
  private final String subject;
  private final String namespace;
  private final String extra;
  private final long issued;
  private final long expiry;
  private int renewTimeInterval;
  private final boolean nonExpiring;
  private final char type;


  private final static int RENEW_INTERVAL_INDEX = 7;
  
  public static void resetCredentials()
  {
    // Locking on the same map as credential makes the reset atomic with cache lookups and
    // insertions.
    synchronized (cache)
    {
      cache.clear();
      clearedAt = System.currentTimeMillis();
      nodeCredential = null;
    }
  }

  /**
   * Returns null for any failure, including a null or unparsable string, rather than throwing.
   */
  public static Credential credential(final String encryptCred)
  {
    try
    {
      Credential credential = null;
      EncryptCredPair pair;

      synchronized (cache)
      {
        pair = (EncryptCredPair) cache.get(encryptCred);

        if (pair != null)
        {
          credential = pair.getCredential();

          // An expired cached entry returns null but stays cached until it is evicted or a reset
          // clears the map.
          if (credential.isActive())
          {
            // Refreshing the timestamp marks the entry as recently used, protecting it from
            // eviction.
            pair.markCurrentTime();
            return credential;
          }
          else
          {
            return null;
          }
        }
      }

      // Decryption runs outside the lock, so two threads may parse the same string at once; the
      // later put simply replaces the earlier entry.
      credential = new Credential(encryptCred);

      if (!credential.isActive())
      {
        return null;
      }

      if (credential != null)
      {
        pair = new EncryptCredPair(encryptCred, credential);

        synchronized (cache)
        {
          // With 32 entries cached, the one with the smallest last-use time is removed before the
          // new one is added, so the size stays at 32.
          if (cache.size() >= MAX_CACHE_SIZE)
          {
            EncryptCredPair oldestPair = null;

            for (Iterator iter = cache.values().iterator(); iter.hasNext();)
            {
              EncryptCredPair pairOther = (EncryptCredPair) iter.next();

              if (oldestPair == null || pairOther.compareTo(oldestPair) < 0)
              {
                oldestPair = pairOther;
              }
            }

            cache.remove(oldestPair.getEncrypted());
          }

          cache.put(encryptCred, pair);
        }
      }

      return credential;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private Credential(final String aEncryptCred)
  {
    this.encryptedCred = aEncryptCred;

    if (aEncryptCred == null || aEncryptCred.length() <= 10)
    {
      throw new IllegalArgumentException("invalid credentials");
    }

    try
    {
      final String raw = PcsfCryptographer.decryptNetwork(aEncryptCred);

      // The last tab separates the hash from the data; it must have at least one character on each
      // side.
      int index = raw.lastIndexOf('\t');

      if (index <= 0 || index >= raw.length() - 1)
      {
        throw new IllegalArgumentException("invalid credentials");
      }

      // The hashed data includes that final tab, matching how updateRenewTimeInterval builds
      // tokens.
      final String data = raw.substring(0, index + 1);

      String expectedMD5Hash = raw.substring(index + 1);
      String actualMD5Hash = StringUtility.generateMD5String(data);
      String currentDomain = DomainInfo.getDomainName();

      if (actualMD5Hash.equals(expectedMD5Hash))
      {
        String[] parts = data.split("\t", FIELD_COUNT);

        type = parts[0].charAt(0);

        char version = parts[0].charAt(1);

        // The domain check is case-insensitive, skipped for cross-domain tokens and skipped when
        // the current domain is empty, so domain "DomA" passes in domain "doma".
        if (parts.length != FIELD_COUNT || VALID_TYPES.indexOf(type) < 0 || version != VERSION || (type != CRED_CROSS_DOMAIN
                && StringUtility.isEmpty(currentDomain) == false && currentDomain.equalsIgnoreCase(parts[1]) == false))
        {
          throw new IllegalArgumentException("invalid credentials");
        }

        domainName = parts[1];
        subject = parts[2];
        namespace = parts[3];
        extra = parts[4];
        // Times are hexadecimal milliseconds: "3e8" parses to 1000.
        issued = Long.parseLong(parts[5], 16);
        expiry = Long.parseLong(parts[6], 16);
        renewTimeInterval = Integer.parseInt(parts[RENEW_INTERVAL_INDEX], 16);
        // Anything other than "true", ignoring case, gives false.
        nonExpiring = Boolean.parseBoolean(parts[8]);

        return;
      }
    }
    catch (Exception e)
    {}

    // A hash mismatch and every exception inside the try, including the rejection above, end here
    // with the same message.
    throw new IllegalArgumentException("invalid credentials");
  }

  public boolean isActive()
  {
    // An expiry of 0 means no expiry time. With clearedAt 1000 and issued 900 the credential is
    // inactive even if its expiry is 0, unless it is non-expiring.
    return nonExpiring ||
    ((clearedAt == 0 || (issued > clearedAt)) &&
            (expiry == 0 || (expiry > System.currentTimeMillis())));

  }

  public boolean isReadOnly()
  {
    return READ_ONLY.equals(extra);
  }

  public boolean isRepoUser()
  {
    // Linked users count as repository users.
    return (type == CRED_REPO_USER || type == CRED_LINKED_USER);
  }

  public boolean isService()
  {
    return (type == CRED_CORE_SERVICE);
  }

  public char getUserType()
  {
    return type;
  }

  public String getExtra()
  {
    return extra;
  }

  public String getSubject()
  {
    return subject;
  }

  public String getNamespace()
  {
    return namespace;
  }

  public boolean isNonExpiring()
  {
    return nonExpiring;
  }

  public Long getExpirationTime()
  {
    return expiry;
  }

  public int getRenewTimeInterval()
  {
    return renewTimeInterval;
  }

  /**
   * Decrypts the stored string again, writes the interval as hex (60 becomes "3c"), rebuilds the
   * token and re-encrypts it; this object and the cache keep the old values. On PCSFException the
   * original encrypted string is returned unchanged.
   */
  public String updateRenewTimeInterval(int aRenewTimeInterval)
  {
    String cred;
    
    try
    {
        final String raw = PcsfCryptographer.decryptNetwork(encryptedCred);
        final String[] parts = raw.split("\t");
        
        parts[RENEW_INTERVAL_INDEX] = Integer.toHexString(aRenewTimeInterval);
        
        StringBuilder updatedCred = new StringBuilder();
        
        // Copies only the nine data fields, dropping the old hash, so a fresh hash covers the new
        // interval.
        for (int i = 0; i < FIELD_COUNT - 1; i++)
        {
            updatedCred.append(parts[i]);
            updatedCred.append(DELIMITER);
        }
        
        updatedCred.append(StringUtility.generateMD5String(updatedCred.toString()));
        
         cred = PcsfCryptographer.encryptNetwork(updatedCred.toString());
    }
    catch (PCSFException e)
    {
        cred = encryptedCred;
    }
    
    return cred;
  }
  

  /**
   * A cache entry pairing the encrypted string with its parsed credential and last-use time; the
   * string is kept so eviction can find the map key.
   */
  private static class EncryptCredPair
  {
    private String encrypted;
    private Credential credential;
    private long time;

    EncryptCredPair(String encryptCred, Credential cred)
    {
      encrypted = encryptCred;
      credential = cred;
      markCurrentTime();
    }

    int compareTo(EncryptCredPair other)
    {
      return time == other.time ? 0 : time < other.time ? -1 : 1;
    }

    String getEncrypted()
    {
      return encrypted;
    }

    Credential getCredential()
    {
      return credential;
    }

    void markCurrentTime()
    {
      time = System.currentTimeMillis();
    }
  }
}
