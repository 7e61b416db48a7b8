/*
 * Trace value wrapping a single char, returned boxed by getValue; negation is unsupported, so
 * nagativeValue always throws UnsupportedOperationException.
 */
package com.lanrobex.office.powerpoint.ink.trace;

/**
 * 其他需要扩展的辅助值
 */
public class TraceWildCardValue extends TraceValue<Character> {
	private static final long serialVersionUID = 8294589390015593243L;
	
	/** 该traceValue对应的值 */
	private char c;
	
	public TraceWildCardValue(char c) {
		this.c = c;
	}
	@Override
	public void nagativeValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Character getValue() {
		return c;
	}

}
