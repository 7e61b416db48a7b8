/*
 * Permission request codes, numbered BASE_CODE plus one, two and three.
 */
package com.draletro.core.constants;

public interface LightPlayPermissionCode {
    int BASE_CODE = 21000000;
    int LOCATION_CODE = BASE_CODE + 1;
    int EXTERNAL_STORAGE_CODE = BASE_CODE + 2;
    int RECORD_CODE = BASE_CODE + 3;

}
