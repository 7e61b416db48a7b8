/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): the vendor encrypts this file with a native cipher that is not available here, so it is stored as plain SQLite
 * under its own path. */
package com.qiyukf.nimlib.database.encrypt;

import com.qiyukf.nimlib.database.plain.PlainDatabaseEngine;

public class EncryptedDatabaseEngine extends PlainDatabaseEngine {
}
