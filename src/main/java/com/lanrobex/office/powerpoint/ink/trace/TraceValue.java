/*
 * Abstract serializable base for the value of one trace part; toString prints getValue(), and
 * subclasses decide how the value is stored and negated.
 */
package com.lanrobex.office.powerpoint.ink.trace;

import java.io.Serializable;

/**
 * 这是一个用于存储对应trace部件值的基类<br>
 * 
 * @param <T> 部件值的类型
 * 
 */
public abstract class TraceValue<T> implements Serializable {
	private static final long serialVersionUID = -6754879021811841280L;

	/**
	 * toString方法，返回值的字符串形式
	 */
	@Override
	public String toString() {
		return getValue().toString();
	}

	/**
	 * 变为负值
	 */
	public abstract void nagativeValue();
	
	/**
	 * 返回该部件的值
	 */
	public abstract T getValue();
}
