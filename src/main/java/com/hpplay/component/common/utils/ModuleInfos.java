/*
 * Passes a fixed table of 32-character hexadecimal keys, each paired with a fully qualified class
 * name, to the shared ModuleLinker instance when putLinkInfo is called through the ILinker
 * contract. The target classes are named only by strings, so this class has no compile-time
 * reference to them. Three public string fields hold further '#'-terminated entries, and nothing
 * in this class reads those fields.
 */
package com.hpplay.component.common.utils;

import com.hpplay.component.modulelinker.ILinker;
import com.hpplay.component.modulelinker.api.ModuleLinker;

/**
 * Implements ILinker so the mapping can be installed with a single putLinkInfo call. The fields
 * are instance fields rather than static ones, so each object carries its own references to them.
 */
public class ModuleInfos implements ILinker {

    /**
     * Thirteen concatenated segments, each ending in '#', so the whole value ends with a
     * separator. String.split("#") would return 13 entries, because Java drops the trailing empty
     * string.
     */
    public String CLAZZS = "WyIzQjVCOUNGMjFCMTM4OUY5OTI5NDU0MzEzRDQ1NUE1MSIsIm5ldyJd#" +
            "WyJGQUY2NDg3NDhCRTA0MDc1RDRDMEY2NkY3MkQ3RjQ3QiIsIm5ldyJd#" +
            "WyJDMDYyMUIxNTk5NkNFRUM0RTk5OTZDODQzQkZCM0E1OSIsIm5ldyJd#" +
            "WyJDNzhCRkZGRDU1ODE5Q0FFQzJBQUVGOEJBQjgyREE1QSIsIm5ldyJd#" +
            "WyJDOUE4NUE1MUYzMTVCQTQ4MDEwNzYyOTkwRUM4M0YwQSIsIm5ldyJd#" +
            "WyI1MDg2NEFEN0VFNEIzQTNCQzkyNTNDNENFN0VCQjU1QyIsIm5ldyJd#" +
            "WyI2QjU1RjU5M0U1NERGMjYxMjdCNzU2Qjg0MDY0MjFBOCIsIm5ldyJd#" +
            "WyIwNjU5RTc0RDVBRDlCNzA0MUQwNzE1Nzc0NzJGMDNENyIsIm5ldyJd#" +
            "WyJEM0RGNzRFMDdFQjJFMzFGQzBFQkM2NDMwM0JBNTFGOCIsIm5ldyJd#" +
            "WyI1ODM3MTdEMkFCMzVGODlEQTJEQTM3Q0E3ODZENjFDRSIsIm5ldyJd#" +
            "WyI5QzJENDhCMUNCRkMyRUVBODY4MTZGN0Y3Mjg1RDVBOCIsIm5ldyJd#" +
            "WyI2MTFBQTAwOUM5NzZDMTg3Q0NGN0QzM0IwOUMzMjFENCIsIm5ldyJd#" +
            "WyJCMUY0NkQ3NzQ5NkYxOTA0ODVCNTFFMkVBQTgzNDI2NSIsIm5ldyJd#";
    /**
     * Ten '#'-terminated segments in the same layout as CLAZZS. Some end with '=' characters just
     * before the '#', so a splitter must keep '=' inside each entry and not treat it as a
     * separator.
     */
    public String METHODS = "WyJBMEFDRDVEMzQ5RERBMjA4ODRDQTYzNzc5RkQ2RkUxRiIsInN0clRvTWRIYXNoIiwic3RhdGljIiwiNTgzNzE3RDJBQjM1Rjg5REEyREEzN0NBNzg2RDYxQ0UiXQ==#" +
            "WyJFNkNDOTc4MTdGQUNDQjNBOTJCNjU3M0ZBNDAyM0E3QyIsInNlYXJjaCIsImR5bmFtaWMiLCJDOUE4NUE1MUYzMTVCQTQ4MDEwNzYyOTkwRUM4M0YwQSJd#" +
            "WyJDMkQwMzRCOUFCM0E0REI1QzgwMzQ3NjNEMkE0MEI1OCIsInNldEJyb3dzZUxpc3RlbmVyIiwiZHluYW1pYyIsIkM5QTg1QTUxRjMxNUJBNDgwMTA3NjI5OTBFQzgzRjBBIl0=#" +
            "WyI0REEyMjA3ODE4MjlENDRDNEUwRTFCRDMzNjhFQjI0NyIsInN0ckVuY3JweXQiLCJzdGF0aWMiLCI1ODM3MTdEMkFCMzVGODlEQTJEQTM3Q0E3ODZENjFDRSJd#" +
            "WyJFRjlCQ0IyRUQwMUQ1MjNFOEEwNTA0NUJFMEI1MTEwMyIsImdldFJlbFNjcmVlblNpemUiLCJzdGF0aWMiLCI2QjU1RjU5M0U1NERGMjYxMjdCNzU2Qjg0MDY0MjFBOCJd#" +
            "WyIxQTIxQ0UyRTMwNDk5MTk0QkE3MTkzMUI4REYwMTRBMCIsImdldEVycm9yTXNnIiwiZHluYW1pYyIsIkM5QTg1QTUxRjMxNUJBNDgwMTA3NjI5OTBFQzgzRjBBIl0=#" +
            "WyI1NTZEODdBMTExNTIxNDU3QzM0MDFFMzY5QkQyMjdCNiIsInJldHJ5SHR0cCIsInJldHJ5SHR0cCIsIkIxRjQ2RDc3NDk2RjE5MDQ4NUI1MUUyRUFBODM0MjY1Il0=#" +
            "WyJDOTA3MEJDMDA2NzZERjE5MjBBQkE5RTMxOERBMkQ3MyIsInN0YXJ0QnJvd3NlIiwiZHluYW1pYyIsIkM5QTg1QTUxRjMxNUJBNDgwMTA3NjI5OTBFQzgzRjBBIl0=#" +
            "WyJGMDVGQUZCQjk4OTVEQ0E5OTEzOTEyMjlFMEE1RERBRiIsInN0b3BCcm93c2UiLCJkeW5hbWljIiwiQzlBODVBNTFGMzE1QkE0ODAxMDc2Mjk5MEVDODNGMEEiXQ==#" +
            "WyJFODQzMkM4MjkyQzk4OTY3NzM1OTI5MDJFRkQyMENBRCIsImVzY2FwZVhNTENoYXJzIiwiZXNjYXBlWE1MQ2hhcnMiLCJCMUY0NkQ3NzQ5NkYxOTA0ODVCNTFFMkVBQTgzNDI2NSJd#";
    /**
     * Empty, so "".split("#") returns one empty string rather than an empty array.
     */
    public String FIELDS = "";

