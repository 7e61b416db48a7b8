/* Stand-in for the NetEase Qiyu / NIM SDK's local database (not the vendor's code): a table and its schema revisions. The vendor's column layout is not known here, so every revision keeps a
 * table of (id, data) rows; the highest revision number is the table's version. */
package com.qiyukf.nimlib.database.core;

import java.util.ArrayList;
import java.util.List;

public class TableDefinition {
    public static class Revision {
        private final int version;

        public Revision(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    private final String name;
    private final List<Revision> revisions = new ArrayList<>();

    public TableDefinition(String name) {
        this.name = name;
    }

    public TableDefinition addRevision(Revision revision) {
        revisions.add(revision);
        return this;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        int version = 0;
        for (Revision r : revisions) {
            version = Math.max(version, r.getVersion());
        }
        return version;
    }

    String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)";
    }
}
