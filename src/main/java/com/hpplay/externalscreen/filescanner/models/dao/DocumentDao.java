/*
 * Room data-access interface for Document rows: insert replaces a conflicting row, update and
 * delete act on the entity passed in, and getAll emits every row of the document_21 table whose
 * category is 21 as an RxJava Observable that Room re-emits when the table changes.
 */
package com.hpplay.externalscreen.filescanner.models.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hpplay.externalscreen.filescanner.models.Document;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@Dao
public interface DocumentDao {
    /** A document opened again replaces its row (same path), with the new open time. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Document document);

    @Update
    void update(Document document);

    @Delete
    void delete(Document document);

    /**
     * The category filter is fixed in the query text, so rows inserted with any other category
     * never reach subscribers of getAll.
     */
    @Query("SELECT * FROM document_21 WHERE category = 21")
    Observable<List<Document>> getAll();
}
