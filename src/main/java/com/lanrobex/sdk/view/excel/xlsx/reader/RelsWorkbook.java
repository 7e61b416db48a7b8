package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * One relationship of a part: its id and the target's path inside the package.
 */
public class RelsWorkbook {

	public String id;
	public String ref;

	public void setId(String id) {
		this.id = id;
	}

	/** Resolves the target against the folder of the part that names it; "/x" is package-absolute. */
	public void setRef(String target, String basePath) {
		if (target.startsWith("/")) {
			ref = target.substring(1);
		} else {
			ref = PathMethod.getAllPath(target, basePath);
		}
	}

	/** Orders relationships by id. */
	public int cmp(RelsWorkbook other) {
		return id.compareTo(other.id);
	}
}
