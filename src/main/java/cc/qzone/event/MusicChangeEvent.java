/*
 * Pairs a MusicPlayerManager.PlayState with optional AudioData.
 */
package cc.qzone.event;

import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.helper.music.MusicPlayerManager;

public class MusicChangeEvent {

    public AudioData audioData;
    public MusicPlayerManager.PlayState state = MusicPlayerManager.PlayState.IDLE;

    /**
     * Leaves audioData null; the IDLE default for state is always overwritten, even by a null
     * argument.
     */
    public MusicChangeEvent(MusicPlayerManager.PlayState state){
        this.state = state;
    }

    public MusicChangeEvent(MusicPlayerManager.PlayState state, AudioData audioData){
        this.state = state;
        this.audioData = audioData;
    }
}
