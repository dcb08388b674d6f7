/*
 * Maps relationship-status codes 0 to 5 to display labels and back again.
 */
package cc.qzone.bean.user;

import android.text.TextUtils;

public enum Emotion {

    EMOTION_0(0, "未填写"),

    EMOTION_1(1, "单身"),

    EMOTION_2(2, "求交往"),

    EMOTION_3(3, "暗恋中"),

    EMOTION_4(4, "暧昧中"),

    EMOTION_5(5, "热恋中");

    private int emotion_state;
    private String emotion_name;

    Emotion(int emotion_state, String emotion_name) {
        this.emotion_state = emotion_state;
        this.emotion_name = emotion_name;
    }

    /**
     * Returns the label for a code, or "保密" for a code that has no constant, such as 9.
     */
    public static String getName(int emotion_state) {
        for (Emotion emotion : Emotion.values()) {
            if (emotion.getEmotion_state() == emotion_state) {
                return emotion.emotion_name;
            }
        }
        return "保密";
    }

    /**
     * Looks up a code by exact label through TextUtils.equals. An unknown label, including "保密" or
     * null, returns 0, which is also EMOTION_0's code, so getName(getEmotionState("保密")) gives
     * "未填写" rather than the original label.
     */
    public static int getEmotionState(String emotion_name) {
        for (Emotion emotion : Emotion.values()) {
            if (TextUtils.equals(emotion.emotion_name, emotion_name)) {
                return emotion.emotion_state;
            }
        }
        return 0;
    }

    public int getEmotion_state() {
        return emotion_state;
    }

    /**
     * The setters change a shared constant, which alters both lookups for all callers.
     */
    public void setEmotion_state(int emotion_state) {
        this.emotion_state = emotion_state;
    }

    public String getEmotion_name() {
        return emotion_name;
    }

    public void setEmotion_name(String emotion_name) {
        this.emotion_name = emotion_name;
    }
}
