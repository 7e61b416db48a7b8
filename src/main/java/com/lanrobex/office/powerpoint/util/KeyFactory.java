/*
 * Keeps one key generator per scope, where a scope is a class optionally paired with a name and
 * compares by value, so two separately created scopes with the same class and name find the same
 * generator. A generator is built with a starting maximum, can take existing keys through
 * appendKey, and is registered once through setKeyGenerator, which stores the scope in it; each
 * Key it later creates carries that scope and its prefix. applyNewKey issues maxKey+1 and records
 * it, so issued keys rise by one from the largest value seen. Generator methods lock on the
 * generator, and registry methods lock on the factory.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyFactory {

	/**
	 * Map from scope to its generator; this class reads and writes it only inside its synchronized
	 * methods.
	 */
	private Map<Scope, KeyGenerator> table = new ConcurrentHashMap<Scope, KeyGenerator>();

	public static class Scope {
		public static Scope get(Class<?> major) {
			return new Scope(major);
		}

		public static Scope get(Class<?> major, String name) {
			return new Scope(major, name);
		}

		private String identify;
		private Class<?> majorClass;

		private Scope(Class<?> major) {
			this(major, null);
		}
		
		private Scope(Class<?> major, String identify) {
			this.majorClass = major;
			this.identify = identify;
		}
		
		/**
		 * hashCode and equals both use identify and majorClass, each allowed to be null, so a
		 * Scope works as a map key by value.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((identify == null) ? 0 : identify.hashCode());
			result = prime * result
					+ ((majorClass == null) ? 0 : majorClass.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Scope other = (Scope) obj;
			if (identify == null) {
				if (other.identify != null)
					return false;
			} else if (!identify.equals(other.identify))
				return false;
			if (majorClass == null) {
				if (other.majorClass != null)
					return false;
			} else if (!majorClass.equals(other.majorClass))
				return false;
			return true;
		}
		
		

	}

	public static class KeyGenerator {
		/**
		 * Capacity step: the keys array starts with 10 slots and grows by 10 each time it is full.
		 */
		private static final int GRANULARITY = 10;
		private String prefix;
		/**
		 * Largest key value seen or issued; the value passed to the constructor is not itself
		 * stored in keys.
		 */
		private long maxKey;
		private long[] keys;
		private int size = 0;
		private Scope scope;

		public KeyGenerator(long maxKey) {
			this(maxKey, null);
		}

		public KeyGenerator(long maxKey, String prefix) {
			super();
			this.maxKey = maxKey;
			this.keys = new long[computeAllocSize(GRANULARITY)];
			this.prefix = prefix;
		}

		private void setScope(Scope scope) {
			this.scope = scope;
		}

		private int computeAllocSize(int size) {

			// Rounds up to a multiple of GRANULARITY, e.g. 10 stays 10 and 11 becomes 20.
			int allocSize = (size + GRANULARITY -1) / GRANULARITY * GRANULARITY;
			return allocSize;
		}

		public synchronized void appendKey(Key key) {
			growArrayIfNeed();
			long value = key.getValue();
			// A value above the current maximum cannot already be stored, so the duplicate scan is
			// skipped and maxKey is raised; with maxKey 5, appending 8 makes maxKey 8.
			if (value > maxKey) {
				keys[size++] = value;
				maxKey = value;
			} else {
				// Values at or below the maximum are compared with every stored key, and a match
				// throws before anything is stored.
				for (int i = 0; i < size; i++) {
					if (keys[i] == value)
						throw new IllegalArgumentException(
								"Key already exists. Key value : "
										+ key.getValue());
				}
				keys[size++] = value;
				
			}

		}

		private void growArrayIfNeed() {
			// Grows only when every slot is used, copying the used part into an array 10 slots
			// longer.
			if (size == keys.length) {
				long[] keysNew = new long[keys.length + GRANULARITY];
				System.arraycopy(keys, 0, keysNew, 0, size);
				keys = keysNew;
			}
		}

		public synchronized Key getMaxID() {
			// Reports the current maximum without recording or advancing anything.
			return new Key(prefix, maxKey,scope);
		}

		/**
		 * 새로운 Key값을 할당한다.
		 * @return 새로운 key값
		 */
		public synchronized Key applyNewKey() {
			growArrayIfNeed();
			// With maxKey 7 this stores 8, sets maxKey to 8 and returns a key of value 8.
			keys[size++] = maxKey+1;
			maxKey = maxKey+1;
			return new Key(prefix, maxKey,scope);
		}

		public Key createNewKey(String value) {
			// Converts the text through Key.getValue with this generator's prefix; the result is
			// neither stored in keys nor compared with maxKey.
			long valueLong = Key.getValue(prefix, value);
			return new Key(prefix, valueLong,scope);
		}

	}

	/**
	 * 지정한 스코프에 키 생성기를 가져온다.
	 * @param scope 찾을 스코프
	 * @return 지정한 스코프에 따른 키생성기
	 */
	public synchronized KeyGenerator getKeyGenerator(Scope scope){
		return table.get(scope);
	}
	
	/**
	 * 지정한 스코프에 키 생성기를 등록한다.
	 * 
	 * 일반적으로 해당 스코프에 맞게 키값을 수집/생성하여 키 생성기를 만들고
	 * 그것을 여기에 등록한다.
	 */
	public synchronized void setKeyGenerator(Scope scope, KeyGenerator keyGenerator) {
		// 이미 등록된 스코프이면 예외를 던진다.
		if(table.containsKey(scope)){
			// Throws instead of replacing, so a registered generator stays until remove is called.
			throw new IllegalStateException("Already exists generator.");
		}
		// The scope is set before the generator is published, so keys created through the table
		// carry it.
		keyGenerator.setScope(scope);
		table.put(scope, keyGenerator);
	}

	/**
	 * 지정한 스코프에 등록된 키 생성기를 제거하고 반환한다.
	 */
	public synchronized KeyGenerator remove(Scope scope) {
		KeyGenerator keyGenerator = table.remove(scope);
		if(keyGenerator != null){
			// Clears the scope, so keys the removed generator creates afterwards carry a null
			// scope.
			keyGenerator.setScope(null);
		}
		return keyGenerator;
	}

}
