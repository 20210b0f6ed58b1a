package com.welnomex.publish.smf;

import com.welnomex.pmi.SRCollection;
import com.welnomex.publish.IPmiServerInfo;
import com.welnomex.publish.WasName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Connection information of a z/OS server whose resource data comes from SMF: besides the
 * activity archive it keeps the latest SMF collections, newest first.
 */
public class SmfServerInfo
    extends IPmiServerInfo
    implements Serializable
{
  final static private int cachesize = 13;

  protected ArrayList mSmfCollectionArchive = new ArrayList(cachesize + 1);

  public SmfServerInfo(WasName wsname)
  {
    super(wsname, cachesize);
  }

  public void addToArchive(Object pmiData) throws Exception
  {
    mPmiInfoArchive.add(0, pmiData);
    if (mPmiInfoArchive.size() > getArchiveSize())
      mPmiInfoArchive.remove(getArchiveSize());
  }

  public void addSmfCollectionToArchive(SRCollection collection)
  {
    mSmfCollectionArchive.add(0, collection);
    if (mSmfCollectionArchive.size() > getArchiveSize())
      mSmfCollectionArchive.remove(getArchiveSize());
  }

  public ArrayList getSmfCollectionArchive()
  {
    return mSmfCollectionArchive;
  }
}
