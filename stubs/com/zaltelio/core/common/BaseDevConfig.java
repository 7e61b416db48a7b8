/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the developer's request settings of a slot. */
package com.zaltelio.core.common;

public class BaseDevConfig {
    public String slotId;
}
