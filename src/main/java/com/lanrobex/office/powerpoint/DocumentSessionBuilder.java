/*
 * Collects what a DocumentSession needs into one PPTContext made from the target file and Android
 * context, then checks it and creates the session. Setters return the builder so calls chain, and
 * build rejects the context if any of the four providers is still missing.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidTypefaceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;

public class DocumentSessionBuilder {

    protected PPTContext context;

    private DocumentSessionStatusListener listener;

    public DocumentSessionBuilder(@Nonnull File file, @Nonnull Context context) {
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(context);
        // The PPTContext made here is the one the session will use, so each setter writes straight
        // into it.
        this.context = new PPTContext(file, context);
    }

    public DocumentSessionBuilder setMessageProvider(IMessageProvider messageProvider) {
        context.setMessageProvider(messageProvider);
        return this;
    }

    public DocumentSessionBuilder setFileStorageProvider(FileStorageProvider fileStorageProvider) {
        // One storage provider backs both the temp file manager and the typeface provider, so this
        // single call sets two of the values build requires.
        context.setTempFileManager(new TempFileManager(fileStorageProvider));
        context.setInternalTypefaceProvider(new AndroidTypefaceProvider(fileStorageProvider));
        return this;
    }

   

    public DocumentSessionBuilder setSystemColorProvider(ISystemColorProvider colorProvider) {
        context.setSystemColorProvider(colorProvider);
        return this;
    }

    public DocumentSessionBuilder setSessionStatusListener(DocumentSessionStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public DocumentSession build() throws IOException {
        File file = context.getTargetFile();

        // Preconditions.checkNotNull throws NullPointerException for any missing value, so a
        // builder whose setters were never called fails here.
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(context.getMessageProvider());
        Preconditions.checkNotNull(context.getTempFileManager());
        Preconditions.checkNotNull(context.getInternalTypefaceProvider());
        Preconditions.checkNotNull(context.getSystemColorProvider());

        // check targetFile
        if (!file.exists()) {
            // Message 101 comes from the message provider, which is checked non-null just above.
            throw new FileNotFoundException(context.getMessageProvider().getMessage(101));
        }

        if (file.canRead()) {
            file.canWrite();
        }
        
        DocumentSession ds = new DocumentSession(context);        
        // The listener is attached after construction; the DocumentSession constructor sends no
        // status callbacks.
        ds.statusListener = listener;
        return ds;
    }

}
