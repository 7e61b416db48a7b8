/*
 * Stand-in for a meeting room's cloud desktop and the desk app that it runs (not the maker's code): the cloud PC that
 * the app server starts for a room, whose screen the room's TV and members are shown. No cloud PC is reached: the desk
 * app runs in this process and renders nothing. Started for a room, it enters the room's messaging room (the ZIM
 * stand-in) as "Cloud_<room>", says that it has started (cmdType 90002) once a member of the app is in the room, and
 * opens on its desktop what the room's commands name (1 a video, 2 a picture, 4 a web page, 5 a document), keeping each;
 * it saves each opened file to the room's file list on the app server and tells the room to fetch that list (cmdType 20007).
 * It keeps the desk controller's operations (cmdType 30033: page, play, volume...) as they come.
 */
package com.hpplay.clouddesk;

import im.zego.zim.ZIM;
import im.zego.zim.entity.ZIMCommandMessage;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class CloudDesk implements ZIM.RoomPeer {
    private static final Map<String, CloudDesk> DESKS = new ConcurrentHashMap<>();
    private static final int CMD_STARTED = 90002;
    private static final int CMD_FILES_CHANGED = 20007;
    private static final int CMD_OPERATE = 30033;

    private final String room;
    private final ZIMUserInfo user = new ZIMUserInfo();
    private final List<JSONObject> shown = new ArrayList<>();
    private final List<JSONObject> operated = new ArrayList<>();
    private boolean announced;
    private Consumer<JSONObject> files = file -> { };

    private CloudDesk(String room) {
        this.room = room;
        user.userID = "Cloud_" + room;
        user.userName = "cloud desk";
    }

    /** Starts the room's desk (once; a room's desk that runs already is handed back), saving the files it opens to {@code files}. */
    public static CloudDesk start(String room, Consumer<JSONObject> files) {
        CloudDesk desk = DESKS.computeIfAbsent(room, CloudDesk::new);
        desk.files = files;
        ZIM.enterAsPeer(room, desk.user, desk);
        return desk;
    }

    /** The desk of the room, or null when none was started. */
    public static CloudDesk of(String room) {
        return room == null ? null : DESKS.get(room);
    }

    /** What the desk opened, in order: each command's cmdType with its file or page (url, fName). */
    public synchronized List<JSONObject> shown() {
        return new ArrayList<>(shown);
    }

    /** The operations the desk got, in order: each one's cmd, fId and value. */
    public synchronized List<JSONObject> operated() {
        return new ArrayList<>(operated);
    }

    @Override
    public void onEntered(String roomID, String userID) {
        synchronized (this) {
            if (announced) {
                return;
            }
            announced = true;
        }
        ZIMCommandMessage started = new ZIMCommandMessage();
        started.message = ("{\"cmdType\":" + CMD_STARTED + "}").getBytes(StandardCharsets.UTF_8);
        ZIM.sendAsPeer(room, user.userID, started);
    }

    @Override
    public void onMessage(String roomID, ZIMMessage message) {
        String text = message instanceof ZIMCommandMessage ? new String(((ZIMCommandMessage) message).message, StandardCharsets.UTF_8)
                : message instanceof ZIMTextMessage ? ((ZIMTextMessage) message).message : null;
        try {
            JSONObject command = new JSONObject(text);
            int cmdType = command.optInt("cmdType");
            if (cmdType != 1 && cmdType != 2 && cmdType != 4 && cmdType != 5 && cmdType != CMD_OPERATE) {
                return;
            }
            Object body = command.opt("msg");
            // the app URL-encodes a command's body for this messaging service
            JSONObject content = body instanceof JSONObject ? (JSONObject) body
                    : new JSONObject(URLDecoder.decode(String.valueOf(body), "UTF-8"));
            if (cmdType == CMD_OPERATE) {
                synchronized (this) {
                    operated.add(content);
                }
                return;
            }
            content.put("cmdType", cmdType);
            synchronized (this) {
                shown.add(content);
            }
            // the room's file list: the file the desk opened, on the code of its room, by whom it was sent
            JSONObject file = new JSONObject();
            file.put("code", room);
            file.put("fileId", content.optString("fId"));
            file.put("fileName", content.optString("fName"));
            file.put("fileUrl", content.optString("url"));
            file.put("fileType", cmdType == 1 ? "7" : cmdType == 2 ? "6" : cmdType == 4 ? "9"
                    : content.optString("fName").toLowerCase().endsWith(".pdf") ? "1" : "2");
            file.put("uid", message.getSenderUserID());
            files.accept(file);
            ZIMCommandMessage changed = new ZIMCommandMessage();
            changed.message = ("{\"cmdType\":" + CMD_FILES_CHANGED + "}").getBytes(StandardCharsets.UTF_8);
            ZIM.sendAsPeer(room, user.userID, changed);
        } catch (Exception e) {
            // not a desk command
        }
    }
}
