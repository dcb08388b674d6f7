/*
 * Pairs a PlayState with optional AudioData, with the same fields and constructors as
 * MusicChangeEvent.
 */
package cc.qzone.event;

import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.helper.music.MusicPlayerManager;

public class MusicStatusChangeEvent {

    public AudioData audioData;
    public MusicPlayerManager.PlayState state = MusicPlayerManager.PlayState.IDLE;

    /**
     * Leaves audioData null, so readers must check it before use.
     */
    public MusicStatusChangeEvent(MusicPlayerManager.PlayState state){
        this.state = state;
    }

    public MusicStatusChangeEvent(MusicPlayerManager.PlayState state, AudioData audioData){
        this.state = state;
        this.audioData = audioData;
    }
}
