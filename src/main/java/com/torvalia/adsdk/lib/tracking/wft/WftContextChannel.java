/*
 * Links workflow contexts into a tree: a channel keeps one parent, the contexts attached to it,
 * and the children that other contexts register when they name this channel's owner as their
 * parent. The dispatch methods report an event to every member of one of these groups. Both groups
 * are weak-key maps, so a context that is no longer referenced elsewhere drops out without being
 * removed.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WftContextChannel {

    /**
     * 管理子对象
     */
    private final Map<WftContext<?>, WftContextNode> children = new WeakHashMap<WftContext<?>, WftContextNode>();

    /**
     * 管理自身关联的附属对象
     */
    private final Map<WftContext<?>, WftContextNode> attachList = new WeakHashMap<WftContext<?>, WftContextNode>();

    /**
     * Null contexts and contexts already present are ignored, so each child is registered once.
     */
    private void addChild(WftContext<?> wftContext) {
        if (wftContext != null) {
            synchronized (children) {
                if (!children.containsKey(wftContext)) {
                    children.put(wftContext, new WftContextNode());
                }
            }
        }
    }

    /**
     * The first parent given to attach, held weakly so the channel does not keep it alive.
     */
    private WeakReference<WftContext<?>> parent;

    /**
     * 添加父辈对象
     * @param parentWftContext      父辈对象
     * @param wftContext            挂载对象
     */
    public void attach(WftContext<?> parentWftContext, WftContext<?> wftContext) {
        // Rejects a different parent while the first is still alive: after attach(A, x), attach(B,
        // y) returns without registering y, but attach(A, y) succeeds; a null first parent lets
        // any later parent through.
        if (parent != null && parent.get() != null && parent.get() != parentWftContext) {
            return;
        }
        // Only the first call stores the parent; later calls keep that reference even after it has
        // been collected.
        if (parent == null) {
            parent = new WeakReference<>(parentWftContext);
        }
        if (parentWftContext != null && parentWftContext.getChannel() != null) {
            parentWftContext.getChannel().addChild(wftContext);
        }
        synchronized (attachList) {
            if (!attachList.containsKey(wftContext)) {
                attachList.put(wftContext, new WftContextNode());
            }
        }
    }

    public void dispatchAttach(WftEvent event) {
        // Keys are copied under the lock and reported outside it, so reports that add contexts
        // cannot disturb the iteration, and no lock is held while other contexts run.
        List<WftContext<?>> list = new ArrayList<>();
        synchronized (attachList) {
            list.addAll(attachList.keySet());
        }
        Iterator<WftContext<?>> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().report(event);
        }
    }

    public void dispatchChildren(WftEvent event) {
        List<WftContext<?>> list = new ArrayList<>();
        synchronized (children) {
            list.addAll(children.keySet());
        }
        Iterator<WftContext<?>> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().report(event);
        }
    }

    public static class WftContextNode {

        long createTime;
    }
}
