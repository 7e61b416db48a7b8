/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): the schema revisions of the
 * message tables, by number; see TableDefinition for the stand-in layout. */
package com.qiyukf.nimlib.database;

import com.qiyukf.nimlib.database.core.TableDefinition;

public class MessageTables {
    public static class MessageHistoryRevision11 extends TableDefinition.Revision {
        public MessageHistoryRevision11() {
            super(11);
        }
    }

    public static class MessageHistoryRevision10 extends TableDefinition.Revision {
        public MessageHistoryRevision10() {
            super(10);
        }
    }

    public static class MessageHistoryRevision9 extends TableDefinition.Revision {
        public MessageHistoryRevision9() {
            super(9);
        }
    }

    public static class MessageHistoryRevision8 extends TableDefinition.Revision {
        public MessageHistoryRevision8() {
            super(8);
        }
    }

    public static class MessageHistoryRevision7 extends TableDefinition.Revision {
        public MessageHistoryRevision7() {
            super(7);
        }
    }

    public static class MessageHistoryRevision6 extends TableDefinition.Revision {
        public MessageHistoryRevision6() {
            super(6);
        }
    }

    public static class MessageHistoryRevision5 extends TableDefinition.Revision {
        public MessageHistoryRevision5() {
            super(5);
        }
    }

    public static class MessageHistoryRevision4 extends TableDefinition.Revision {
        public MessageHistoryRevision4() {
            super(4);
        }
    }

    public static class MessageHistoryRevision3 extends TableDefinition.Revision {
        public MessageHistoryRevision3() {
            super(3);
        }
    }

    public static class MessageHistoryRevision2 extends TableDefinition.Revision {
        public MessageHistoryRevision2() {
            super(2);
        }
    }

    public static class MessageHistoryRevision1 extends TableDefinition.Revision {
        public MessageHistoryRevision1() {
            super(1);
        }
    }

    public static class LastMessageRevision3 extends TableDefinition.Revision {
        public LastMessageRevision3() {
            super(3);
        }
    }

    public static class LastMessageRevision2 extends TableDefinition.Revision {
        public LastMessageRevision2() {
            super(2);
        }
    }

    public static class LastMessageRevision1 extends TableDefinition.Revision {
        public LastMessageRevision1() {
            super(1);
        }
    }

    public static class SystemMessageRevision2 extends TableDefinition.Revision {
        public SystemMessageRevision2() {
            super(2);
        }
    }

    public static class SystemMessageRevision1 extends TableDefinition.Revision {
        public SystemMessageRevision1() {
            super(1);
        }
    }

    public static class AvChatRevision1 extends TableDefinition.Revision {
        public AvChatRevision1() {
            super(1);
        }
    }

    public static class MessageReceiptRevision1 extends TableDefinition.Revision {
        public MessageReceiptRevision1() {
            super(1);
        }
    }

    public static class SendReceiptRecordRevision1 extends TableDefinition.Revision {
        public SendReceiptRecordRevision1() {
            super(1);
        }
    }

    public static class SessionReadRecordRevision1 extends TableDefinition.Revision {
        public SessionReadRecordRevision1() {
            super(1);
        }
    }

    public static class SenderNickRevision1 extends TableDefinition.Revision {
        public SenderNickRevision1() {
            super(1);
        }
    }

    public static class RevokeMessageRevision1 extends TableDefinition.Revision {
        public RevokeMessageRevision1() {
            super(1);
        }
    }

    public static class TeamMessageAckRevision1 extends TableDefinition.Revision {
        public TeamMessageAckRevision1() {
            super(1);
        }
    }

    public static class DeleteMessageRecordRevision1 extends TableDefinition.Revision {
        public DeleteMessageRecordRevision1() {
            super(1);
        }
    }

    public static class ClearMessageRecordRevision1 extends TableDefinition.Revision {
        public ClearMessageRecordRevision1() {
            super(1);
        }
    }

    public static class RoamMessageHasMoreRevision1 extends TableDefinition.Revision {
        public RoamMessageHasMoreRevision1() {
            super(1);
        }
    }

    public static class QuickCommentRevision1 extends TableDefinition.Revision {
        public QuickCommentRevision1() {
            super(1);
        }
    }

    public static class CollectInfoRevision1 extends TableDefinition.Revision {
        public CollectInfoRevision1() {
            super(1);
        }
    }

    public static class MessagePinRevision1 extends TableDefinition.Revision {
        public MessagePinRevision1() {
            super(1);
        }
    }

    public static class SessionStickTopRevision1 extends TableDefinition.Revision {
        public SessionStickTopRevision1() {
            super(1);
        }
    }

    public static class ContactPinTimeRevision1 extends TableDefinition.Revision {
        public ContactPinTimeRevision1() {
            super(1);
        }
    }
}
