/*
 * Resolves a relative path against a directory base ending in '/'. Each leading "../" moves n back
 * to the previous '/', so base "xl/worksheets/" with "../drawings/d1.xml" gives
 * "xl/drawings/d1.xml". A null path gives null, and a null base returns the path unchanged.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class PathMethod
{
public static String getAllPath(String pathStr ,String base)
{
	String real = null;
	if(pathStr == null)
		return real;
	if(base == null)
	{
		real = new String(pathStr);
		return real;
	}
	else
	{
		int n = base.length() - 1;
		String upStr = new String("../");
		
		while(pathStr.startsWith(upStr))
		{
			pathStr = pathStr.substring(3);
			for(--n; n >= 0 && base.charAt(n) != '/'; --n);
		}
		real = new String();
		// Once n has dropped to 0 or below, the path is returned with no base prefix.
		if(n <= 0)
			real = real.concat(pathStr);
		else
		{
			real = base.substring(0, n+1).concat(pathStr);
		}
	}
	return real;
}
}
