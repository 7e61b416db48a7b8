/*
 * Inserts an image at mWhere as a single character in the main text that is linked to a new shape.
 * validate loads the image size from the file and rejects an empty size or a position outside the
 * document. execute inserts the placeholder, registers the picture and its shape, and tags the
 * placeholder with the shape id, all within one undo unit. Saved state keeps only the version and
 * position, so a restored command has no file or MIME type. The recovery pair therefore checks
 * only the position and inserts a single space.
 */
package com.lanrobex.office.word.view.command;

import android.graphics.Rect;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.File;
import java.util.Scanner;

public class InsertImageCommand extends EditCommand {

    private static final int VERSION = 1;
    private int mWhere;
    private File mDataFile;
    private String mMimeType;
    private ImageFile mImageFile;

    private Rect mImageSize;

    /**
     * 插入图片时加入的Undo和Redo
     */
    private CombinedUndoCommand mLegacyUndoCommand;

    InsertImageCommand() {
    }

    InsertImageCommand(int where, File dataFile, String mimeType) {
        mWhere = where;
        mDataFile = dataFile;
        mMimeType = mimeType;
    }

    @Override
    public boolean validate(WordDoc document, WordLayout layout) {
        if (!document.contains(mWhere))
            return false;

        // execute uses mImageFile and mImageSize, so validate must run first.
        mImageFile = new ImageFile(mDataFile, mMimeType);
        mImageSize = new Rect();
        WordImageLoader.getImageSize(mImageFile, mImageSize, null);
        if (mImageSize.isEmpty()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean recoveryValidate(WordDoc document, WordLayout layout) {
        if (!document.contains(mWhere))
            return false;
        return true;
    }

    @Override
    public void execute(WordDoc document) {
        WordDocument wordDocument = document.wordDocument();
        TextDocument textDocument = document.mainTextDocument();
        wordDocument.beginUndoCommand();
        // Insert the picture placeholder character
        textDocument.insert(mWhere, "\ue005");
        // The shape gets the picture registered from the file together with the size measured in
        // validate, and its id is kept for the character link.
        int shapeID = wordDocument.insertShape(ShapeFactory.createSingleImage(
                textDocument.insertPicture(mImageFile), mImageSize));

        // Link the placeholder character to the shape
        SpanProperties spanProp = new SpanProperties();
        IntProperty prop = IntProperty.create(shapeID);
        spanProp.setProperty(139, prop);
        // A length of 1 at mWhere covers exactly the character inserted above.
        textDocument.setCharacterProperties(mWhere, 1, spanProp);

        mLegacyUndoCommand = wordDocument.endUndoCommand();
        // Nothing is removed and one character is inserted at mWhere; undo reports the reverse.
        setReflowParams(new ReflowParams(mWhere, 0, 1));
    }

    @Override
    public void recoveryExecute(WordDoc document) {
        WordDocument wordDocument = document.wordDocument();
        TextDocument textDocument = document.mainTextDocument();
        wordDocument.beginUndoCommand();
        // Recovery inserts one character too, so positions and reflow lengths match execute.
        textDocument.insert(mWhere, " ");
        mLegacyUndoCommand = wordDocument.endUndoCommand();

        setReflowParams(new ReflowParams(mWhere, 0, 1));
    }

    @Override
    public void undo(WordDoc document) {
        mLegacyUndoCommand.undo();
        // Replaying the unit removes the placeholder and shape, and the document version is then
        // lowered.
        document.wordDocument().decreaseDocVersion();
        setReflowParams(new ReflowParams(mWhere, 1, 0));

    }

    @Override
    protected String saveState() {
        // Only the version and position are written, matching what restoreState reads.
        return String.format("%d %d", VERSION, mWhere);
    }

    @Override
    protected void restoreState(String s) {
        Scanner scanner = new Scanner(s);
        int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
        mWhere = scanner.nextInt();

    }

}
