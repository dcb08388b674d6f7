/*
 * Holds a position and a message string, read-only after construction; the constructor takes
 * position first.
 */
package cc.qzone.event;

public class UpdateTimeEvent {

    private String mMsg;
    private int position;

    public UpdateTimeEvent(int position , String msg){
        this.mMsg = msg;
        this.position = position;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getPosition() {
        return position;
    }
}
