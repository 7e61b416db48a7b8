/*
 * Keeps a document's resource entities in a concurrent map keyed by path. add and remove hold the
 * context's sync object, wake any threads waiting on it after changing the map, and then tell the
 * optional listener. get and contain read the map without taking the lock.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PPTContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import olivejavax.oliveannotation.CheckForNull;
import olivejavax.oliveannotation.Nonnull;

/**
 * 一个文档所可能使用到的字体，图片,编辑历史都是放在这里的.在编辑状态下，这里的数据是动态变化的[which is specified by {@link PPT2003Extractor} and {@link PPT2007Extractor}]
 * 
 */
public class ResourceEntityContainer{
	private Map<ResourcePath, ResourceEntity<?>> data;
	private ResourceEntityChangedListener listener;
	private PPTContext context;

	public ResourceEntityContainer(PPTContext context) {
		this.context = context;
		this.data = new ConcurrentHashMap<>();
	}

	public void add(@Nonnull ResourceEntity<?> entity) {
		// The duplicate check and the insert run under one lock, so two adds of the same path
		// cannot both pass the check.
		synchronized (context.getSyncObject()) {
			final ResourcePath path = entity.getPath();
			if(data.containsKey(path)) {
				// Each path appears at most once; adding it again requires a remove first.
				throw new IllegalArgumentException("Duplicate add entity : " + path);
			}
			
			synchronized (context.getSyncObject()) {
				data.put(path, entity);
				// Wakes threads blocked in wait() on the sync object, which must be held when
				// notifyAll is called.
				context.getSyncObject().notifyAll();
			}
				

			if (listener != null) {
				listener.onResourceAppend(path);
			}
		}
	}

	public boolean contain(@Nonnull ResourceEntity<?> entity) {
		return contain(entity.getPath());
	}

	public boolean contain(@Nonnull ResourcePath path) {
		// A null path returns false without reaching the map, which rejects null keys.
		if (data == null || path == null)
			return false;
		return data.containsKey(path);
	}

	@CheckForNull
	public ResourceEntity<?> get(@Nonnull ResourcePath path) {
		return data.get(path);
	}

	@CheckForNull
	public ResourceEntity<?> remove(@Nonnull ResourcePath path) {
		synchronized (context.getSyncObject()) {
			ResourceEntity<?> entity = null;
			synchronized (context.getSyncObject()) {
				entity = data.remove(path);
				context.getSyncObject().notifyAll();
			}

			// The listener hears only about removals that actually found an entity.
			if (entity != null && listener != null) {
				listener.onResourceRemove(path);
			}

			return entity;
		}
	}

	public void clean() {
		// Clears without locking, without notifying waiters and without informing the listener.
		data.clear();
	}

	public Set<ResourcePath> getAllResourcePath(){
		// Returns the map's live key view, which reflects later adds and removes.
		return data.keySet();
	}

	public interface ResourceEntityChangedListener {
		public void onResourceAppend(ResourcePath path);

		public void onResourceModified(ResourcePath path);

		public void onResourceRemove(ResourcePath path);
	}

	public void setResourceEntityChangedListener(ResourceEntityChangedListener listener){
		this.listener = listener;
	}

	public ResourceEntityChangedListener getResourceEntityChangedListener(){
		return listener;
	}
}
