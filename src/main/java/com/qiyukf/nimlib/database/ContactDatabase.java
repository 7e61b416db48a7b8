/*
 * Opens the per-account contact store. The constructor picks an encrypted or a plain engine from
 * one flag and derives the file path from the same flag. It then calls open with the key, the
 * definitions of nine tables and a schema version. The static path helper lets the location be
 * computed without building or opening a database.
 */
package com.qiyukf.nimlib.database;

import android.content.Context;

import com.qiyukf.nimlib.database.core.BaseDatabase;
import com.qiyukf.nimlib.database.core.DatabaseEngine;
import com.qiyukf.nimlib.database.core.TableDefinition;
import com.qiyukf.nimlib.database.encrypt.EncryptedDatabaseEngine;
import com.qiyukf.nimlib.database.plain.PlainDatabaseEngine;

public final class ContactDatabase extends BaseDatabase {
    /**
     * Static and public, so the file location can be found without opening anything. The flag is
     * passed through to the base helper, so it must match the flag given to the constructor for
     * both to name the same file.
     */
    public static String buildDatabasePath(Context context, String account, boolean isNeedEncrypt) {
        return BaseDatabase.buildPath(context, account, "", isNeedEncrypt);
    }

    /**
     * Class.newInstance runs the chosen engine's no-argument constructor by reflection, which is
     * why InstantiationException and IllegalAccessException are declared here. The engine has to
     * be picked inside the super call because that call must come first.
     */
    public ContactDatabase(Context context, String account, String key, boolean isNeedEncrypt) throws InstantiationException, IllegalAccessException {
        // 根据是否加密，选择数据库的实现类
        super((DatabaseEngine) (isNeedEncrypt ? EncryptedDatabaseEngine.class : PlainDatabaseEngine.class).newInstance());
        // The path reuses the flag that chose the engine, and open runs only after the base class
        // holds that engine. In every table definition below, revisions are added from the highest
        // number down to Revision1.
        String dbFilePath = buildDatabasePath(context, account, isNeedEncrypt);
        // 各表及其定义；最后一个 15 是数据库版本号
        open(context, dbFilePath, key, new TableDefinition[]{
                new TableDefinition("team")
                        .addRevision(new ContactTables.TeamRevision5())
                        .addRevision(new ContactTables.TeamRevision4())
                        .addRevision(new ContactTables.TeamRevision3())
                        .addRevision(new ContactTables.TeamRevision2())
                        .addRevision(new ContactTables.TeamRevision1()),
                new TableDefinition("tuser")
                        .addRevision(new ContactTables.TeamUserRevision4())
                        .addRevision(new ContactTables.TeamUserRevision3())
                        .addRevision(new ContactTables.TeamUserRevision2())
                        .addRevision(new ContactTables.TeamUserRevision1()),
                new TableDefinition("uinfo").addRevision(new ContactTables.UserInfoRevision1()),
                new TableDefinition("friend")
                        .addRevision(new ContactTables.FriendRevision2())
                        .addRevision(new ContactTables.FriendRevision1()),
                new TableDefinition("user_tag").addRevision(new ContactTables.UserTagRevision1()),
                new TableDefinition("robot").addRevision(new ContactTables.RobotRevision1()),
                new TableDefinition("super_team").addRevision(new ContactTables.SuperTeamRevision1()),
                new TableDefinition("super_tuser").addRevision(new ContactTables.SuperTeamUserRevision1()),
                new TableDefinition("sync_cross_process").addRevision(new ContactTables.SyncCrossProcessRevision1())
        }, 15);
    }
}
