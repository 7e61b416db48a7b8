/*
 * Pairs a parser and a printer for each XML simple type, exposed as shared constants; every
 * constant maps null to null both ways, and the numeric ones trim before parsing.
 */
package com.lanrobex.office.opc.base;

/**
 * Reads a schema simple type's value from its XML text and writes it back.
 */
public interface ITypeFormatter<T> {

	T valueOf(String text);

	String format(T value);

	ITypeFormatter<String> StringFormatter = new ITypeFormatter<String>() {
		@Override
		public String valueOf(String text) {
			// Passed through untouched, without trimming.
			return text;
		}

		@Override
		public String format(String value) {
			return value;
		}
	};

	/** xsd:boolean: "true" or "1" is true. */
	ITypeFormatter<Boolean> BooleanFormatter = new ITypeFormatter<Boolean>() {
		@Override
		public Boolean valueOf(String text) {
			// Trimmed and case-sensitive: " 1 " is true, "TRUE" and "0" are false, so "1" is
			// written back as "true".
			return text == null ? null : ("true".equals(text.trim()) || "1".equals(text.trim()));
		}

		@Override
		public String format(Boolean value) {
			return value == null ? null : value.toString();
		}
	};

	ITypeFormatter<Long> LongFormatter = new ITypeFormatter<Long>() {
		@Override
		public Long valueOf(String text) {
			// Non-numeric text such as "1.5" throws NumberFormatException; " 42 " gives 42.
			return text == null ? null : Long.valueOf(text.trim());
		}

		@Override
		public String format(Long value) {
			return value == null ? null : value.toString();
		}
	};

	ITypeFormatter<Integer> IntegerFormatter = new ITypeFormatter<Integer>() {
		@Override
		public Integer valueOf(String text) {
			// Values outside int range throw NumberFormatException.
			return text == null ? null : Integer.valueOf(text.trim());
		}

		@Override
		public String format(Integer value) {
			return value == null ? null : value.toString();
		}
	};

	ITypeFormatter<Double> DoubleFormatter = new ITypeFormatter<Double>() {
		@Override
		public Double valueOf(String text) {
			return text == null ? null : Double.valueOf(text.trim());
		}

		@Override
		public String format(Double value) {
			return value == null ? null : value.toString();
		}
	};
}
