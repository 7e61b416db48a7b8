/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): the schema revisions of the
 * contact tables, by number; see TableDefinition for the stand-in layout. */
package com.qiyukf.nimlib.database;

import com.qiyukf.nimlib.database.core.TableDefinition;

public class ContactTables {
    public static class TeamRevision5 extends TableDefinition.Revision {
        public TeamRevision5() {
            super(5);
        }
    }

    public static class TeamRevision4 extends TableDefinition.Revision {
        public TeamRevision4() {
            super(4);
        }
    }

    public static class TeamRevision3 extends TableDefinition.Revision {
        public TeamRevision3() {
            super(3);
        }
    }

    public static class TeamRevision2 extends TableDefinition.Revision {
        public TeamRevision2() {
            super(2);
        }
    }

    public static class TeamRevision1 extends TableDefinition.Revision {
        public TeamRevision1() {
            super(1);
        }
    }

    public static class TeamUserRevision4 extends TableDefinition.Revision {
        public TeamUserRevision4() {
            super(4);
        }
    }

    public static class TeamUserRevision3 extends TableDefinition.Revision {
        public TeamUserRevision3() {
            super(3);
        }
    }

    public static class TeamUserRevision2 extends TableDefinition.Revision {
        public TeamUserRevision2() {
            super(2);
        }
    }

    public static class TeamUserRevision1 extends TableDefinition.Revision {
        public TeamUserRevision1() {
            super(1);
        }
    }

    public static class UserInfoRevision1 extends TableDefinition.Revision {
        public UserInfoRevision1() {
            super(1);
        }
    }

    public static class FriendRevision2 extends TableDefinition.Revision {
        public FriendRevision2() {
            super(2);
        }
    }

    public static class FriendRevision1 extends TableDefinition.Revision {
        public FriendRevision1() {
            super(1);
        }
    }

    public static class UserTagRevision1 extends TableDefinition.Revision {
        public UserTagRevision1() {
            super(1);
        }
    }

    public static class RobotRevision1 extends TableDefinition.Revision {
        public RobotRevision1() {
            super(1);
        }
    }

    public static class SuperTeamRevision1 extends TableDefinition.Revision {
        public SuperTeamRevision1() {
            super(1);
        }
    }

    public static class SuperTeamUserRevision1 extends TableDefinition.Revision {
        public SuperTeamUserRevision1() {
            super(1);
        }
    }

    public static class SyncCrossProcessRevision1 extends TableDefinition.Revision {
        public SyncCrossProcessRevision1() {
            super(1);
        }
    }
}
