/*
 * Carries one PlayState; the constructor replaces the IDLE default, even with null.
 */
package cc.qzone.event;

import cc.qzone.helper.music.MusicPlayerManager;

public class MusicPlayerEvent {

    public MusicPlayerManager.PlayState state = MusicPlayerManager.PlayState.IDLE;

    public MusicPlayerEvent(MusicPlayerManager.PlayState state){
        this.state = state;
    }
}
