/*
 * Mutable request state held in public fields with no methods, so callers read and write the
 * fields directly. Only the two task maps allow concurrent access.
 */
package com.zaltelio.proto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RequestState {
   /**
    * The three named groups below are created separately and are not added to this map.
    */
   public HashMap<Integer, RequestState.Group2> groups = new HashMap();
   public RequestState.Group2 primaryGroup = new RequestState.Group2();
   public RequestState.Group2 secondaryGroup = new RequestState.Group2();
   public RequestState.Group2 tertiaryGroup = new RequestState.Group2();
   /**
    * String-keyed concurrent maps that several threads can update without outside locking, unlike
    * the plain group map and id set.
    */
   public ConcurrentHashMap<String, CacheAdapterBean> pendingTasks = new ConcurrentHashMap();
   public ConcurrentHashMap<String, CacheAdapterBean> finishedTasks = new ConcurrentHashMap();
   public int retryCount;
   public long startTime;
   /**
    * Starts empty rather than null, as do tag and label.
    */
   public String lastMessage = "";
	public AdExtras config;
   public boolean enabled = true;
   public int timeoutMs;
   public int maxRetries;
   public int statusCode;
   public int errorCode;
   public int priority = 1;
   public Set<Integer> activeIds = new HashSet();
   public String tag = "";
   public String label = "";
   public int width;
   public int height;

   /**
    * Nothing here keeps itemCount equal to items.size(), so code that changes one must update the
    * other.
    */
   public static class Group2 {
      public List<BaseAdConfig> items = new ArrayList();
      public int flags;
      public int itemCount;
      public AdCallback metadata;
   }
}
