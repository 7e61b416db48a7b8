/*
 * Opens the per-account message store under the file name msg.db. A single encryption flag selects
 * both the engine class and the path. Open then receives the caller's key, the definitions of
 * eighteen tables and a schema version. The constructor must build the engine first, compute the
 * path next and only then open, because open works through the engine the base class received.
 */
package com.qiyukf.nimlib.database;

import android.content.Context;

import com.qiyukf.nimlib.database.core.BaseDatabase;
import com.qiyukf.nimlib.database.core.DatabaseEngine;
import com.qiyukf.nimlib.database.core.TableDefinition;
import com.qiyukf.nimlib.database.encrypt.EncryptedDatabaseEngine;
import com.qiyukf.nimlib.database.plain.PlainDatabaseEngine;

/**
 * Final, and all of its setup happens in the constructor, so a successfully constructed instance
 * has already been opened with the full message schema.
 */
public final class MessageDatabase extends BaseDatabase {
    /**
     * Static, so the location can be resolved without constructing the database. The encryption
     * flag is forwarded to the base helper, so a caller has to pass the same flag the database was
     * built with to get the matching file.
     */
    public static String buildDatabasePath(Context context, String account, boolean isNeedEncrypt) {
        return BaseDatabase.buildPath(context, account, "msg.db", isNeedEncrypt);
    }

    /**
     * Class.newInstance calls the engine's no-argument constructor by reflection, so both
     * reflective exceptions reach the caller. The choice sits inside super because that call must
     * be the first statement. Below, each table lists its revisions from highest to lowest. For
     * example, msghistory chains eleven revisions from Revision11 down to Revision1, lastMsg three
     * and system_msg two, while each of the other fifteen tables has a single Revision1.
     */
    public MessageDatabase(Context context, String account, String key, boolean isNeedEncrypt) throws InstantiationException, IllegalAccessException {
        // 判断是否加密，后面对象的创建都需要参考
        super((DatabaseEngine) (isNeedEncrypt ? EncryptedDatabaseEngine.class : PlainDatabaseEngine.class).newInstance());
        // 取决于是否加密,返回指定路径
        String dbFilePath = buildDatabasePath(context, account, isNeedEncrypt);
        // 数据库定义与对应的操作；最后一个 21 是数据库版本号
        open(context, dbFilePath, key, new TableDefinition[]{
                new TableDefinition("msghistory")
                        .addRevision(new MessageTables.MessageHistoryRevision11())
                        .addRevision(new MessageTables.MessageHistoryRevision10())
                        .addRevision(new MessageTables.MessageHistoryRevision9())
                        .addRevision(new MessageTables.MessageHistoryRevision8())
                        .addRevision(new MessageTables.MessageHistoryRevision7())
                        .addRevision(new MessageTables.MessageHistoryRevision6())
                        .addRevision(new MessageTables.MessageHistoryRevision5())
                        .addRevision(new MessageTables.MessageHistoryRevision4())
                        .addRevision(new MessageTables.MessageHistoryRevision3())
                        .addRevision(new MessageTables.MessageHistoryRevision2())
                        .addRevision(new MessageTables.MessageHistoryRevision1()),
                        new TableDefinition("lastMsg")
                        .addRevision(new MessageTables.LastMessageRevision3())
                        .addRevision(new MessageTables.LastMessageRevision2())
                        .addRevision(new MessageTables.LastMessageRevision1()),
                new TableDefinition("system_msg")
                        .addRevision(new MessageTables.SystemMessageRevision2())
                        .addRevision(new MessageTables.SystemMessageRevision1()),
                new TableDefinition("avchat").addRevision(new MessageTables.AvChatRevision1()),
                new TableDefinition("message_receipt").addRevision(new MessageTables.MessageReceiptRevision1()),
                new TableDefinition("send_receipt_record").addRevision(new MessageTables.SendReceiptRecordRevision1()),
                new TableDefinition("session_read_record").addRevision(new MessageTables.SessionReadRecordRevision1()),
                new TableDefinition("sender_nick").addRevision(new MessageTables.SenderNickRevision1()),
                new TableDefinition("revoke_message").addRevision(new MessageTables.RevokeMessageRevision1()),
                new TableDefinition("team_msg_ack").addRevision(new MessageTables.TeamMessageAckRevision1()),
                new TableDefinition("delete_message_record").addRevision(new MessageTables.DeleteMessageRecordRevision1()),
                new TableDefinition("clear_message_record").addRevision(new MessageTables.ClearMessageRecordRevision1()),
                new TableDefinition("roam_msg_has_more").addRevision(new MessageTables.RoamMessageHasMoreRevision1()),
                new TableDefinition("quick_comment").addRevision(new MessageTables.QuickCommentRevision1()),
                new TableDefinition("collect_info").addRevision(new MessageTables.CollectInfoRevision1()),
                new TableDefinition("msg_pin").addRevision(new MessageTables.MessagePinRevision1()),
                new TableDefinition("session_stick_top").addRevision(new MessageTables.SessionStickTopRevision1()),
                new TableDefinition("contact_pin_time").addRevision(new MessageTables.ContactPinTimeRevision1())
        }, 21);
    }
}
