/*
 * Plays an emoji rain on a given EmojiRainLayout, choosing the emoji set from keywords in a title.
 */
package cc.qzone.helper;

import cc.qzone.R;

import com.tellelix.view.emojiRain.EmojiRainLayout;

public class EmjoiRainHelper {

    private EmojiRainLayout rainLayout;

    /**
     * Applies fixed per, duration, drop-duration and drop-frequency settings once; every later
     * rain reuses them.
     */
    public EmjoiRainHelper(EmojiRainLayout rainLayout) {
        this.rainLayout = rainLayout;
        rainLayout.setPer(10);
        rainLayout.setDuration(3000);
        rainLayout.setDropDuration(1400);
        rainLayout.setDropFrequency(500);
    }


    /**
     * 根据标题中的关键字播放对应的表情雨
     */
    public void rain(String title) {
        // The Christmas keyword is checked first, so a title with both keywords gets the Christmas
        // set, and a title with neither plays nothing.
        if (title.contains("圣诞")) {
            addChristmasEmoji();
        } else if (title.contains("喜欢")) {
            addLikeEmoji();
        }
    }

    private void addChristmasEmoji() {
        // Clearing first keeps a previous set's emojis from mixing into this rain.
        rainLayout.clearEmojis();
        rainLayout.addEmoji(R.drawable.emoji_1_3);
        rainLayout.addEmoji(R.drawable.emoji_2_3);
        rainLayout.addEmoji(R.drawable.emoji_3_3);
        rainLayout.addEmoji(R.drawable.emoji_4_3);
        rainLayout.addEmoji(R.drawable.emoji_5_3);
        rainLayout.startDropping();

    }

    private void addLikeEmoji() {
        rainLayout.clearEmojis();
        rainLayout.addEmoji(R.drawable.ic_fav_select);
        rainLayout.startDropping();
    }
}
