/* Stand-in for the ZEGO Express SDK (not the vendor's code): the view a preview or a played stream is drawn on. */
package im.zego.zegoexpress.entity;

public class ZegoCanvas {
    public Object view;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