    @Override
    public void putLinkInfo() {
        // Each line fetches the singleton again and passes one pair: the key first, then the class
        // name. There are fourteen such pairs in total.
        ModuleLinker.getInstance().putLinkInfo("3B5B9CF21B1389F9929454313D455A51", "com.hpplay.component.protocol.push.PushControllerImpl");
        ModuleLinker.getInstance().putLinkInfo("FAF648748BE04075D4C0F66F72D7F47B", "com.hpplay.component.quiche.QuicheSender");
        ModuleLinker.getInstance().putLinkInfo("C0621B15996CEEC4E9996C843BFB3A59", "com.hpplay.component.protocol.mirror.MirrorControllerImp");
        ModuleLinker.getInstance().putLinkInfo("C78BFFFD55819CAEC2AAEF8BAB82DA5A", "com.hpplay.component.protocol.connection.ConnectorImp");
        ModuleLinker.getInstance().putLinkInfo("C9A85A51F315BA48010762990EC83F0A", "com.hpplay.component.dlna.DLNABrowseController");
        ModuleLinker.getInstance().putLinkInfo("50864AD7EE4B3A3BC9253C4CE7EBB55C", "com.hpplay.component.browse.BrowseController");
        ModuleLinker.getInstance().putLinkInfo("6B55F593E54DF26127B756B8406421A8", "com.hpplay.component.utils.ScreenUtil");
        ModuleLinker.getInstance().putLinkInfo("0659E74D5AD9B7041D071577472F03D7", "com.hpplay.component.sonic.SonicControlImp");
        ModuleLinker.getInstance().putLinkInfo("D3DF74E07EB2E31FC0EBC64303BA51F8", "com.hpplay.component.enet.ENetSenderImpl");
        ModuleLinker.getInstance().putLinkInfo("583717D2AB35F89DA2DA37CA786D61CE", "com.hpplay.component.protocol.ProtocolUtils");
        ModuleLinker.getInstance().putLinkInfo("9C2D48B1CBFC2EEA86816F7F7285D5A8", "com.hpplay.component.srt.SrtSenderImpl");
        ModuleLinker.getInstance().putLinkInfo("611AA009C976C187CCF7D33B09C321D4", "com.hpplay.component.screencapture.ScreenCaptureImpl");
        ModuleLinker.getInstance().putLinkInfo("B1F46D77496F190485B51E2EAA834265", "com.hpplay.component.dlna.DLNAControllerImp");
        // Last of the fourteen pairs; another mapping would go in as one more call of this same
        // form.
        ModuleLinker.getInstance().putLinkInfo("CFAD10BE8F959E09898F5658C3065C24", "com.hpplay.component.nfc.NFCController");
    }
}
