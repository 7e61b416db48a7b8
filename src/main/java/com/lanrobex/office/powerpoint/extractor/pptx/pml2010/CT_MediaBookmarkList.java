package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The bookmarks of a media clip; each bookmark is read as unknown.
 */
public class CT_MediaBookmarkList extends ElementRecord {
}
