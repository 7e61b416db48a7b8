/* Stand-in for the Ximalaya trace SDK (not the vendor's code): the data hooks its events read. */
package com.ximalaya.ting.android.xmtrace;

public class AutoTraceHelper {
    public interface IDataProvider {
        Object getData();
    }

    /** A list item's data with its position. */
    public static class DataWrap {
        private final int index;
        private final Object data;

        public DataWrap(int index, Object data) {
            this.index = index;
            this.data = data;
        }

        public int getIndex() {
            return index;
        }

        public Object getData() {
            return data;
        }
    }
}
