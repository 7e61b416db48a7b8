/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the chat's top action menu. */
package com.qiyukf.unicorn.ui.action;

public class ActionMenu {
    public interface OnItemClickListener {
        void onItemClick(ActionItem item);
    }
}
